// Stand-in for the image loader (com.c.a.b.g_2): a singleton that loads image URIs, handing on to Universal Image Loader.
package com.c.a.b;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class g_2 {

    private static g_2 instance;

    private final ImageLoader loader = ImageLoader.getInstance();

    private g_2() {
    }

    public static synchronized g_2 a() {
        if (instance == null) {
            instance = new g_2();
        }
        return instance;
    }

    // Initializes the loader; later calls keep the first configuration.
    public void a(h config) {
        loader.init(config.configuration);
    }

    // Loads the image at uri; the listener hears back on the main thread with the bitmap or a failure.
    public void a(String uri, final com.c.a.b.f.a listener) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .handler(new Handler(Looper.getMainLooper()))
                .build();
        loader.loadImage(uri, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.a(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.a(imageUri, view, new com.c.a.b.a.b());
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // An empty uri completes without a bitmap: that is a failure to the listener.
                if (loadedImage == null) {
                    // Here a null bitmap becomes a failure callback; Universal Image Loader itself
                    // reports an empty uri through onLoadingComplete with a null bitmap instead.
                    listener.a(imageUri, view, new com.c.a.b.a.b());
                } else {
                    listener.a(imageUri, view, loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.b(imageUri, view);
            }
        });
    }
}
