/*
 * Launches whichever activity the manifest registers for the launcher, lets the main looper run
 * for three seconds, then prints the tree of visible views and writes the drawn window to
 * target/start.png. The start test drives the whole flow. printVisible and dropEndedAnimations
 * each walk the decor view recursively. Ended animations must be dropped before the window is
 * drawn into the bitmap.
 */
package com.torvitor.ticketanalysis;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android's launcher would, here under Robolectric (run by the README's start command):
 * the launcher intent from the manifest, the splash time, then what the screen shows and a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // getLaunchIntentForPackage returns null when no activity has the launcher category, and
        // then getComponent below throws a NullPointerException.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the launcher entry names a class that is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // decor view is laid out and has a size before the draw below.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // Runs everything posted to the paused main looper that falls due within these three
        // seconds, so a delayed hide or switch scheduled in that span has happened before the
        // screen is inspected.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);

        // If the launched layout has no R.id.web_view, findViewById returns null and shadowOf
        // fails on the next line.
        WebView webView = activity.findViewById(R.id.web_view);
        System.out.println("Started " + type.getName() + ", WebView loaded " + shadowOf(webView).getLastLoadedUrl());
        printVisible(activity.getWindow().getDecorView(), "");

        View root = activity.getWindow().getDecorView();
        // Robolectric's software draw still paints a GONE view whose fade-out ended (filled after, so
        // transparent on a device): drop those ended animations before drawing the window
        dropEndedAnimations(root);
        // createBitmap throws when the width or height is zero, so this relies on setup() having
        // laid out the window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect; the target directory must
            // already exist, or the FileOutputStream above throws FileNotFoundException.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }

    /**
     * Clears an animation only on a GONE view whose animation has ended; visible views keep
     * theirs, and children are still visited even when their parent is GONE.
     */
    private static void dropEndedAnimations(View view) {
        if (view.getVisibility() == View.GONE && view.getAnimation() != null && view.getAnimation().hasEnded()) {
            view.clearAnimation();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dropEndedAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Returns at a view that is not VISIBLE, so neither it nor any of its descendants is printed.
     */
    private static void printVisible(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids whose top byte is 0x7f, the app's own resource package, are looked up by name:
        // for example 0x7f0a0123 >>> 24 is 0x7f, while View.NO_ID (-1) fails the first check and
        // generated ids have top byte 0.
        String name = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + view.getClass().getSimpleName() + (name.isEmpty() ? "" : " #" + name));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of depth adds two spaces of indent, so the printed lines mirror the
                // view hierarchy.
                printVisible(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
