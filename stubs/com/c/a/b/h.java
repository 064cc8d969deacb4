// Stand-in for the image loader's configuration (com.c.a.b.h): wraps Universal Image Loader's ImageLoaderConfiguration.
package com.c.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class h {

    final ImageLoaderConfiguration configuration;

    private h(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    // The default configuration for this context.
    public static h a(Context context) {
        return new h(ImageLoaderConfiguration.createDefault(context));
    }
}
