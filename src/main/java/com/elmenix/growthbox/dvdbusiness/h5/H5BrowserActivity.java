/*
 * Hosts an H5 page in a WebView with a title bar, loading and error panels, file upload,
 * page-to-native method calls, and audio-player state pushed into the page. onCreate binds the
 * views, builds a WebViewHelper, installs the WebView clients, waits for the player service and
 * registers with EventBus; the first onResume loads the URL taken from the "cururl" extra. The
 * page clients drive showLoading, showError and showWebView, which share the errorShown flag so
 * the error panel stays up after a later page-finished callback. Player callbacks and EventBus
 * events become javascript: calls to iosInterface on the main thread, and onDestroy undoes the
 * registrations.
 */
package com.elmenix.growthbox.dvdbusiness.h5;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.audio.bean.AudioEvent;
import com.elmenix.growthbox.dvdbusiness.audio.bean.MediaPlayerEvent;
import com.elmenix.growthbox.dvdbusiness.audio.bean.MediaPlayerListChild;
import com.elmenix.growthbox.dvdbusiness.audio.listener.MediaPlayerListener;
import com.elmenix.growthbox.dvdbusiness.audio.playback.AudioPlayerManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.PlayerServiceManager;
import com.elmenix.growthbox.dvdbusiness.audio.service.PlayerService;
import com.elmenix.growthbox.dvdbusiness.course.activity.IActivityLauncher;
import com.elmenix.growthbox.dvdbusiness.course.activity.ManageableActivity;
import com.elmenix.growthbox.dvdbusiness.course.dialog.SimpleLoadingLayout;
import com.elmenix.growthbox.dvdbusiness.h5.bean.Method;
import com.elmenix.growthbox.dvdservice.accountservice.AccountDataChangedEvent;
import com.elmenix.growthbox.dvdsupport.util.StringUtil;
import com.elmenix.growthbox.dvdsupport.util.WebViewUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class H5BrowserActivity extends ManageableActivity implements IActivityLauncher, JsMethodHandler {

    /**
     * H5页面相关控件
     */
    protected WebView webView;
    protected WebViewProgressBar progressBar;
    protected SimpleLoadingLayout loadingLayout;
    protected RelativeLayout contentLayout;
    /**
     * H5页面标题相关控件
     */
    protected LinearLayout titleBarLayout;
    protected LinearLayout titleBarFatherLayout;
    protected TextView titleText;
    protected TextView rightButtonText;
    protected View backButton;
    protected View shareButton;
    protected View homeButton;
    protected View goodsShareLayout;
    protected TextView goodsShareTipText;

    protected View errorView;
    protected View reloadButton;

    protected WebViewHelper webViewHelper;

    /**
     * Cleared on the first onResume so the start URL is loaded once, not on every return to the
     * page.
     */
    private boolean needLoadUrl = true;

    /**
     * Static, so it is shared by every instance of this class and its subclasses; each onCreate
     * overwrites it from the "cururl" extra and onResume reads it.
     */
    protected static String currentUrl;

    /**
     * Set only once the player service connects; until then it is null and onDestroy skips
     * removing the listener.
     */
    private AudioPlayerManager playerService;

    /**
     * Posts to the main-thread handler a call to the page's iosInterface.getAudioState with
     * sortNo, albumId and state, where state is the event's integer. State 0 posts at once and any
     * other state after 200 ms. The delay is read from message before posting, so callers must
     * pass a non-null event.
     */
    private void notifyAudioState(MediaPlayerEvent message) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (message != null) {
                    int isPlaying = message.getState();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject();
                        jsonObject.put("sortNo", message.getSortNo());
                        jsonObject.put("albumId", message.getAlbumId());
                        jsonObject.put("state", isPlaying);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (jsonObject != null && webView != null) {
                        String url = "javascript:iosInterface.getAudioState(" + jsonObject.toString() + ")";
                        webView.loadUrl(url);
                    }
                }
            }
        }, message.getState() == 0 ? 0 : 200);
    }

    /**
     * Maps each player callback to the state string sent to the page: onPause, onProgressChanged
     * and onProgressReset send "1"; onFailure, onException, onResume, onFinish, onBuffering and
     * onStop send "0"; onStart sends nothing.
     */
    private MediaPlayerListener mediaListener = new MediaPlayerListener() {


        /**
         * 播放出错回调接口
         */
        @Override
        public void onFailure(MediaPlayerListChild item, MediaPlayer mp, int what, int extra) {
            notifyAudioStateFor(item, "0");
        }

        @Override
        public void onStart(MediaPlayerListChild item) {
        }

        /**
         * 播放异常回调接口
         */
        @Override
        public void onException(MediaPlayerListChild url, Exception e) {
            notifyAudioStateFor(url, "0");
        }

        @Override
        public void onPause(MediaPlayerListChild item) {
            notifyAudioStateFor(item, "1");
        }

        @Override
        public void onResume(MediaPlayerListChild item) {
            notifyAudioStateFor(item, "0");
        }

        @Override
        public void onFinish(MediaPlayerListChild item) {
            notifyAudioStateFor(item, "0");
        }

        @Override
        public void onProgressChanged(MediaPlayerListChild item) {
            notifyAudioStateFor(item, "1");
        }

        @Override
        public void onProgressReset(MediaPlayerListChild item) {
            notifyAudioStateFor(item, "1");
        }

        @Override
        public void onBuffering(MediaPlayerListChild item) {
            notifyAudioStateFor(item, "0");
        }

        @Override
        public void onStop(MediaPlayerListChild item) {
            notifyAudioStateFor(item, "0");
        }

    };

    /**
     * Bound to the main looper, so the posted javascript: calls reach the WebView on the UI thread
     * whichever thread the player callbacks arrive on.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Works like notifyAudioState but for a list item, and sends state as a JSON string rather
     * than a number. "0" posts immediately and anything else after 200 ms; for example, onPause
     * for an item loads iosInterface.getAudioState with "state":"1" after 200 ms. A null item
     * posts a task that does nothing.
     */
    private void notifyAudioStateFor(MediaPlayerListChild item, String isPlaying) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (item != null) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject();
                        jsonObject.put("sortNo", item.getSortNo());
                        jsonObject.put("albumId", item.getAlbumId());
                        jsonObject.put("state", isPlaying);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (jsonObject != null && webView != null) {
                        String url = "javascript:iosInterface.getAudioState(" + jsonObject.toString() + ")";
                        webView.loadUrl(url);
                    }
                }
            }
        }, TextUtils.equals(isPlaying, "0") ? 0 : 200);
    }

    private void g() {
        getWindow();
    }

    /**
     * Attaches mediaListener through PlayerServiceCallback once PlayerServiceManager reports the
     * service ready.
     */
    private void bindPlayerService() {
        PlayerServiceManager playerServiceManager = PlayerServiceManager.getInstance();
        playerServiceManager.runWhenConnected(new PlayerServiceCallback(this));
    }

    /**
     * 以弱引用持有页面，播放服务连接后注册播放监听
     */
    public static class PlayerServiceCallback implements PlayerServiceManager.ServiceReadyCallback {
        private WeakReference<H5BrowserActivity> activityRef;

        public PlayerServiceCallback(H5BrowserActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onServiceReady(PlayerService service) {
            // If the activity has been collected before the service connects, nothing is
            // registered. Otherwise playerService is set, and onDestroy later uses it to remove
            // mediaListener.
            H5BrowserActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.playerService = service.getPlayer();
            activity.playerService.addPlayerListener(activity.mediaListener);
        }
    }


    /**
     * 优先判断webview是否可以返回，直接后退
     * 如果不能返回，关闭当前页面
     */
    protected final void goBackOrFinish() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 处理上传文件后，获取到图片
     */
    protected void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // On API 21 and above, only request code 100 from openChooserWithParams is handled.
        // parseResult yields a Uri array, or null on cancel, and the callback is then cleared so
        // each request is answered once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
                if (filePathCallbacks == null) {
                    return;
                }
                filePathCallbacks.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                filePathCallbacks = null;
            }
        } else {
            // Below API 21, request code 2 comes from openChooser; the picked Uri is passed on
            // only for RESULT_OK with data, otherwise null is passed, and the callback is then
            // cleared.
            if (requestCode == 2) {
                if (filePathCallback == null) {
                    return;
                }
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;
            } else {
                Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
            }
        }

        // Calls the superclass's onActivityResult directly, since this class's own override is
        // what calls this method.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    protected final void setTitleText(String title) {
        titleText.setText(title);
    }

    /**
     * Installs the chrome client for titles, the view client for page start, finish and errors,
     * and a progress listener. It needs webViewHelper, progressBar and the views from onCreate to
     * exist already.
     */
    protected void setupWebClients() {
        webViewHelper.setChromeClient(new WebChromeClient() {
            @Override public void onReceivedTitle(WebView view, String title) {
                // The page title replaces the bar title unless a subclass sets keepTitle or
                // titleFixed is set; showLoading resets titleFixed on each page start.
                if (!titleFixed && !keepTitle) {
                    setTitleText(title);
                }
            }
        });
        webViewHelper.setViewClient(new WebViewClient() {
            @Override public void onPageFinished(WebView view, String url) {
                showWebView();
            }

            /**
             * 仅在开始加载页面时加载进度条
             */
            @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Resets the loading flags before showing the title bar, so an error from the
                // previous page no longer blocks showWebView.
                showLoading();

                showContent();
            }

            // The older overload serves devices below API 23; on API 23 and above the
            // request-based one is called instead, for any resource that fails, not only the main
            // page.
            @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                progressBar.finishProgress();
                showError();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                showError();
            }
        });

        webViewHelper.setProgressListener(new WebViewHelper.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                // Intermediate values are ignored; the bar is finished only when progress reaches
                // 100.
                if (progress == 100) {
                    progressBar.finishProgress();
                }
            }
        });
    }

    public void showContent() {
        titleBarLayout.setVisibility(View.VISIBLE);
        titleBarFatherLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the progress bar and clears errorShown, so a new load, such as one from the reload
     * button, can show the WebView again after an error.
     */
    protected final void showLoading() {
        progressBar.startProgress();
        pageStarted = false;
        titleFixed = false;
        errorShown = false;
    }


    /**
     * Sets errorShown, which stops a later showWebView from hiding the error panel; if
     * onPageFinished follows a failed load, the error stays visible.
     */
    protected final void showError() {
        progressBar.finishProgress();
        errorShown = true;
        loadingLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    /**
     * Always hides the loading panel, but swaps the error panel for the WebView only while
     * errorShown is false.
     */
    protected final void showWebView() {
        loadingLayout.setVisibility(View.GONE);
        if (!errorShown) {
            errorView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The helper only sees results that carry data. The file chooser handling below always
        // runs, so a cancelled pick with a null intent still answers the pending callback.
        if (webViewHelper != null && intent != null) {
            webViewHelper.onActivityResult(requestCode, resultCode, intent);
        }

        handleFileChooserResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, and every view is bound before the
        // helper and clients that use them are created.
        setContentView(R.layout.layout_h5_page);
        g();

        progressBar = (WebViewProgressBar) findViewById(R.id.progress_wv);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_h5_content);
        titleBarLayout = (LinearLayout) findViewById(R.id.ll_h5_title_bar);
        titleText = (TextView) findViewById(R.id.tv_title_title_bar);
        titleBarFatherLayout = (LinearLayout) findViewById(R.id.rl_h5_title_bar_father);
        backButton = findViewById(R.id.iv_back_title_bar);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrFinish();
            }
        });

        homeButton = findViewById(R.id.iv_home_title_bar);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webViewHelper != null) {
                    webViewHelper.onResume();
                }
            }
        });
        shareButton = findViewById(R.id.iv_share_title_bar);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webViewHelper != null) {
                    webViewHelper.share(H5BrowserActivity.this);
                }
            }
        });
        goodsShareLayout = findViewById(R.id.ll_goods_share_title_bar);
        goodsShareTipText = (TextView) findViewById(R.id.tv_goods_share_tip_title_bar);
        goodsShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webViewHelper != null) {
                    webViewHelper.shareWithFlag(H5BrowserActivity.this, true);
                }
            }
        });
        rightButtonText = (TextView) findViewById(R.id.tv_right_btn_title_bar);
        rightButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds a script or a URL. Values starting with "javascript:" or "window"
                // run as script, gaining "()" when they contain none and the "javascript:" prefix
                // when it is missing; for example, "window.doSave" becomes
                // "javascript:window.doSave()". Anything else is loaded as a page with referer
                // headers.
                String url = (String) v.getTag();
                if (!StringUtil.isNullOrEmpty(url)) {
                    if (url.startsWith("javascript:") || url.startsWith("window")) {
                        String method = url;
                        if (!method.contains("()")) {
                            method += "()";
                        }
                        if (!method.startsWith("javascript:")) {
                            method = "javascript:" + method;
                        }
                        webView.loadUrl(method);
                    } else {
                        webView.loadUrl(url, WebViewHelper.refererHeaders(url));
                    }
                }
            }
        });
        View containerView = findViewById(R.id.fl_h5_status_content);
        errorView = containerView.findViewById(R.id.ll_h5_status_error);
        reloadButton = findViewById(R.id.tv_material_status_error_reload);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads whatever URL the WebView currently holds, and with none the tap does
                // nothing; the resulting onPageStarted clears errorShown.
                String url = webView.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(url, WebViewHelper.refererHeaders(url));
                }
            }
        });
        loadingLayout = (SimpleLoadingLayout) containerView.findViewById(R.id.sll_h5_status_loading);
        loadingLayout.setInterceptTouchEvent(true);

        webView = (WebView) findViewById(R.id.wv_h5);
        // Only stored here; the load itself waits for the first onResume.
        currentUrl = getIntent().getStringExtra("cururl");

        webViewHelper = new WebViewHelper(webView, this, this);
        webViewHelper.setFileChooser(fileChooserListener);
        webViewHelper.setInterceptor(this);
        webViewHelper.setPageListener(new WebViewHelper.PageListener() {});

        webViewHelper.setPageMode(getIntent().getIntExtra("dvd_pay_from_type", 0));
        setupWebClients();
        showContent();

        bindPlayerService();

        // Paired with the unregister in onDestroy; the @Subscribe methods below then receive
        // events on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (webViewHelper != null) {
            webViewHelper.release();
        }
        WebViewUtils.clearWebView(webView);
        webView.destroy();
        // Listener removal depends on the service having connected; if it never did, there is
        // nothing to remove.
        if (playerService != null) {
            playerService.removePlayerListener(mediaListener);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Provides two entry points: openChooser for the single-Uri callback, which accepts only codes
     * 0, 3 and 4 and returns without opening anything for other codes, and openChooserWithParams
     * for the Uri-array callback. Their request codes, 2 and 100, are what handleFileChooserResult
     * matches.
     */
    protected WebViewHelper.FileChooserCallback fileChooserListener = new WebViewHelper.FileChooserCallback() {
        @Override
        public void openChooser(ValueCallback uploadMsg, int code) {
            switch (code) {
                case 0:
                case 3:
                case 4:
                    break;
                default:
                    return;
            }

            // 保存callback以备使用
            filePathCallback = uploadMsg;

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), 2);
        }

        @Override
        public void openChooserWithParams(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
            // An earlier callback that is still pending is answered with null before being
            // replaced, so the page's previous request does not stay open.
            if (filePathCallbacks != null) {
                filePathCallbacks.onReceiveValue(null);
                filePathCallbacks = null;
            }

            filePathCallbacks = callback;

            Intent intent = params.createIntent();
            try {
                startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
            } catch (ActivityNotFoundException e) {
                filePathCallbacks = null;
                Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Pending upload callbacks, one per path; each is set when a chooser opens and cleared after
     * it is answered.
     */
    private ValueCallback<Uri> filePathCallback;
    public ValueCallback<Uri[]> filePathCallbacks;

    protected boolean keepTitle = false;
    private boolean pageStarted = false;
    private boolean titleFixed = false;
    private boolean errorShown = false;

    private static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 100;

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs only on the first resume; an empty URL is logged and not retried, because the flag
        // is already cleared.
        if (needLoadUrl) {
            needLoadUrl = false;
            if (StringUtil.isNullOrEmpty(currentUrl)) {
                Log.d("H5BrowserActivity", "onCreate: url is empty...");
            } else {
                webView.loadUrl(currentUrl, WebViewHelper.refererHeaders(currentUrl));
            }
        }
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public boolean handleJsMethod(Method method) {
        boolean ret = true;
        // Code 2 shares the page and code 3 reveals the WebView through showWebView; any other
        // code returns false, reporting it as not handled here.
        switch (method.method) {
            case 2:
                if (webViewHelper != null) {
                    webViewHelper.share(this);
                }
                break;
            case 3:
                showWebView();
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioPayEvent(AudioEvent audioEvent) {
        // Only one audio event type triggers the page's iosInterface.audioInfoReload(); all other
        // types are ignored.
        if (audioEvent.getAudioType() == 8388612) {
            webView.loadUrl("javascript:iosInterface.audioInfoReload()");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDataChanged(AccountDataChangedEvent e) {
        // Reloads the page only when the visitor status key is among the changed account data.
        if (e.isDataChanged("key_visitor_status")) {
            if (webView != null) {
                webView.reload();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMediaStateEvent(MediaPlayerEvent event) {
        // Null events are dropped here, which notifyAudioState relies on, since it reads the state
        // before posting.
        if (event != null) {
            notifyAudioState(event);
        }
    }
}
