/*
 * Drives PushActivity under Robolectric. A push notification click becomes a start intent carrying
 * the page url, and the tests then exercise the web view's client, its JavaScript bridges, the
 * share panel, the handling of the screen-capture result and downloads. Each test starts the
 * activity through start, which keeps the activity and its WebView shadow in fields. idle advances
 * the paused main looper so that posted work runs. ShareManager's sharer fields are reset before
 * every test, so each test begins with none of them built.
 */
package com.torvitor.ticketanalysis.push;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.torvitor.ticketanalysis.NetLoadingView;
import com.torvitor.ticketanalysis.R;
import com.torvitor.ticketanalysis.share.ShareManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushActivityTest {
    /**
     * The decoded form of the percent-encoded url parameter inside the push payload's router link.
     */
    static final String PAGE = "http://news.example/a?b=1";

    Application app;
    PushActivity activity;
    ShadowWebView web;

    @Before
    public void resetSharers() throws Exception {
        for (String name : new String[] {"qqSharer", "weiboSharer", "weixinSharer"}) {
            // The names must match ShareManager's private fields; a rename makes getDeclaredField
            // throw NoSuchFieldException.
            Field field = ShareManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(ShareManager.getInstance(), null);
        }
        app = RuntimeEnvironment.getApplication();
    }

    void start(Intent intent) {
        activity = Robolectric.buildActivity(PushActivity.class, intent).setup().get();
        web = shadowOf(activity.webView);
    }

    static void idle(long millis) {
        // idle(0) runs only tasks that are already due, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void notificationClickOpensItsPage() {
        Intent click = new Intent(XGPushBaseReceiver.ACTION_CLICK).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT,
                        "{\"router\":\"pffx://browser?url=http%3A%2F%2Fnews.example%2Fa%3Fb%3D1\"}");
        app.sendBroadcast(click);
        // The broadcast is only delivered once the main looper runs, so the started activity is
        // visible to getNextStartedActivity after this idle.
        idle(0);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PushActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(PAGE, opened.getStringExtra("urlKey"));

        start(opened);
        assertEquals(PAGE, web.getLastLoadedUrl());
        // A page opened from a push shows no splash; the image is already GONE right after setup.
        assertEquals(View.GONE, activity.splashImage.getVisibility());
    }

    @Test
    public void withoutUrlItFinishes() {
        // Only create() runs; without a urlKey extra the activity finishes from onCreate itself.
        activity = Robolectric.buildActivity(PushActivity.class, new Intent(app, PushActivity.class)).create().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void retryReloadsThePushedPage() {
        start(new Intent(app, PushActivity.class).putExtra("urlKey", PAGE));
        // Simulates a failed load through the client's error callback, which shows the
        // NetLoadingView used below.
        web.getWebViewClient().onReceivedError(activity.webView, -2, "offline", PAGE);
        NetLoadingView error = activity.findViewById(R.id.net_loading_view);
        // Clicking the error view hides it and reloads the pushed page, not a default one.
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(PAGE, web.getLastLoadedUrl());
    }

    @Test
    public void sharePanelSendsSavedImageToQq() {
        // Installing a package with this name lets the share panel route its QQ entry to that app.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        start(new Intent(app, PushActivity.class).putExtra("urlKey", PAGE));
        ((ClickShareJsInterface) web.getJavascriptInterface("clickShare")).clickShare(
                "{\"title\":\"T\",\"desc\":\"D\",\"url\":\"http://news.example/p\",\"height\":1}", "closed");
        // textView4 is the panel entry that sends to the installed QQ package, as the assertion on
        // sent.getPackage() shows.
        activity.findViewById(R.id.textView4).performClick();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        // The image is passed as a cached file path among the extras; the Bundle's text form is
        // searched so that the exact extra key need not be known.
        assertTrue(sent.getExtras().toString().contains("imageLocalUrl=/sdcard/Android/.sharecache/share.jpg"));
        assertEquals("javascript:closed()", web.getLastLoadedUrl());
    }

    @Test
    public void deniedCaptureHidesProgressBar() {
        start(new Intent(app, PushActivity.class).putExtra("urlKey", PAGE));
        // Both capture tests route this link through the client before asking to record.
        web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "wxta://getRecordFirstStatus");
        ((ScreenRecordJsInterface) web.getJavascriptInterface("screenRecord")).startRecord("{}", "onStart", "onClose");
        idle(0);
        // While the activity waits for the capture permission result, the progress bar stays
        // visible.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Feeds the capture request back as cancelled with no data, as if the user refused, and
        // that hides the progress bar.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void pageLinksReachBridgesAndHandlers() {
        start(new Intent(app, PushActivity.class).putExtra("urlKey", PAGE));
        web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "wxta://getRecordFirstStatus");
        // The same recording start through a link: json, startCallBack and startAndroidCallBack
        // arrive as query parameters instead of bridge arguments.
        web.getWebViewClient().shouldOverrideUrlLoading(activity.webView,
                "wxta://startRecord?json={\"title\":\"T\",\"desc\":\"D\",\"url\":\"u\"}&startCallBack=onStart&startAndroidCallBack=onClose");
        idle(0);
        activity.shareVideoPanel.setVisibility(View.VISIBLE);
        // With the share video panel showing, back calls the page's startAndroidCallBack (onClose)
        // instead of leaving.
        activity.onBackPressed();
        assertEquals("javascript:onClose()", web.getLastLoadedUrl());

        XGPushJsInterface push = (XGPushJsInterface) web.getJavascriptInterface("XGPush");
        push.setOff("ignored");
        push.getStatus("state");
        // The status reply is posted to the main looper, so it appears only after idling; after
        // setOff it reports 0 to the named callback.
        idle(0);
        assertEquals("javascript:state(0)", web.getLastLoadedUrl());

        web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "pffx://share?title=T&url=http%3A%2F%2Fnews.example%2F");
        assertNotNull(ShadowDialog.getLatestDialog());

        web.getDownloadListener().onDownloadStart("http://news.example/app.apk", "", "", "application/octet-stream", 1);
        Intent view = shadowOf(app).getNextStartedActivity();
        // Earlier steps may have queued other started intents, so the queue is drained until the
        // ACTION_VIEW for the download; if none is found, view is null and the assertion throws.
        while (view != null && !Intent.ACTION_VIEW.equals(view.getAction())) {
            view = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("http://news.example/app.apk", view.getDataString());
    }
}
