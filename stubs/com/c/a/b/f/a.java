// Stand-in for the image loader's loading listener (com.c.a.b.f.a): started, failed, loaded and cancelled callbacks.
package com.c.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

public interface a {

    // Loading started.
    void a(String imageUri, View view);

    // Loading failed.
    void a(String imageUri, View view, com.c.a.b.a.b failReason);

    // Loading finished with the image.
    void a(String imageUri, View view, Bitmap loadedImage);

    // Loading cancelled.
    void b(String imageUri, View view);
}
