/*
 * Robolectric tests that drive MainActivity the way its pages do: through special links handed to
 * the web client, the JavaScript bridges, alerts and system results. The main looper is paused, so
 * each test advances time itself. Helpers launch the activity on a chosen install channel, grant
 * screen capture and wait for background threads that capture, record and upload. Upload tests run
 * a local UploadServer and point uploads at it through the upload.origin property, which is
 * cleared after each test.
 */
package com.torvitor.ticketanalysis;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.torvitor.ticketanalysis.share.ShareManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import uploadserver.UploadServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Carries every key that parseShareData and startRecord read, including height.
     */
    static final String SHARE_JSON = "{\"title\":\"T\",\"desc\":\"D\",\"url\":\"http://news.example/p\",\"height\":10}";

    Application app;
    MainActivity activity;
    ShadowWebView web;

    @Before
    public void launch() throws Exception {
        // ShareManager is a process-wide singleton: drop the sharers that a previous test's application made
        for (String name : new String[] {"qqSharer", "weiboSharer", "weixinSharer"}) {
            Field field = ShareManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(ShareManager.getInstance(), null);
        }
        app = RuntimeEnvironment.getApplication();
        // Each test starts on channel 1100, where no update check runs.
        launchWithChannel(1100);
    }

    @After
    public void clearSetting() {
        // Upload tests set this; clearing it keeps a stopped server's port out of the next test.
        System.clearProperty("upload.origin");
    }

    /**
     * The meta-data is written before the build, so BaseActivity's AppConfig init sees the new
     * channel. setup runs create, start and resume.
     */
    void launchWithChannel(int channel) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("InstallChannel", channel);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        web = shadowOf(activity.webView);
        // Robolectric's WebView ignores the frame its parent lays out: give it that frame, as a device does
        ReflectionHelpers.setField(activity.webView, "mRight", activity.rootLayout.getWidth());
        ReflectionHelpers.setField(activity.webView, "mBottom", activity.rootLayout.getHeight());
    }

    /**
     * Feeds a link to the web client as a navigation would, then runs the tasks due now so posted
     * JS callbacks have loaded. It returns whether the client took the link.
     */
    boolean open(String url) {
        boolean handled = web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, url);
        idle(0);
        return handled;
    }

    /**
     * With the looper paused, delayed tasks run only when a test moves this clock.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Up to 1000 rounds of 10 ms real sleep and 50 ms looper time, so background threads get wall
     * time while main-thread work proceeds. That is about 10 s real and 50 s simulated before the
     * assertion fails.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Not waitFor: that advances the main clock, and on a slow machine the six-second auto end would fire first. */
    static Object awaitField(Object owner, String field) throws InterruptedException {
        // Returns null if the field is still unset after about 10 s of real time.
        for (int i = 0; i < 1000 && ReflectionHelpers.getField(owner, field) == null; i++) {
            Thread.sleep(10);
        }
        return ReflectionHelpers.getField(owner, field);
    }

    /**
     * Registers a package with the shadow package manager so that sharing finds that app
     * installed.
     */
    void installApp(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Grants the screen capture that startRecord asks for, the way the system answers it. */
    void startRecording() {
        // The page asks for the first-time status before starting, as a page would.
        open("wxta://getRecordFirstStatus");
        open("wxta://startRecord?json=" + SHARE_JSON + "&startCallBack=onStart&startAndroidCallBack=onClose");
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 1 is what onActivityResult treats as the capture answer.
        assertEquals(1, request.requestCode);
        Bundle projection = new Bundle();
        // getMediaProjection reads the projection's binder from this extra of the result data.
        projection.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtras(projection));
        // Runs the posted start callback; the progress ticks and the six-second timeout are now
        // scheduled.
        idle(0);
    }

    @Test
    public void startsOnHomePageBehindSplash() {
        // loadUrl(null) in onCreate has loaded the home page.
        assertEquals("http://news.example/", web.getLastLoadedUrl());
        View loading = activity.findViewById(R.id.iv_loading);
        WebViewClient client = web.getWebViewClient();
        client.onPageStarted(activity.webView, "http://news.example/", null);
        // Before 2500 ms the splash covers the page and the spinner waits.
        assertEquals(View.VISIBLE, activity.splashView.getVisibility());
        assertEquals(View.INVISIBLE, loading.getVisibility());

        // 3100 ms passes the 2500 ms delay plus the 500 ms fade, so the splash is gone and,
        // because the page started loading, the spinner shows.
        idle(3100);
        assertEquals(View.GONE, activity.splashView.getVisibility());
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Progress 40 is enough for the chrome client to stop the spinner and clear pageLoading.
        web.getWebChromeClient().onProgressChanged(activity.webView, 40);
        assertEquals(View.INVISIBLE, loading.getVisibility());
        assertFalse(activity.pageLoading);
    }

    @Test
    public void loadErrorShowsRetryThatReloadsHome() {
        // A load error shows the retry text on NetLoadingView.
        web.getWebViewClient().onReceivedError(activity.webView, -2, "offline", "http://news.example/");
        NetLoadingView error = activity.findViewById(R.id.net_loading_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.net_error_retry), error.getText().toString());

        // Retry hides the error and reloads home, which sets backToHomeFlag until the web client
        // records the visit.
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("http://news.example/", web.getLastLoadedUrl());
        assertTrue(activity.backToHomeFlag);
        web.getWebViewClient().doUpdateVisitedHistory(activity.webView, "http://news.example/", false);
        assertFalse(activity.backToHomeFlag);
    }

    @Test
    public void backGoesBackInPageThenLeaves() {
        // With history, back goes back in the page; without it, back finishes the activity.
        web.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        web.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alertActionsGoBackAndAnswerFirstTime() {
        WebChromeClient chrome = web.getWebChromeClient();
        // Alert messages carry JSON actions. isFirstTime answers true on fresh preferences through
        // the named callback.
        chrome.onJsAlert(activity.webView, "", "{\"action\":\"isFirstTime\",\"callback\":\"first\"}", new JsPromptResult(result -> { }));
        assertEquals("javascript:first(true)", web.getLastLoadedUrl());
        // The back action runs onBackPressed, which finishes the activity because there is no
        // history.
        chrome.onJsAlert(activity.webView, "", "{\"action\":\"back\"}", new JsPromptResult(result -> { }));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushStatusSwitchesByUrlAndBridge() {
        // The client takes wxta links. setPushOff stores 0, which is then reported to
        // androidXgpushCallBack.
        assertTrue(open("wxta://setPushOff"));
        open("wxta://getPushStatus");
        assertEquals("javascript:androidXgpushCallBack(0)", web.getLastLoadedUrl());

        PushJsBridge bridge = (PushJsBridge) web.getJavascriptInterface("XGPush");
        // setOn ignores its argument and stores 1. getStatus posts its answer, hence the idle(0)
        // below.
        bridge.setOn("ignored");
        bridge.getStatus("pushState");
        idle(0);
        assertEquals("javascript:pushState(1)", web.getLastLoadedUrl());
        // Ordinary https links are left to the WebView.
        assertFalse(open("https://news.example/next"));
    }

    @Test
    public void sharePanelSharesCaptureToWeChat() throws Exception {
        // The target app must look installed for the share to be sent to it.
        installApp("com.tencent.mm", 0x21020001);
        open("wxta://clickShare?json=" + SHARE_JSON + "&shareAndroidCallBack=shareClosed");
        // The button shows only after both ready messages, 1 and 2, have arrived; waitFor gives
        // the capture real time.
        waitFor(() -> activity.shareButton.getVisibility() == View.VISIBLE);
        assertNotNull(activity.shareBitmap);

        // textView shares before any upload, because the shareReady check exempts it.
        activity.findViewById(R.id.textView).performClick();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getExtras().toString().contains("/sdcard/Android/.sharecache/share.jpg"));
        assertTrue(new File("/sdcard/Android/.sharecache/share.jpg").exists());
        // The close callback is the shareAndroidCallBack named in the link.
        assertEquals("javascript:shareClosed()", web.getLastLoadedUrl());
    }

    /**
     * Opens the same panel through the clickShare bridge instead of a link.
     */
    @Test
    public void sharePanelClosesOnBack() throws Exception {
        ((ShareJsBridge) web.getJavascriptInterface("clickShare")).clickShare(SHARE_JSON, "closed");
        waitFor(() -> activity.shareButton.getVisibility() == View.VISIBLE);
        activity.onBackPressed();
        // 400 ms lets the slide-out end, when its listener sets the button GONE.
        idle(400);
        assertEquals(View.GONE, activity.shareButton.getVisibility());
        assertEquals("javascript:closed()", web.getLastLoadedUrl());
    }

    @Test
    public void recordFirstStatusAndRecordAbilityAreReported() {
        web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "wxta://getRecordFirstStatus");
        // getRecordFirstStatus posts two answers in order, and each runOneTask runs one of them.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("javascript:androidRecordFirstCallback(true)", web.getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("javascript:androidRecordCallback(true)", web.getLastLoadedUrl());

        RecordJsBridge bridge = (RecordJsBridge) web.getJavascriptInterface("screenRecord");
        assertTrue(bridge.isShowRecord());
        bridge.startRecord(SHARE_JSON, "onStart", "onClose");
        // startRecord has stored isFirst as false.
        assertFalse(bridge.isFirst());
    }

    @Test
    public void recordingRunsThenShowsVideoPanel() throws Exception {
        startRecording();
        // Once capture is granted, the page's start callback has run and the progress bar shows.
        assertEquals("javascript:onStart()", web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        idle(2100);
        // After 2100 ms of ticks the level has reached 4000.
        assertEquals(4000, activity.progressBar.getDrawable().getLevel());

        Thread recorder = ReflectionHelpers.getField(activity, "screenRecorder");
        // A virtualDisplay means the recorder thread is capturing; awaitField waits without moving
        // the clock.
        assertNotNull(awaitField(recorder, "virtualDisplay"));
        open("wxta://endRecord?endAndroidCallBack=onEnd");
        assertEquals("javascript:onEnd()", web.getLastLoadedUrl());
        // After the recorder thread ends, its muxer field is null.
        recorder.join(10000);
        assertNull(ReflectionHelpers.getField(recorder, "muxer"));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // 400 ms lets the video panel's slide-in end.
        idle(400);
        assertEquals(View.VISIBLE, activity.shareVideoPanel.getVisibility());
        int[] buttons = {R.id.iv_wx, R.id.iv_wx_friend, R.id.iv_sina, R.id.iv_qq, R.id.iv_qzone};
        int[] words = {R.string.share_weixin, R.string.share_friend_group, R.string.share_sina, R.string.share_qq, R.string.share_qzone};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(activity.getString(words[i]), ((TextView) activity.findViewById(buttons[i])).getText().toString());
        }

        // Cancel slides the panel out and calls onClose, the startAndroidCallBack.
        activity.findViewById(R.id.btn_cancel).performClick();
        idle(400);
        assertEquals(View.GONE, activity.shareVideoPanel.getVisibility());
        assertEquals("javascript:onClose()", web.getLastLoadedUrl());
    }

    @Test
    public void recordingEndsByItselfAfterSixSeconds() {
        startRecording();
        // 6400 ms passes the 6000 ms timeout, which ends the recording as endRecord would, and
        // leaves time for the slide-in.
        idle(6400);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(View.VISIBLE, activity.shareVideoPanel.getVisibility());
    }

    @Test
    public void uploadedVideoSharesWithItsFileId() throws Exception {
        // Port 0 lets the server take any free port.
        UploadServer server = UploadServer.start(0);
        try {
            System.setProperty("upload.origin", "http://127.0.0.1:" + server.getPort());
            installApp("com.tencent.mm", 0x21020001);
            startRecording();
            // Before upload, the video icons only toast.
            activity.findViewById(R.id.iv_wx).performClick();
            assertEquals(activity.getString(R.string.share_video_progress_ok_toast), ShadowToast.getTextOfLatestToast());

            // the recorder's thread makes the file, and empties it, when it creates its muxer: write after that.
            awaitField(ReflectionHelpers.getField(activity, "screenRecorder"), "muxer");
            // The expected fileId is the SHA-1 hex of these bytes.
            byte[] video = "not really an mp4".getBytes("UTF-8");
            Files.write(new File(activity.videoPath).toPath(), video);
            // A registered frame lets getVideoFrame return a thumbnail for the share.
            ShadowMediaMetadataRetriever.addFrame(activity.videoPath, 1, Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
            open("wxta://endRecord?endAndroidCallBack=onEnd");
            // Waits until the upload reply has set shareReady.
            waitFor(() -> activity.shareReady);
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(video)) {
                hex.append(String.format("%02x", b));
            }
            assertEquals(hex.toString(), activity.fileId);
            assertEquals(activity.getString(R.string.share_video_progress_ok), activity.shareProgressText.getText().toString());
            assertEquals(10000, activity.videoProgressBar.getDrawable().getLevel());

            activity.findViewById(R.id.iv_wx).performClick();
            Intent sent = shadowOf(app).getNextStartedActivity();
            // With shareReady set, the shared link carries the file id.
            assertTrue(sent.getExtras().toString().contains("http://news.example/p#fileId=" + hex));
        } finally {
            server.stop();
        }
    }

    @Test
    public void uploadFailureIsShown() throws Exception {
        UploadServer server = UploadServer.start(0);
        // Stopped at once so its port refuses the upload.
        server.stop();
        System.setProperty("upload.origin", "http://127.0.0.1:" + server.getPort());
        startRecording();
        open("wxta://endRecord?endAndroidCallBack=onEnd");
        waitFor(() -> activity.getString(R.string.share_video_progress_error)
                .equals(activity.shareProgressText.getText().toString()));
        // A failed upload leaves shareReady false, so video sharing stays blocked.
        assertFalse(activity.shareReady);
    }

    @Test
    public void fileChooserReturnsPickedImage() {
        final Uri[][] picked = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> picked[0] = value;
        assertTrue(web.getWebChromeClient().onShowFileChooser(activity.webView, callback, null));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // 102 matches the file-chooser branch of onActivityResult.
        assertEquals(102, request.requestCode);
        Uri image = Uri.parse("content://media/external/images/1");
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(image));
        // The picked URI comes back as a one-element array.
        assertEquals(image, picked[0][0]);
    }

    @Test
    public void sharePlatformLinkOpensDialogAndShares() throws Exception {
        installApp("com.tencent.mm", 0x21020001);
        // shareplatform links open a share dialog with the URL-decoded title.
        open("wxta://shareplatform?title=Hello%20there&content=C&url=http%3A%2F%2Fnews.example%2Fa");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup icons = dialog.findViewById(R.id.ll_share_icon);
        assertEquals(5, icons.getChildCount());

        icons.getChildAt(0).performClick();
        // waitFor, because the share intent may not start at once.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getExtras().toString().contains("Hello there"));
        assertTrue(sent.getExtras().toString().contains("http://news.example/news_detail/?id=13&from=/news"));

        // Clicking the dialog's rl_layout dismisses it.
        dialog.findViewById(R.id.rl_layout).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void updateIsCheckedOnlyOnChannel1219() {
        // Launched on channel 1100, nothing has been logged under autoupdate.
        assertTrue(ShadowLog.getLogsForTag("autoupdate").isEmpty());
        // Relaunching on channel 1219 makes onCreate run the update check, which logs.
        launchWithChannel(1219);
        idle(0);
        assertEquals("1219", AppConfig.getInstance().getChannel());
        assertFalse(ShadowLog.getLogsForTag("autoupdate").isEmpty());
    }
}
