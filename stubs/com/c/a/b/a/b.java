// Stand-in for the image loader's failure reason (com.c.a.b.a.b): wraps Universal Image Loader's FailReason.
package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b {

    private final FailReason reason;

    public b(FailReason reason) {
        this.reason = reason;
    }
}
