// Stand-in for the HTTP library's request callback (com.b.a.c.a.d): start, upload progress, success and failure, on the main thread.
package com.b.a.c.a;

import com.b.a.c.h;

public abstract class d<T> {

    // The request is starting.
    public void b() {
    }

    // current of total bytes have gone out (isUploading) or come in.
    public void a(long total, long current, boolean isUploading) {
    }

    // The server answered 2xx with this response.
    public abstract void a(h<T> response);

    // The request failed: an IO error or a non-2xx answer.
    public abstract void a(com.b.a.b.b error, String message);
}
