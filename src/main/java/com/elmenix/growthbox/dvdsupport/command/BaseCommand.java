/*
 * Represents one command sent from a web page, split into scheme, host, action, params, callback
 * and minimum version. CommandFactory.create fills these fields, and the caller attaches a WebView
 * and listener through the setters. executeCommand invokes the no-argument method named by action
 * on the concrete subclass, and tryToLoadCallback reports a numeric code back to the page as a
 * JavaScript call.
 */
package com.elmenix.growthbox.dvdsupport.command;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdsupport.util.AppUtil;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc ：DVD命令的基类
 */
public abstract class BaseCommand {

    protected Context context;

    protected WebView webView;

    protected String url;
    /**
     * 命令的scheme
     */
    protected String scheme;
    /**
     * 命令的类别
     */
    protected String host;
    /**
     * 命令的具体动作
     */
    protected String action;
    /**
     * 命令的参数
     */
    protected String params;
    /**
     * 回调js的方法名
     */
    protected String callback;
    /**
     * 最小支持版本
     */
    protected String minVersion;

    protected String commandName;

    protected Bundle extra;

    protected CommandResultListener resultListener;

    /**
     * 生成js回调的url
     *
     * @param code             状态码
     */
    String buildCallbackUrl(int code) {
        // Wraps the code as a string in JSON, e.g. callback onDone and code 0 give
        // javascript:onDone({"code":"0"}); if building the JSON fails, the WebView's current URL
        // is returned instead, or an empty string when there is no WebView.
        String result;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", String.valueOf(code));
            result = "javascript:" + this.callback + "(" + jsonObject.toString() + ")";
        } catch (JSONException e) {
            Log.e("DVDCommand", "getH5CallBackString: ", e);
            result = webView != null ? webView.getUrl() : "";
        }
        return result;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setResultListener(CommandResultListener listener) {
        this.resultListener = listener;
    }

    /**
     * 检查最小版本号
     *
     * @return 当前的版本号是否大于最小支持版本
     */
    public boolean checkVersion(boolean causeToast) {
        // Returns what AppUtil.isVersionAtMost reports for minVersion; the update toast appears
        // only when that result is false and causeToast is true.
        boolean ok = AppUtil.isVersionAtMost(this.minVersion);
        if (!ok && causeToast) {
            ToastUtil.showToast(R.string.default_update_tip);
        }
        return ok;
    }

    /**
     * 尝试在webview执行js回调，当前必须运行在ui线程
     */
    public final void tryToLoadCallback(int code) {
        // Nothing is loaded when there is no WebView or when callback is not a dotted chain of
        // identifiers: window.cb passes, while cb() or names with quotes or spaces are skipped.
        if (webView == null || TextUtils.isEmpty(callback)
                || !callback.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")) {
            return;
        }
        try {
            String url = buildCallbackUrl(code);
            webView.loadUrl(url);
        } catch (Exception e) {
            Log.e("DVDCommand", "tryToLoadH5CallBack: ", e);
        }
    }

    public synchronized void executeCommand() {
        // Only the growthbox scheme, in any letter case, is dispatched.
        if (TextUtils.equals(scheme.toLowerCase(), "growthbox")) {
            try {
                // getDeclaredMethod matches only a no-argument method declared on that exact
                // class; a missing class or method, or an exception thrown by the action itself,
                // is logged and swallowed.
                Class clazz = CommandFactory.loadClass("com.elmenix.growthbox.dvdbusiness.command.DVD" + commandName + "Command");
                Method method = CommandFactory.getMethod(clazz, action);
                if (method != null) {
                    method.invoke(this);
                }
            } catch (Exception e) {
                Log.e("DVDCommand", "from method executeCommand", e);
            }
        }

    }

    @Override
    public String toString() {
        return "DVDCommand{" +
                "context=" + context +
                ", webView=" + webView +
                ", url='" + url + '\'' +
                ", examplevendor='" + scheme + '\'' +
                ", host='" + host + '\'' +
                ", action='" + action + '\'' +
                ", params='" + params + '\'' +
                ", callback='" + callback + '\'' +
                ", minv='" + minVersion + '\'' +
                ", mCommandName='" + commandName + '\'' +
                ", extra=" + extra +
                ", mResultListener=" + resultListener +
                '}';
    }
}
