/*
 * Wraps one WebView. The constructor sets cookies once per process, applies settings and a
 * JavaScript interface, and installs its own chrome and view clients. Those clients forward to
 * optional caller clients and listeners supplied later through the setters. Each navigation
 * becomes a Method, which an optional JsMethodHandler may consume before handleMethod maps it to a
 * CommandFactory command or a built-in action. Page script is queried by loading
 * javascript:bridge.receiver(expression, code) URLs, and replies are dispatched by
 * JsBridgeReceiver by code: 200 for share info, 201 for the title. release detaches the clients
 * and drops the WebView reference.
 */
package com.elmenix.growthbox.dvdbusiness.h5;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.activity.IActivityLauncher;
import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;
import com.elmenix.growthbox.dvdbusiness.h5.bean.History;
import com.elmenix.growthbox.dvdbusiness.h5.bean.Method;
import com.elmenix.growthbox.dvdbusiness.h5.bean.ShareInfoBean;
import com.elmenix.growthbox.dvdbusiness.http.GlobalConfig;
import com.elmenix.growthbox.dvdbusiness.utils.AnalyticsUtil;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.widget.popup.SavePicturePopup;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.shareservice.ShareContentFactory;
import com.elmenix.growthbox.dvdservice.shareservice.ShareManager;
import com.elmenix.growthbox.dvdservice.shareservice.core.ShareCallback;
import com.elmenix.growthbox.dvdservice.shareservice.content.ShareContent;
import com.elmenix.growthbox.dvdservice.shareservice.bean.ShareComponentData;
import com.elmenix.growthbox.dvdsupport.command.BaseCommand;
import com.elmenix.growthbox.dvdsupport.command.CommandFactory;
import com.elmenix.growthbox.dvdsupport.command.CommandResultListener;
import com.elmenix.growthbox.dvdsupport.util.NetworkUtil;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;
import com.elmenix.growthbox.dvdsupport.util.json.JsonUtil;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class WebViewHelper {

    static {
        // Remote debugging of WebView contents is switched on process-wide, only in debug mode and
        // only on API 19 and above, where the call exists.
        if (GlobalConfig.isDebugMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * Static, so the Referer kept by refererHeaders is shared by every instance and outlives any
     * one page.
     */
    private static final Map<String, String> sharedHeaders = new HashMap<String, String>(1);

    /**
     * A single receiver both sends script calls and dispatches their replies. configureWebView
     * also wraps it in the JavaScript interface.
     */
    private final JsBridgeReceiver jsBridge;

    /**
     * Static guard, so initCookies runs from the constructor only for the first helper created in
     * the process.
     */
    private static boolean cookieInitialized;
    /**
     * Held weakly so the helper does not keep the launching screen alive; release clears it.
     */
    private Reference<IActivityLauncher> launcherRef;
    /**
     * Built from the first intercepted URL and then reused, with only its URL replaced on later
     * navigations.
     */
    private Method currentMethod;
    private Context context;
    private WebView webView;
    /**
     * Titles per URL; onPageStarted shows a remembered title before the page has reported its own.
     */
    private History history;
    private JsMethodHandler interceptor;
    private PageListener pageListener;
    /**
     * Caller's chrome client. It receives progress, plus titles from history and from script reply
     * 201.
     */
    private WebChromeClient chromeClient;
    /**
     * Caller's view client. It gets the first say on every intercepted URL and on page start,
     * finish and error events.
     */
    private WebViewClient viewClient;
    private ProgressListener progressListener;
    private SavePicturePopup loadingDialog;

    /**
     * Set to true in the constructor and never changed in this class, so type 4 always shows the
     * popup.
     */
    private boolean dialogEnabled;

    private int pageMode;
    private FileChooserCallback fileChooser;
    private CommandResultListener commandListener;

    public WebViewHelper(WebView webView, Context context, IActivityLauncher activityLauncher) {
        // The flag is set before the call because initCookies does nothing unless the flag is
        // already true.
        if (!cookieInitialized) {
            cookieInitialized = true;
            initCookies();
        }
        jsBridge = new JsBridgeReceiver();
        // A listener with no overridden methods, handed to every command that handleMethod
        // executes.
        commandListener = new CommandResultListener() {
        };
        dialogEnabled = true;
        this.webView = webView;
        this.context = context;
        this.launcherRef = new WeakReference<>(activityLauncher);
        this.history = new History();
        // Settings and the JavaScript interface are applied before the clients are installed and
        // before the helper is registered.
        this.configureWebView();
        this.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress goes first to the caller's chrome client, then to the progress
                // listener. For each one that is missing, the default handler is called in its
                // place, so with neither set it runs twice.
                if (chromeClient != null) {
                    chromeClient.onProgressChanged(view, newProgress);
                } else {
                    super.onProgressChanged(view, newProgress);
                }
                if (progressListener != null) {
                    progressListener.onProgress(newProgress);
                } else {
                    super.onProgressChanged(view, newProgress);
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells WebView the request was taken. Only a failure to start a
                // chooser activity returns false, after a toast.
                boolean ret = true;
                try {
                    if (fileChooser != null) {
                        fileChooser.openChooserWithParams(filePathCallback, fileChooserParams);
                    }
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(WebViewHelper.this.context, "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    ret = false;
                }
                return ret;
            }

            // These overloads carry no @Override. They pass fixed request codes 0, 3 and 4, chosen
            // by argument count, and leave the meaning of each code to FileChooserCallback.
            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                if (fileChooser != null) {
                    fileChooser.openChooser(uploadMsg, 0);
                }
            }

            protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                if (fileChooser != null) {
                    fileChooser.openChooser(uploadMsg, 3);
                }

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                if (fileChooser != null) {
                    fileChooser.openChooser(uploadMsg, 4);
                }
            }
        });
        this.webView.setWebViewClient(new WebViewClient() {
                                          @Override
                                          public void onPageFinished(WebView view, String url) {
                                              if (viewClient != null) {
                                                  viewClient.onPageFinished(view, url);
                                              }
                                              // The script reply arrives as code 201 in
                                              // JsBridgeReceiver.onJsMessage. It replaces any
                                              // title shown from history in onPageStarted.
                                              Log.i("onPageFinished", "onPageFinished: " + url);
                                              //没有使用js注入，当js页面加载完成后，通过javascript:bridge.receiver回调，取出当前页面的标题
                                              jsBridge.callJsReceiver("document.title", 201);
                                          }

                                          @Override
                                          public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                              if (viewClient != null) {
                                                  viewClient.onPageStarted(view, url, favicon);
                                              }
                                              String title = history.getTitleHistory(url);
                                              if (!TextUtils.isEmpty(title) && chromeClient != null) {
                                                  //尝试从历史中获取标题
                                                  //这不是权威渠道，因此页面加载后必须执行js获取标题，并替换此处显示的内容
                                                  chromeClient.onReceivedTitle(view, title);
                                              }
                                          }


                                          @Override
                                          public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                              // In network debug mode the error is shown as a
                                              // toast with code, description and URL instead of
                                              // going to the caller's client. Otherwise only the
                                              // client sees it.
                                              boolean isDebug = NetworkUtil.isDebugEnabled(AppContextHolder.getInstance().getContext());
                                              if (viewClient != null && !isDebug) {
                                                  viewClient.onReceivedError(view, errorCode, description, failingUrl);
                                              }
                                              if (isDebug) {
                                                  ToastUtil.show(
                                                          "errorcode:" + String.valueOf(errorCode)
                                                                  + "\n"
                                                                  + "description:"
                                                                  + description
                                                                  + "\n"
                                                                  + "url:"
                                                                  + failingUrl
                                                  );
                                              }
                                          }

                                          @Override
                                          public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                                              // This overload forwards only main-frame errors,
                                              // only outside debug mode and only on API 23 and
                                              // above, so sub-resource failures never reach the
                                              // caller's client.
                                              if (viewClient != null && request.isForMainFrame() && !NetworkUtil.isDebugEnabled(AppContextHolder.getInstance().getContext()) && Build.VERSION.SDK_INT >= 23) {
                                                  viewClient.onReceivedError(view, request, error);
                                              }
                                          }

                                          @Override
                                          public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                              // The load proceeds only when the pin matches;
                                              // everything else is cancelled. The decision is
                                              // handed over before any reporting, so the analytics
                                              // code below cannot alter it.
                                              boolean checkSsl = SslCertificateChecker.verifyCertificate(error);
                                              if (checkSsl) {
                                                  handler.proceed();
                                              } else {
                                                  handler.cancel();
                                              }
                                              try {
                                                  // Every SSL error, allowed or not, is reported as
                                                  // webview_ssl_error with API level, error code,
                                                  // certificate text and the pin result. For example,
                                                  // an untrusted certificate failing the pin gives
                                                  // localCheck "code:3[false]".
                                                  String code = String.valueOf(error.getPrimaryError());
                                                  String sysVersion = String.valueOf(Build.VERSION.SDK_INT);
                                                  String SslCertificate = String.valueOf(error.getCertificate());
                                                  String localCheck = "code:" + code + "[" + String.valueOf(checkSsl) + "]";

                                                  HashMap<String, String> mapHashMap = new HashMap<>();
                                                  mapHashMap.put("sys_version", sysVersion);
                                                  mapHashMap.put("code", code);
                                                  mapHashMap.put("SslCertificate", SslCertificate);
                                                  mapHashMap.put("localCheck", localCheck);

                                                  // Adds a readable message for each known primary
                                                  // error; unknown codes get an empty message.
                                                  switch (error.getPrimaryError()) {
                                                      case SslError.SSL_DATE_INVALID:
                                                          mapHashMap.put("msg", "The date of the certificate is invalid");
                                                          break;
                                                      case SslError.SSL_EXPIRED:
                                                          mapHashMap.put("msg", "The certificate has expired");
                                                          break;
                                                      case SslError.SSL_IDMISMATCH:
                                                          mapHashMap.put("msg", "Hostname mismatch");
                                                          break;
                                                      case SslError.SSL_INVALID:
                                                          mapHashMap.put("msg", "A generic error occurred");
                                                          break;
                                                      case SslError.SSL_NOTYETVALID:
                                                          mapHashMap.put("msg", "The certificate is not yet valid");
                                                          break;
                                                      case SslError.SSL_UNTRUSTED:
                                                          mapHashMap.put("msg", "The certificate authority is not trusted");
                                                          break;
                                                      default:
                                                          mapHashMap.put("msg", "");
                                                  }

                                                  //统计webviewCode
                                                  try {
                                                      // The installed system WebView package version is
                                                      // added when it can be read. If the lookup fails, it
                                                      // is only logged and the event is still sent.
                                                      PackageInfo packageInfo = AppContextHolder.getInstance().getContext().getPackageManager().getPackageInfo("com.google.android.webview", 0);
                                                      int versionCode = packageInfo.versionCode;
                                                      String versionName = packageInfo.versionName;
                                                      mapHashMap.put("versionCode", String.valueOf(versionCode));
                                                      mapHashMap.put("versionName", versionName);
                                                  } catch (Exception ex) {
                                                      Log.e("WebViewHelper", "getWebviewCode: ", ex);
                                                  }
                                                  AnalyticsUtil.reportEvent(AppContextHolder.getInstance().getContext(), "webview_ssl_error", mapHashMap);
                                              } catch (Exception ex) {
                                                  Log.e("WebViewHelper", "onReceivedSslError: ", ex);
                                              }
                                          }

                                          @Override
                                          public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                              // Every '#' is removed, not just the fragment
                                              // marker, so "a.html#top" becomes "a.htmltop" before
                                              // any handler sees it.
                                              if (url.contains("#")) {
                                                  url = url.replace("#", "");
                                              }
                                              // The caller's client sees the stripped URL first,
                                              // and true from it consumes the navigation.
                                              if (viewClient != null && viewClient.shouldOverrideUrlLoading(view, url)) {
                                                  return true;
                                              }
                                              if (currentMethod == null) { //new一个methon对象
                                                  currentMethod = new Method.Builder()
                                                          .setUrl(url).build();
                                              } else {//method对象不为空，只更改url，其他的不变
                                                  currentMethod.getBuilder()
                                                          .setUrl(url).build();
                                              }
                                              // Next the interceptor may consume the Method, then
                                              // handleMethod. A false result lets WebView load the
                                              // URL itself.
                                              if (interceptor != null && interceptor.handleJsMethod(currentMethod)) {
                                                  return true;
                                              }
                                              return handleMethod(currentMethod);
                                          }
                                      }
        );

        // Registered last, once both clients are installed.
        WebViewRegistry.getInstance().register(this);    //加入注册表
    }


    /**
     * Returns the Referer stored by the previous call and stores the new one for the next call.
     * Calls with "A" then "B" return null, then {Referer=A}, and the store then holds B. A null or
     * empty referer leaves the stored value unchanged.
     */
    public static Map<String, String> refererHeaders(String referer) {
        Map<String, String> headers = new HashMap<String, String>(1);
        if (sharedHeaders.isEmpty()) {
            if (referer != null && !"".equals(referer)) {
                sharedHeaders.put("Referer", referer);
            }
            headers = null;
        } else {
            headers.clear();
            headers.putAll(sharedHeaders);
            if (referer != null && !"".equals(referer)) {
                sharedHeaders.put("Referer", referer);
            }
        }
        return headers;
    }

    /**
     * A URL that CommandFactory maps to a command is always consumed, even when checkVersion
     * refuses it, so WebView never loads it. Otherwise the Method's numeric type decides: types 0
     * to 4, 6 and 8 to 12 are consumed, some with side effects, and any other type returns false
     * so the URL loads normally.
     */
    private boolean handleMethod(Method method) {
        boolean ignore = false;
        BaseCommand baseCommand = CommandFactory.create(context, method.getCurUrl());
        // 如果command不为空，说明处于Command执行列表中，直接执行Command
        if (baseCommand != null) {
            if (baseCommand.checkVersion(true)) {
                baseCommand.setResultListener(commandListener);
                baseCommand.setWebView(webView);
                baseCommand.executeCommand();
            }
            ignore = true;
        }
        // command为空则执行H5Method方法
        else {
            final String url = method.curUrl;
            switch (method.method) {
                case 0:
                case 1:
                case 2:
                case 3: {
                    ignore = true;
                    break;
                }
                case 8: {
                    ignore = true;
                    break;
                }
                case 6: {
                    ignore = true;
                    onResume();
                    break;
                }
                case 12: {
                    ignore = true;
                    break;
                }
                case 4: {
                    ignore = true;
                    // handleMethod is only called with currentMethod, so the popup is given the
                    // content of the Method just built.
                    showLoadingDialog();
                    break;
                }
                case 9: { //header中添加referer
                    ignore = true;
                    Map<String, String> headers = new HashMap<String, String>(1); //创建一个map
                    headers.put("Referer", url);//把referer放入到refer中
                    // Loads the Method's content as a new page, with the intercepted URL sent as
                    // its Referer header.
                    webView.loadUrl(currentMethod.content, headers);
                    break;
                }
                //分享
                case 10: {
                    ignore = true;
                    // Types 10 and 11 ask the page for share info with request codes 5 and 4.
                    // Those codes reach ShareManager as the share flag through shareWithContext.
                    requestShareInfo(5);
                    break;
                }
                case 11: {
                    ignore = true;
                    requestShareInfo(4);
                    break;
                }
                default:
                    break;
            }
        }
        return ignore;
    }

    static void initCookies() {
        if (cookieInitialized) {
            CookieSyncManager.createInstance(AppContextHolder.getInstance().getContext());
            String sessionKey = AccountManager.getAccountManager(AppContextHolder.getInstance().getContext()).getUserModel().getSessionKey();
            String domain = GlobalConfig.getInstance().getDomain();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // All cookies are removed before the current URL is checked, so with no current URL,
            // or one with fewer than three parts, the store is left empty.
            cookieManager.removeAllCookie();
            String cookie = AppContextHolder.getInstance().getContext().getString(R.string.cookie, sessionKey, domain, ResourceUtil.getString(R.string.path));
            if (!TextUtils.isEmpty(H5BrowserActivity.currentUrl)) {
                String[] currentUrl = H5BrowserActivity.currentUrl.split("/");
                if (currentUrl.length >= 3) {
                    String host = currentUrl[0] + "//" + currentUrl[2];
                    cookieManager.setCookie(host, cookie);
                    CookieSyncManager.getInstance().sync();
                }
            }
        }
    }


    /**
     * Replaces any pending share with one that carries shareType as its request code. It then asks
     * page script for share info with code 200; the reply is handled in handleShareJson.
     */
    private void requestShareInfo(final int shareType) {
        final ShareHandler pendingShare = new ShareHandler(context, webView);
        pendingShare.setRequestCode(shareType);
        jsBridge.setPendingShare(pendingShare);
        jsBridge.callJsReceiver("iosInterface.getShareInfo()", 200);
    }

    /**
     * Holds the context and WebView weakly, so a share reply arriving after the screen is gone
     * does nothing. A null requestCode, as set by share, selects the Activity path; a code selects
     * shareWithContext with that code as the flag.
     */
    private static class ShareHandler {
        private WeakReference<Context> contextRef;
        private WeakReference<WebView> viewRef;
        private Integer requestCode;

        ShareHandler(Context context, WebView view) {
            contextRef = new WeakReference<>(context);
            viewRef = new WeakReference<>(view);
        }

        /**
         * If shareInfo.cmd names a known command, that command runs instead of a share. Otherwise
         * ShareManager shares with title and description, passing "5" when a big image URL is
         * present and "1" otherwise.
         */
        private void shareWithActivity(ShareInfoBean shareInfo, Activity context, WebView webView) {
            BaseCommand shareCommand = CommandFactory.create(context, shareInfo.cmd);
            if (shareCommand == null) {
                ShareContent shareContent = ShareContentFactory.create(shareInfo);
                ShareComponentData shareComponentData = new ShareComponentData();
                shareComponentData.setTitle(shareInfo.shareTitle);
                shareComponentData.setDesc(shareInfo.shareDesc);
                ShareManager manager = ShareManager.getInstance();
                ShareCallback shareCallback = new ShareCallback();
                manager.setCallback(shareCallback);
                if (!TextUtils.isEmpty(shareInfo.bigImgUrl)) {
                    manager.prepare(shareComponentData).share("5", shareContent);
                } else {
                    manager.prepare(shareComponentData).share("1", shareContent);
                }
            } else {
                if (shareCommand.checkVersion(true)) {
                    shareCommand.setWebView(webView);
                    shareCommand.executeCommand();
                }
            }
        }

        /**
         * Applies the same command-first rule as shareWithActivity, but sets no title or
         * description and passes the request code to share as the flag.
         */
        private void shareWithContext(ShareInfoBean shareInfo, Context context, WebView webView, int flag) {
            BaseCommand shareCommand = CommandFactory.create(context, shareInfo.cmd);
            if (shareCommand == null) {
                ShareContent shareContent = ShareContentFactory.create(shareInfo);
                ShareManager manager = ShareManager.getInstance();
                ShareCallback shareCallback = new ShareCallback();
                manager.setCallback(shareCallback).share(shareContent, flag);
            } else if (shareCommand.checkVersion(true)) {
                shareCommand.setWebView(webView);
                shareCommand.executeCommand();
            }
        }

        void handleShareInfo(ShareInfoBean shareInfo) {
            Context context = contextRef.get();
            // Stops when the context was collected or is a finishing Activity, and likewise when
            // the WebView was collected.
            if (context == null || context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            WebView webView = viewRef.get();
            if (webView == null) {
                return;
            }

            // The log command runs before the share and is checked with checkVersion(false),
            // whereas share commands use true.
            if (!TextUtils.isEmpty(shareInfo.logCmd)) {
                BaseCommand logCommand = CommandFactory.create(context, shareInfo.logCmd);
                if (logCommand != null && logCommand.checkVersion(false)) {
                    logCommand.executeCommand();
                }
            }
            // With no code and a context that is not an Activity, nothing is shared, though the
            // log command above has already run.
            if (requestCode == null) {
                if (context instanceof Activity) {
                    shareWithActivity(shareInfo, (Activity) context, webView);
                }
            } else {
                shareWithContext(shareInfo, context, webView, requestCode);
            }
        }

        void setRequestCode(Integer requestCode) {
            this.requestCode = requestCode;
        }
    }

    /**
     * An inner class, so it reads the helper's current chromeClient and webView when a message
     * arrives. Codes 200 and 201 are fixed. Any other code looks up a one-shot listener in
     * callbacks, calls it and removes it.
     */
    private class JsBridgeReceiver implements JsMessageListener {

        private HashMap<Integer, JsMessageListener> callbacks = new HashMap<>();

        private ShareHandler pendingShare;

        private void handleShareJson(String json) {
            // The pending handler is taken and cleared before parsing. A reply that fails to parse
            // still uses up the request, and a reply with no request pending is ignored.
            ShareHandler pendingShare = this.pendingShare;
            this.pendingShare = null;
            if (pendingShare != null) {
                ShareInfoBean shareInfo = JsonUtil.parse(json, ShareInfoBean.class);
                if (shareInfo != null) {
                    pendingShare.handleShareInfo(shareInfo);
                }
            }

        }

        void setPendingShare(ShareHandler handler) {
            this.pendingShare = handler;
        }

        @Override
        public void onJsMessage(String json, int callbackCode) {
            switch (callbackCode) {
                case 200: {
                    handleShareJson(json);
                    break;
                }
                case 201: {
                    if (chromeClient != null) {
                        chromeClient.onReceivedTitle(webView, json);
                    }
                    break;
                }
                default: {
                    Set<Integer> keys = callbacks.keySet();
                    for (Integer key : keys) {
                        if (callbackCode != key) {
                            continue;
                        }
                        JsMessageListener listener = callbacks.get(key);
                        if (listener != null) {
                            listener.onJsMessage(json, callbackCode);
                        }
                        // The loop breaks right after removing, so iteration never continues over
                        // the key set it has just changed.
                        callbacks.remove(key);
                        break;
                    }
                    break;
                }
            }
        }

        void callJsReceiver(String json, int callbackCode) {
            // Produces, for example, javascript:bridge.receiver(document.title,201). The first
            // argument is inserted unquoted as script, so the page evaluates it before
            // bridge.receiver sees the value.
            webView.loadUrl(String.format(Locale.getDefault(), "javascript:bridge.receiver(%1$s,%2$d)", json, callbackCode));
        }
    }

    private void showLoadingDialog() {
        if (dialogEnabled) {
            // The popup is created on first use and then reused for later type-4 requests.
            if (loadingDialog == null) {
                loadingDialog = new SavePicturePopup(context);
            }
            loadingDialog.show(webView, currentMethod.content);
        }
    }

    private void configureWebView() {
        webView.requestFocusFromTouch();
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setVerticalScrollBarEnabled(false);
        String userAgent = webView.getSettings().getUserAgentString();
        // The user agent becomes the WebView default plus a space and the configured H5 suffix.
        userAgent += " " + GlobalConfig.getInstance().getH5UserAgent();
        webView.getSettings().setUserAgentString(userAgent);
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, compatibility mode is set for mixed secure and insecure
            // content.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The setter exists from API 17, the first level above 16. Any Throwable is caught, so a
        // WebView that rejects it only logs.
        if (Build.VERSION.SDK_INT > 16) {
            try {
                settings.setMediaPlaybackRequiresUserGesture(false);
            } catch (Throwable e) {
                Log.e("WebViewHelper", "setSettings: ", e);
            }
        }
        // Page script sees the shared jsBridge receiver, wrapped in JsBridge, under the name from
        // R.string.call_object_name.
        webView.addJavascriptInterface(new JsBridge(jsBridge), context.getString(R.string.call_object_name));
    }

    public void onResume() {
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 分享，通过webView获取js中的字符串
     */
    public void share(Activity activity) {
        // Unlike requestShareInfo, no request code is set, so handleShareInfo takes the Activity
        // path with title and description.
        ShareHandler pendingShare = new ShareHandler(activity, webView);
        jsBridge.setPendingShare(pendingShare);
        //获取js中的getShareInfo，通过getShareInfo参数信息，处理分享逻辑
        jsBridge.callJsReceiver("iosInterface.getShareInfo()", 200);
    }

    public void shareWithFlag(Activity activity, boolean ZoneAndWx) {
        share(activity);
    }

    /**
     * The helper's own clients forward events to this one; setting null stops the forwarding.
     */
    public void setChromeClient(WebChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    public void setViewClient(WebViewClient viewClient) {
        this.viewClient = viewClient;
    }

    public void setInterceptor(JsMethodHandler interceptor) {
        this.interceptor = interceptor;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setFileChooser(FileChooserCallback fileChooser) {
        this.fileChooser = fileChooser;
    }

    /**
     * Detaches the helper's clients from the WebView and drops the WebView, caller clients,
     * interceptor and page listener. The progress listener, file chooser and popup are kept, and
     * the WebView itself is not destroyed here.
     */
    public void release() {
        if (this.webView != null) {
            this.webView.setWebViewClient(null);
            this.webView.setWebChromeClient(null);
        }
        if (this.launcherRef != null) {
            this.launcherRef.clear();
        }
        this.webView = null;
        this.chromeClient = null;
        this.viewClient = null;
        this.interceptor = null;
        this.pageListener = null;
    }

    /**
     * Acts only on http and https URLs. When the host ends with the configured domain, the first
     * host label decides: one or two characters starting with 's' leave the page alone, and any
     * other label clears history and reloads the same URL. Hosts outside the domain get a plain
     * reload, and a URL with no path after the host clears history and reloads.
     */
    void reloadWithHistory() {
        if (this.webView != null) {
            String curUrl = this.webView.getUrl();
            //重新加载webview
            if (URLUtil.isHttpsUrl(curUrl) || URLUtil.isHttpUrl(curUrl)) {
                int httpsIndex = curUrl.indexOf("://");
                int pathStartIndex = curUrl.indexOf("/", httpsIndex + 3);
                if (pathStartIndex > 0) {
                    String domain = GlobalConfig.getInstance().getDomain();
                    String path = curUrl.substring(pathStartIndex);
                    String host = curUrl.substring(httpsIndex + 3, pathStartIndex);
                    if (host.endsWith(domain)) {
                        String sub = host.substring(0, host.indexOf('.'));
                        if (sub.length() <= 2 && sub.charAt(0) == 's') {
                            //正常的h5地址
                        } else {
                            this.webView.clearHistory();
                            this.webView.loadUrl(curUrl);
                        }
                    } else {
                        this.webView.reload();//重新加载
                    }
                } else {
                    this.webView.clearHistory();
                    this.webView.loadUrl(curUrl);
                }
            }
        }
    }

    /**
     * openChooser receives single-result callbacks from the openFileChooser overloads with codes
     * 0, 3 and 4. openChooserWithParams receives the array callback and parameters from
     * onShowFileChooser.
     */
    public interface FileChooserCallback {
        void openChooser(ValueCallback valueCallback, int requestCode);

        void openChooserWithParams(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileChooserParams);
    }

    /**
     * Receives each WebView progress value, from 0 to 100, after the caller's chrome client has
     * been given it.
     */
    public interface ProgressListener {
        void onProgress(int progress);
    }

    public interface PageListener {

    }
}
