/*
 * Parses a URL into an action code plus details. Builder.setUrl stores the URL, and build() runs
 * dispatchUrl. dispatchUrl fills a Method with the scheme, path segments and query parameters from
 * PageRouter, then picks the action code by scheme, refining it in neng or dvd. The domain from
 * GlobalConfig is read on every check, so home-page and new-page matching follow its current
 * value.
 */
package com.elmenix.growthbox.dvdbusiness.h5.bean;

import android.text.TextUtils;

import com.elmenix.growthbox.dvdbusiness.http.GlobalConfig;
import com.elmenix.growthbox.dvdsupport.util.PageRouter;

import java.util.Arrays;
import java.util.Map;
import java.util.regex.Pattern;

public class Method {

    public static class Builder {
        /**
         * Created on the first build and then reused, so every build from one Builder returns the
         * same object with refreshed fields.
         */
        Method method;
        String url;

        private void dispatchUrl() {
            // An empty or null URL fails here with NullPointerException before anything is parsed.
            if (TextUtils.isEmpty(url))
                throw new NullPointerException();

            if (method == null) {
                method = new Method();
                method.builder = this;
            }

            // The Method is reused, so every field is reset here; otherwise a content or
            // methodName from an earlier URL would survive a re-parse.
            method.method = method_normal;
            method.curUrl = url;
            method.head = PageRouter.getScheme(url);
            method.perArea = PageRouter.getPathSegments(url);
            method.params = PageRouter.getQueryParams(url);
            method.content = null;
            method.methodName = null;

            String head = method.head;
            // The scheme picks the parser. "neng" URLs are matched by method name, "dvd" URLs by
            // their first path segment, and "pririfen" URLs become a command. Any other scheme
            // counts as the home page only when the URL ends with the domain, and otherwise stays
            // method_normal.
            if ("neng".equals(head))
                neng(method, url);
            else if ("dvd".equals(head))
                dvd(method, url);
            else if (TextUtils.equals("pririfen", head)) {
                method.method = method_cmd;
            } else if (head != null && isIndexUrl(url)) {
                method.method = method_gohome;
                // Here methodName is set to "gohome", whereas the home branch inside dvd leaves it
                // null.
                method.methodName = "gohome";
            }
        }

        private static String doMain() {
            return GlobalConfig.getInstance().getDomain();
        }

        private static void dvd(Method method, String url) {
            // Starts as unknown and stays so when the URL is neither the home page nor a
            // recognised first path segment.
            method.method = method_unsearch;
            String areaName = null;

            if (isIndexUrl(url)) {
                method.method = method_gohome;
            } else {
                if (method.perArea != null && method.perArea.length > 0) {
                    areaName = method.perArea[0];
                }
                // 支付
                if ("app_pay".equals(areaName)) {
                    method.method = method_toPay;
                    method.methodName = "app_pay";
                    // For payment the query params are replaced by params parsed from the last
                    // path segment, and pay_id is read from those.
                    method.params = PageRouter.parseParams(method.perArea[method.perArea.length - 1]);

                    if (method.params != null)
                        method.content = method.params.get("pay_id");
                }
                //确认订单
                else if ("confirm.order.com".equals(areaName)) {
                    method.method = method_verifyOrder;
                    method.methodName = "confirm.order.com";

                    if (method.params != null)
                        method.content = method.params.get("order_id");
                }
                // 弹出新网页
                else if (areaName != null && Pattern.compile("([\\w-]+\\.)+" + Pattern.quote(doMain())).matcher(areaName).matches()) {
                    // The first segment must be one or more labels, each ending in a dot, followed
                    // by the quoted domain: with domain example.com, m.example.com matches but
                    // example.com alone does not.
                    method.method = method_newUrl;

                    method.methodName = "newUrl";
                }
            }
        }

        private static boolean isIndexUrl(String url) {
            String domain = doMain();
            return url.equals("/")
                    || url.endsWith(domain)
                    || url.endsWith(domain + "/");
        }

        private static void neng(Method method, String url) {
            method.method = method_unsearch;
            // The pattern captures the word characters after "base" and at least one non-word
            // character, so a URL containing base.share yields share. A name matching none of the
            // constants below leaves method unknown; equals is called on the constant, so a null
            // name takes that path too.
            method.methodName = PageRouter.matchGroup(url, "base\\W{1,}(\\w{1,})");

            if (ready.equals(method.methodName)) {
                method.method = method_ready;
            } else if (balance.equals(method.methodName)) {
                method.method = method_balance;
            } else if (share.equals(method.methodName)) {
                method.method = method_share;
            } else if (savePic.equals(method.methodName)) {
                method.method = method_savePic;

                // Content is the text between the last "['" and the last "']": for
                // savePic(['a.png']) it is a.png, while [''] gives endIndex equal to startIndex
                // and leaves content null.
                int startIndex = url.lastIndexOf("['");
                if (startIndex >= 0) {
                    startIndex += 2;
                    int endIndex = url.lastIndexOf("']");
                    if (endIndex > startIndex) {
                        method.content = url.substring(startIndex, endIndex);
                    }
                }
            } else if (searchclassroom.equals(method.methodName)) {
                method.method = method_searchclassroom;
            } else if (shareWechatTimeline.equals(method.methodName)) {
                method.method = method_share_wechatTimeline;
            } else if (shareWechatFriend.equals(method.methodName)) {
                method.method = method_share_wechatFriend;
            }
        }

        /**
         * Each call re-parses the stored URL into the same Method, so results returned earlier
         * change too.
         */
        public Method build() {
            dispatchUrl();
            return method;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }

    public static final int method_unsearch = 0;//未知的
    public static final int method_balance = 1;//充值
    public static final int method_share = 2;//分享的
    public static final int method_ready = 3;//准备好了
    public static final int method_savePic = 4;//需要存图片的
    public static final int method_searchclassroom = 5;
    public static final int method_gohome = 6;
    public static final int method_toPay = 7;
    public static final int method_verifyOrder = 8;
    public static final int method_newUrl = 9;   //跳转到新的h5界面
    public static final int method_share_wechatTimeline = 10; //分享到微信朋友圈
    public static final int method_share_wechatFriend = 11; //分享给朋友
    public static final int method_cmd = 12;

    /**
     * Set before any parsing; it remains for schemes other than neng, dvd and pririfen when the
     * URL is not the home page.
     */
    public static final int method_normal = -1;

    private static String balance = "balance";
    private static String share = "share";
    private static String ready = "ready";
    private static String savePic = "savePic";
    /**
     * Names match case-sensitively, so only searchClassroom with a capital C selects
     * method_searchclassroom.
     */
    private static String searchclassroom = "searchClassroom";
    public static String shareWechatTimeline = "share_to_wechat_timeline";
    public static String shareWechatFriend = "share_to_wechat_friend";

    public int method;
    public String head;
    public String curUrl;
    public String[] perArea;
    public Map<String, String> params;
    public String content;
    public String methodName;
    private Builder builder;

    /**
     * Private, so a Method can only come from a Builder, which also links itself through the
     * builder field.
     */
    private Method() {
    }

    public Builder getBuilder() {
        return builder;
    }

    public String getCurUrl() {
        return curUrl;
    }

    @Override
    public String toString() {
        return "Method{" +
                "method=" + method +
                ", head='" + head + '\'' +
                ", curUrl='" + curUrl + '\'' +
                ", perArea=" + Arrays.toString(perArea) +
                ", params=" + params +
                ", content='" + content + '\'' +
                ", methodName='" + methodName + '\'' +
                ", builder=" + builder +
                '}';
    }
}
