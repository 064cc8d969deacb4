/*
 * Hosts a WebView page and connects it to native sharing, push registration and screen recording
 * through three JavaScript bridges. Entry methods such as loadShareData, startRecord and endRecord
 * store share details and page callback names, then send numbered messages to the ActivityHandler,
 * which runs onMessage on the main thread. Message 3 asks for screen-capture permission, and
 * onActivityResult then starts the ScreenRecorder, calls the page's start callback and starts the
 * ProgressTicker. Message 4 stops recording and slides in the video share panel. onClick builds a
 * ShareContent from the stored title, description and URL, switching to video sharing while
 * shareReady is true. Closing an overlay or sending a share always ends by calling the page's
 * jsCallback.
 */
package com.torvitor.ticketanalysis.push;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.torvitor.ticketanalysis.AppConfig;
import com.torvitor.ticketanalysis.BaseActivity;
import com.torvitor.ticketanalysis.NetLoadingView;
import com.torvitor.ticketanalysis.R;
import com.torvitor.ticketanalysis.animation.CurtainAnimator;
import com.torvitor.ticketanalysis.share.ShareContent;
import com.torvitor.ticketanalysis.share.ShareContentType;
import com.torvitor.ticketanalysis.share.ShareDestination;
import com.torvitor.ticketanalysis.share.ShareManager;
import com.torvitor.ticketanalysis.share.SoundPlayer;
import com.torvitor.ticketanalysis.share2.ActionListener;
import com.torvitor.ticketanalysis.share2.BitmapUtils;
import com.torvitor.ticketanalysis.share2.PushRegistrar;
import com.torvitor.ticketanalysis.share2.PushStatusStore;
import com.torvitor.ticketanalysis.share2.ScreenRecorder;
import com.torvitor.ticketanalysis.share2.ShareUrlHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PushActivity extends BaseActivity
    implements View.OnClickListener, ActionListener {

    /**
     * Name of the page function that CallbackRunnable calls once recording has started;
     * startRecord sets it.
     */
    String startCallback;
    RelativeLayout rootLayout;
    CurtainAnimator curtainAnimator;
    ShareUrlHandler shareUrlHandler;
    /**
     * Name of the page function called with no arguments whenever the share button or video panel
     * is dismissed or a share is sent.
     */
    private String jsCallback;
    WebView webView;
    SoundPlayer soundPlayer;
    PushStatusStore pushStatus;
    
    /**
     * Callback name stored by endRecord; finishRecording receives the same value directly.
     */
    String endCallback;
    String fileId;
    boolean pageLoading;
    
    private Animation slideOutAnimation;
    private Animation slideInAnimation;
    private String pageUrl;
    private String shareTitle;
    private String shareDesc;
    private com.b.a.c.c<String> uploadCall;
    NetLoadingView loadingView;
    private boolean loadPending = false;
    private String launchUrl;
    boolean recordEnded = false;
    /**
     * One-shot file chooser callback for request code 101; it is nulled after it receives its
     * single value.
     */
    private ValueCallback<Uri> filePathCallback;
    /**
     * Array form of the chooser callback for request code 102, handled the same way as
     * filePathCallback.
     */
    ValueCallback<Uri[]> filePathCallbackArray;
    private ImageView loadingImage;

    View shareButton;
    View shareVideoPanel;
    private TextView cancelButton;
    
    ImageView progressBar;
    ImageView videoProgressBar;
    /**
     * Picture file path used as a fallback when a chooser result comes back with no intent.
     */
    private String cameraFilePath = null;
    private int screenWidth;
    Bitmap shareBitmap;
    ImageView splashImage;
    
    Animation fadeOutAnimation;
    /**
     * Static suffix appended to the WebView user agent; onCreate adds the app version name, and if
     * that lookup fails the earlier value stays.
     */
    private static String userAgentSuffix = "Example_Android_App/";
    private MediaProjectionManager projectionManager;
    /**
     * Display size in pixels from onCreate, used for the recording size, the video file name and
     * the share frame.
     */
    private int screenWidthPx;
    private int screenHeightPx;
    private ScreenRecorder screenRecorder;
    
    String videoPath;
    VideoView shareVideoView;
    private MediaController mediaController;
    private Animation showAnimation;
    private Animation hideAnimation;
    
    /**
     * Step counter for ProgressTicker, which runs while it is at most 5; message 3 resets it to 0.
     */
    int progressLevel = 0;

    CurtainAnimListener curtainListener = new CurtainAnimListener(this);
    /**
     * Gates the video share icons in onClick; message 3 and loadShareData clear it.
     */
    boolean shareReady = false;
    
    Runnable progressTicker = new ProgressTicker(this);
    ActivityHandler handler = new ActivityHandler(this);
    private boolean recordingActive = false;
    TextView shareProgressText;

    /**
     * The share button slides in only while both this and bottomReady are true; message 0 clears
     * both.
     */
    private boolean topReady = false;

    private boolean bottomReady = false;

    /**
     * If parsing fails at any key, the fields read before it keep their new values and the rest
     * keep their old ones; for example, a missing "url" updates title and desc but leaves pageUrl
     * and shareReady unchanged. The callback is stored and the curtain runnable is posted either
     * way.
     */
    final void loadShareData(String json, String callback) {
        loadPending = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            shareTitle = jsonObject.getString("title");
            shareDesc = jsonObject.getString("desc");
            pageUrl = jsonObject.getString("url");
            // The height is read and discarded, but a missing or non-integer value still throws,
            // so shareReady would not be reset.
            jsonObject.getInt("height");
            shareReady = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        jsCallback = callback;
        handler.post(new StartCurtainRunnable(this));
    }
    
    /**
     * Marks the first run as over, so onFirstTime later reports false. It then parses the share
     * fields the same way as loadShareData and queues message 3 ahead of message 0, so the capture
     * request goes out before the panel flags are cleared.
     */
    final void startRecord(String json, String startCallBack, String startAndroidCallBack) {
        SharedPreferences preferences = getSharedPreferences("ticket_analysis_config.xml", MODE_PRIVATE);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isFirst", false);
            editor.apply();
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            shareTitle = jsonObject.getString("title");
            shareDesc = jsonObject.getString("desc");
            pageUrl = jsonObject.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        recordEnded = false;
        jsCallback = startAndroidCallBack;
        startCallback = startCallBack;
        handler.sendEmptyMessage(3);
        handler.sendEmptyMessage(0);
    }
    
    /**
     * Returning null lets the WebView load every request itself.
     */
    final WebResourceResponse interceptRequest(String url) {
        return null;
    }
    
    /**
     * Must run before message 3 or onActivityResult, because both use projectionManager without a
     * null check.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    final void initProjectionManager() {
        projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
    }
    
    final void endRecord(String callback) {
        endCallback = callback;
        recordEnded = true;
        finishRecording(callback);
    }

    /**
     * An exception while reading the "urlKey" extra is logged, and launchUrl keeps its prior
     * value; it starts as null, so the method returns false and onCreate finishes.
     */
    private boolean hasUrlExtra() {
        try {
            launchUrl = getIntent().getStringExtra("urlKey");
        } catch (Exception e) {
            Log.d("PushActivity", "checkData()", e);
        }

        return !TextUtils.isEmpty(launchUrl);
    }
    
    final void loadLaunchUrl() {
        webView.loadUrl(launchUrl);
    }

    /**
     * Message 4 is queued before the script runnable, so recording stops and the video panel
     * starts showing before the page callback runs.
     */
    final void finishRecording(String callback) {
        handler.sendEmptyMessage(4);
        webView.post(new ScriptRunnable(this, callback));
    }

    /**
     * Needs videoPath, which onActivityResult sets. The response goes to VideoUploadCallback, and
     * the returned handle replaces uploadCall.
     */
    final void uploadVideo() {
        com.b.a.c.f postParams = new com.b.a.c.f();
        postParams.a("filedata", new File(videoPath), "multipart/form-data");
        com.b.a.a_2 httpClient = new com.b.a.a_2();
        if (uploadCall != null) {
            uploadCall.a();
        }
        uploadCall = httpClient.a(com.b.a.c.b.d.POST, "https://api.example/professional/api/file/0/uploadVideo", postParams,
                        new VideoUploadCallback(this));
    }

    /**
     * The image's drawable must be an AnimationDrawable, or the cast throws.
     */
    final void showLoading() {
        loadingImage.setVisibility(View.VISIBLE);
        ((AnimationDrawable) loadingImage.getDrawable()).start();
    }

    final void hideLoading() {
        loadingImage.setVisibility(View.INVISIBLE);
        ((AnimationDrawable) loadingImage.getDrawable()).stop();
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    // 0 resets the panel flags, 1 and 2 mark its parts ready, 3 starts and 4 stops screen recording
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onMessage(Message message) {
        switch (message.what) {
        case 0:
            topReady = false;
            bottomReady = false;
            break;
        case 1:
            bottomReady = true;
            break;
        case 2:
            topReady = true;
            break;
            
        case 3:
            recordingActive = true;
            shareReady = false;
            progressLevel = 0;
            progressBar.setVisibility(View.VISIBLE);
            // Request code 1 matches the recording branch of onActivityResult.
            startActivityForResult(projectionManager.createScreenCaptureIntent(), 1);
            break;
            
        case 4:
            recordingActive = false;
            progressBar.setVisibility(View.GONE);
            if (screenRecorder != null) {
                screenRecorder.stopRecording();
                screenRecorder = null;
            }
            shareVideoPanel.clearAnimation();
            shareVideoPanel.startAnimation(showAnimation);
            break;
        }
        
        // Checked after every message, so the button slides in on whichever of 1 or 2 arrives
        // second; for example, the sequence 0, 2, 1 animates once, at 1. Any later message replays
        // the slide-in until 0 clears the flags.
        if (topReady && bottomReady) {
            shareButton.clearAnimation();
            shareButton.startAnimation(slideInAnimation);
        }
    }

    @Override
    public void onFirstTime(String arg) {
        boolean result = true;
        if (!TextUtils.isEmpty(arg)) {
            try {
                SharedPreferences preferences = getSharedPreferences("ticket_analysis_config.xml", MODE_PRIVATE);
                if (preferences != null) {
                    result = preferences.getBoolean("isFirst", true);
                }
            } catch (Exception e) {
                Log.d("PushActivity", "isFirstTime()", e);
            }
            webView.loadUrl("javascript:" + arg + "(" + result + ")");
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 1) {
            MediaProjection mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            // A null projection, as when permission is refused, undoes the progress bar and flag
            // that message 3 set.
            if (mediaProjection == null) {
                recordingActive = false;
                progressBar.setVisibility(View.GONE);
                return;
            }

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault());
            // For example, a 1080 by 1920 screen gives example_1080x1920- followed by the
            // formatted local time and .mp4.
            String videoName = "example_" + screenWidthPx + "x" + screenHeightPx + "-" + formatter.format(new Date(System.currentTimeMillis())) + ".mp4";
            File videoFile = new File(Environment.getExternalStorageDirectory(), videoName);
            videoPath = videoFile.getPath();
            
            screenRecorder = new ScreenRecorder(screenWidthPx, screenHeightPx, 6000000, 1, mediaProjection, videoFile.getAbsolutePath());
            screenRecorder.start();

            // The page callback is posted only after the recorder has started.
            webView.post(new CallbackRunnable(this));

            progressBar.setImageLevel(0);
            // The ticker first runs after 20 ms and then every second, reaching level 10000 at
            // about 5 s, before the 6000 ms timeout runnable.
            handler.postDelayed(progressTicker, 20);
            handler.postDelayed(new RecordTimeoutRunnable(this), 6000);
        } else if (requestCode == 101) {
            if (filePathCallback != null) {
                Uri fileUri = null;
                if (data != null && resultCode == RESULT_OK) {
                    fileUri = data.getData();
                }
                
                // a camera capture returns no intent; fall back to the saved picture file
                if (fileUri == null && data == null && resultCode == RESULT_OK && cameraFilePath != null) {
                    File picFile = new File(cameraFilePath);
                    if (picFile.exists()) {
                        fileUri = Uri.fromFile(picFile);
                        // The scan broadcast lets the media store index the captured picture.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                        sendBroadcast(mediaScanIntent);
                    }
                }
                
                filePathCallback.onReceiveValue(fileUri);
                filePathCallback = null;
            }
        } else if (requestCode == 102) {
            if (filePathCallbackArray != null) {
                Uri fileUri = null;
                if (data != null && resultCode == RESULT_OK) {
                    fileUri = data.getData();
                }
                
                // a camera capture returns no intent; fall back to the saved picture file
                if (fileUri == null && data == null && resultCode == RESULT_OK && cameraFilePath != null) {
                    File picFile = new File(cameraFilePath);
                    if (picFile.exists()) {
                        fileUri = Uri.fromFile(picFile);
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                        sendBroadcast(mediaScanIntent);
                    }
                }
                
                // A null array, rather than an empty one, tells the WebView that the choice was
                // cancelled.
                Uri[] results = fileUri == null ? null : new Uri[]{fileUri};
                filePathCallbackArray.onReceiveValue(results);
                filePathCallbackArray = null;
            }
        }
    }
    
    @Override
    public void onBackPressed() {
        // With no overlay showing, back goes through the web history before leaving. Otherwise it
        // dismisses the share button first, or else the video panel, and notifies the page instead
        // of leaving.
        if (shareButton.getVisibility() != View.VISIBLE && shareVideoPanel.getVisibility() != View.VISIBLE) {
            if (webView.canGoBack()) {
                webView.goBack();
                hideLoading();
            } else {
                super.onBackPressed();
            }
        } else {
            if (shareButton.getVisibility() == View.VISIBLE) {
                shareButton.startAnimation(slideOutAnimation);
            } else {
                shareVideoPanel.startAnimation(hideAnimation);
            }
            webView.loadUrl("javascript:" + jsCallback + "()");
        }
    }

    @Override
    public void onClick(View view) {
        ShareContent content = new ShareContent(this);
        // Share and cancel only dismiss their overlay and notify the page; no share is built.
        if (view == shareButton || view == cancelButton) {
            if (view == shareButton) {
                shareButton.startAnimation(slideOutAnimation);
            } else if (view == cancelButton) {
                shareVideoPanel.startAnimation(hideAnimation);
            }
            webView.loadUrl("javascript:" + jsCallback + "()");
            return;
        } 
        switch (view.getId()) {
        case R.id.textView:
            content.destination = ShareDestination.SHARE_DEST_WEIXIN;
            break;
        case R.id.textView2:
            content.destination = ShareDestination.SHARE_DEST_FRIEND_GROUP;
            break;
        case R.id.textView3:
            content.destination = ShareDestination.SHARE_DEST_SINA;
            break;
        case R.id.textView4:
            content.destination = ShareDestination.SHARE_DEST_QQ;
            break;
        case R.id.textView5:
            content.destination = ShareDestination.SHARE_DEST_QZONE;
            break;
        case R.id.iv_wx:
            // Video share icons only toast until shareReady is true, so nothing is shared or
            // reported to the page.
            if (!shareReady) {
                Toast.makeText(this, R.string.share_video_progress_ok_toast, Toast.LENGTH_SHORT).show();
                return;
            }
            content.destination = ShareDestination.SHARE_DEST_WEIXIN;
            break;
        case R.id.iv_wx_friend:
            if (!shareReady) {
                Toast.makeText(this, R.string.share_video_progress_ok_toast, Toast.LENGTH_SHORT).show();
                return;
            }
            content.destination = ShareDestination.SHARE_DEST_FRIEND_GROUP;
            break;
        case R.id.iv_sina:
            if (!shareReady) {
                Toast.makeText(this, R.string.share_video_progress_ok_toast, Toast.LENGTH_SHORT).show();
                return;
            }
            content.destination = ShareDestination.SHARE_DEST_SINA;
            break;
        case R.id.iv_qq:
            if (!shareReady) {
                Toast.makeText(this, R.string.share_video_progress_ok_toast, Toast.LENGTH_SHORT).show();
                return;
            }
            content.destination = ShareDestination.SHARE_DEST_QQ;
            break;
        case R.id.iv_qzone:
            if (!shareReady) {
                Toast.makeText(this, R.string.share_video_progress_ok_toast, Toast.LENGTH_SHORT).show();
                return;
            }
            content.destination = ShareDestination.SHARE_DEST_QZONE;
            break;
        }
        // The defaults share the page with the stored thumbnail. When shareReady is true, they are
        // replaced by a frame from the recorded video at screen size and a target URL carrying the
        // file id, e.g. page plus #fileId=42.
        content.contentType = ShareContentType.SHARE_IMGAGE_ONLY;
        content.targetUrl = pageUrl;
        content.thumbnail = shareBitmap;
        if (shareReady) {
            final Bitmap bitmap = BitmapUtils.getVideoFrame(videoPath, screenWidthPx, screenHeightPx);
            if (bitmap != null) {
                BitmapUtils.saveShareImage(bitmap);
                content.thumbnail = bitmap;
            }

            content.targetUrl = pageUrl + "#fileId=" + fileId;
            content.contentType = ShareContentType.SHARE_VIDEO;
        }
        content.imagePath = "/sdcard/Android/.sharecache/share.jpg";
        content.title = shareTitle;
        content.summary = shareDesc;

        ShareManager.getInstance().share(this, content);
        // The page is notified after every share that reaches this point.
        webView.loadUrl("javascript:" + jsCallback + "()");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Without a URL extra the activity finishes before any view is bound, and the return stops
        // the rest of the setup.
        if (!hasUrlExtra()) {
            finish();
            return;
        }

        rootLayout = findViewById(R.id.main_root_rl);
        shareButton = findViewById(R.id.share);

        splashImage = findViewById(R.id.splash);
        splashImage.setVisibility(View.GONE);
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(500);
        // Fill-after keeps the faded, invisible end state once the 500 ms fade completes.
        fadeOutAnimation.setFillAfter(true);
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.common_bottom_out);
        // Loaded as a separate object from the same resource as slideOutAnimation, so each can
        // carry its own listener.
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.common_bottom_out);
        shareUrlHandler = new ShareUrlHandler(this);
        
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidthPx = displayMetrics.widthPixels;
        screenHeightPx = displayMetrics.heightPixels;
        
        shareVideoPanel = findViewById(R.id.share_video);
        cancelButton = shareVideoPanel.findViewById(R.id.btn_cancel);
        shareVideoView = shareVideoPanel.findViewById(R.id.iv_share_video);
        shareProgressText = shareVideoPanel.findViewById(R.id.tv_share_progress);
        
        progressBar = findViewById(R.id.iv_progress_bar);
        videoProgressBar = findViewById(R.id.video_progress_bar);
        
        mediaController = new MediaController(this);
        shareVideoView.setMediaController(mediaController);
        mediaController.setMediaPlayer(shareVideoView);
        mediaController.setVisibility(View.INVISIBLE);
        hideAnimation.setAnimationListener(new HideVideoAnimListener(this));
        
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.common_bottom_in);
        showAnimation.setAnimationListener(new ShowVideoAnimListener(this));

        pushStatus = new PushStatusStore(this);
        // Push registration follows the stored status on every launch: 1 registers, and any other
        // value unregisters.
        if (pushStatus.getPushStatus() == 1) {
            PushRegistrar.registerPush(this);
        } else {
            PushRegistrar.unregisterPush(this);
        }
        try {
            userAgentSuffix = "Example_Android_App/" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName + "/";
        } catch (Exception e) {
        }
        slideOutAnimation.setAnimationListener(new HideShareButtonAnimListener(this));
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.common_bottom_in);
        slideInAnimation.setAnimationListener(new ShowShareButtonAnimListener(this));
        screenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        fadeOutAnimation.setAnimationListener(new HideSplashAnimListener(this));
        
        // The splash animation is started by a runnable after 2500 ms.
        handler.postDelayed(new StartSplashAnimRunnable(this), 2500);

        if (soundPlayer == null) {
            soundPlayer = new SoundPlayer(this, R.raw.snapshot);
        }
        
        webView = findViewById(R.id.web_view);
        loadingView = findViewById(R.id.net_loading_view);
        loadingImage = findViewById(R.id.iv_loading);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        // Must follow the version lookup above, since it reads the updated static suffix.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + userAgentSuffix);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        webView.getSettings().setSavePassword(false);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The page reaches native code through these three bridge names.
        webView.addJavascriptInterface(new ClickShareJsInterface(this), "clickShare");
        webView.addJavascriptInterface(new XGPushJsInterface(this), "XGPush");
        webView.addJavascriptInterface(new ScreenRecordJsInterface(this), "screenRecord");
        // Caching is off, so every load goes to the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new PushWebViewClient(this));
        webView.setWebChromeClient(new PushWebChromeClient(this));
        webView.setDownloadListener(new DownloadListener(this));
        loadingView.setOnClickListener(new RetryClickListener(this));
        // The first load happens only after the clients and listeners are attached, so it passes
        // through them.
        loadLaunchUrl();
        // The update check runs only for one channel value.
        if ("1219".equals(AppConfig.getInstance().getChannel())) {
            com.baidu.autoupdatesdk.d.a(this, new UpdateListener(this));
        }
        // All share views and the two overlay buttons are routed to onClick.
        findViewById(R.id.textView).setOnClickListener(this);
        findViewById(R.id.textView2).setOnClickListener(this);
        findViewById(R.id.textView3).setOnClickListener(this);
        findViewById(R.id.textView4).setOnClickListener(this);
        findViewById(R.id.textView5).setOnClickListener(this);
        findViewById(R.id.iv_wx).setOnClickListener(this);
        findViewById(R.id.iv_wx_friend).setOnClickListener(this);
        findViewById(R.id.iv_sina).setOnClickListener(this);
        findViewById(R.id.iv_qq).setOnClickListener(this);
        findViewById(R.id.iv_qzone).setOnClickListener(this);
        shareButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        handler.removeMessages(2);
        handler.removeMessages(1);
        handler.removeMessages(0);
        // Clears every pending message and runnable, including ProgressTicker and the delayed
        // splash and timeout runnables, so none of them runs after destruction.
        handler.removeCallbacksAndMessages(null);
        if (soundPlayer != null) {
            soundPlayer.release();
        }
        // A recording still in progress is stopped and released here.
        if (screenRecorder != null) {
            screenRecorder.stopRecording();
            screenRecorder = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning with the video panel showing hides it and resets both progress bars to level
        // 0.
        if (shareVideoPanel.getVisibility() == View.VISIBLE) {
            shareVideoPanel.setVisibility(View.GONE);
            progressBar.setImageLevel(0);
            videoProgressBar.setImageLevel(0);
        }
    }
}
