/*
 * Collects app-wide settings in one lazily created instance. init reads manifest metadata for the
 * debug flag and install channel, the package's version code and name, device identifiers from
 * DeviceUtils, and finally the screen metrics. initScreenMetrics fills width, height and
 * status-bar height, and falls back to a density-based estimate when the reflective lookup in
 * getStatusBarHeight yields zero. Fields keep their initial values until init runs, and an
 * exception at any step of init skips every step after it.
 */
package com.torvitor.ticketanalysis;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.torvitor.ticketanalysis.share2.DeviceUtils;

import java.lang.reflect.Field;

public class AppConfig {
    private static AppConfig instance = null;
    private boolean loaded = false;
    private int versionCode = 0;
    private String versionName = "";
    private Bitmap icon = null;
    private int screenWidth = 480;
    private int screenHeight = 800;
    private int statusBarHeight = 39;
    private boolean debugMode = true;

    private String deviceId;
    private String deviceUuid;
    private String channel;

    private AppConfig() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AppConfig getInstance() {
        if (null == instance) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            debugMode = metaData.getBoolean("DebugMode", false);
            // getInt returns 0 when the key is absent or not an int, so a zero falls through to
            // reading the same key as a string and then to the default 1100; for example, an
            // integer 2001 yields the channel string "2001".
            int installChannel = info.metaData.getInt("InstallChannel");
            channel = installChannel != 0 ? "" + installChannel : null;
            if (TextUtils.isEmpty(channel)) {
                channel = info.metaData.getString("InstallChannel");
                if (TextUtils.isEmpty(channel)) {
                    channel = "1100";
                }
            }
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
            versionName = pi.versionName;
            deviceUuid = DeviceUtils.getDeviceUuid(context);
            deviceId = DeviceUtils.getDeviceId(context);
            initScreenMetrics(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // The application context is used for the lookup, while the fallback uses the given
        // context's density; a result of 0 means the lookup failed.
        statusBarHeight = getStatusBarHeight(context.getApplicationContext());
        if (statusBarHeight == 0) {
            // Estimate of 25 density-independent pixels rounded to the nearest pixel: density 2.0
            // gives (int)(50 + 0.5) = 50, and density 1.5 gives (int)(37.5 + 0.5) = 38.
            statusBarHeight = (int) (25 * context.getResources().getDisplayMetrics().density + 0.5);
        }
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // Reads the status_bar_height resource identifier by reflection from the platform's
            // internal dimen class and converts it to pixels; any failure is printed and 0 is
            // returned, which initScreenMetrics treats as missing.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(o).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public String getChannel() {
        return channel;
    }
}
