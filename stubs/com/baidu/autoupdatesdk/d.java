// Stand-in for the Baidu auto-update SDK's update check (com.baidu.autoupdatesdk.d): there is no update
// server, so the check ends with no update and reports completion on the main thread.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

public class d {

    public static void a(Context context, final i listener) {
        Log.i("autoupdate", "checked " + context.getPackageName() + ": no update");
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a();
            }
        });
    }
}
