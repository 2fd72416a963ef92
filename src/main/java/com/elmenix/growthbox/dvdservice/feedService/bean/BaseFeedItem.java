/*
 * Base row view for the feed: a FrameLayout that hosts one content view, either inflated from a
 * layout resource or passed in, and sizes it from a stored width, height and top margin.
 * Subclasses implement onBindContent. The adapter calls bindContent, which uses isAlwaysShow and
 * the data list to decide whether to bind and show the content or hide it. The click helpers pass
 * a FeedCommand's content string to CommandFactory, which runs against the current activity. Each
 * size or margin setter stores its value and reapplies the layout params; because bindContent
 * shows mContentView, a subclass sets its content view before the first bind.
 */
package com.elmenix.growthbox.dvdservice.feedService.bean;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elmenix.growthbox.dvdsupport.command.BaseCommand;
import com.elmenix.growthbox.dvdsupport.command.CommandFactory;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

import org.xmlpull.v1.XmlPullParser;

public abstract class BaseFeedItem extends FrameLayout {

    private static final String TAG = "BaseFeedItem";
    public static final String NAMESPACE = "http://schemas.android.com/apk/res/android";

    /**
     * 规格宽度
     */
    protected final static float DESIGNED_WIDTH_DIP = 375f;

    protected View mContentView;
    /**
     * Width in px or a LayoutParams constant such as MATCH_PARENT. setContentView reads it from
     * the layout, and applyLayoutParams reapplies it.
     */
    private int mContentWith;
    private int mContentHeight;
    /**
     * Top margin in px, set through setMarginTop and written into the content view's params.
     */
    private int mMarginTop;
    private Context mContext;
    /**
     * Adapter position from the last bindContent call, stored before onBindContent runs so
     * subclasses can read it there.
     */
    protected int position;

    /**
     * 默认展示
     */
    protected String SHOW_LINE = "1";

    public BaseFeedItem(Context context) {
        super(context);

        // 1x1 占位view
        View view = new View(context);
        view.setLayoutParams(new FrameLayout.LayoutParams(1, 1));
        addView(view);

        mContext = context;
        // Used when the content view's layout gives no size: full width, and a height that wraps
        // the content.
        mContentWith = LayoutParams.MATCH_PARENT;
        mContentHeight = LayoutParams.WRAP_CONTENT;
    }

    /**
     * Read-only holder exposing a default scale, a designed width in pixels and a scaled pixel
     * value, with no setters in this class.
     */
    public static class ViewScale {
        private float mDefaultScale;// 默认缩放倍数
        private int mDesignedPixels;// 规格宽度
        private int mScalePixels;

        public float getDefaultScale() {
            return this.mDefaultScale;
        }

        public int getDesignedPixels() {
            return this.mDesignedPixels;
        }

        public int getScalePixels() {
            return this.mScalePixels;
        }
    }

    /**
     * 解析尺寸，(单位Dp)
     */
    private float parseDip(String res) {
        // Lower-casing first lets "16DP" and "16dp" parse alike. Example: "16dp" gives 16.0, while
        // "match_parent" has neither suffix and gives NaN, as does a bad number such as "xdp".
        res = res.toLowerCase();
        float result = Float.NaN;
        if (res.endsWith("dip")) {

            String value = res.substring(0, res.length() - 3);

            try {
                result = Float.valueOf(value);
            }
            catch (Exception e) {
                Log.d(TAG, "parseDipValue: " + e.getMessage());
            }
        }
        else if (res.endsWith("dp")) {

            String value = res.substring(0, res.length() - 2);

            try {
                result = Float.valueOf(value);
            }
            catch (Exception e) {
                Log.d(TAG, "parseDipValue: " + e.getMessage());
            }
        }

        return result;
    }

    /**
     * 应用参数
     */
    private void applyLayoutParams() {
        // Does nothing until a content view exists; the values stay stored and are applied when
        // setContentView runs.
        if (mContentView != null) {

            // The cast expects FrameLayout params, which setContentView(View) and the fallback
            // branch of setContentView(int) both set.
            LayoutParams params = (FrameLayout.LayoutParams)mContentView.getLayoutParams();
            params.width = mContentWith;
            params.height = mContentHeight;
            params.topMargin = mMarginTop;

            mContentView.setLayoutParams(params);
        }
    }

    /**
     * 执行客户端命令
     */
    private void runCommand(String id) {
        // Commands need a current activity; with none on ActivityStack, the click does nothing.
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        if (activity != null) {
            BaseCommand baseCommand = CommandFactory.create(activity, id);
            // A null command or a failed version check also drops the click without notice.
            if (baseCommand != null && baseCommand.checkVersion(true)) {
                baseCommand.executeCommand();
            }
        }
    }

    /**
     * 绑定成数据
     */
    public abstract void onBindContent(BaseFeedItemContent content);

    /**
     * 绑定数据
     * 
     * @return true 显示
     */
    public final boolean bindContent(BaseFeedItemContent content, int position) {
        boolean isShow;
        this.position = position;

        // An always-show row is bound even when it has no data, so its template must cope with an
        // empty or null data list.
        if (content.isAlwaysShow()) {

            onBindContent(content);
            mContentView.setVisibility(View.VISIBLE);

            isShow = true;
        }
        else if (hasDataList(content)) {

            onBindContent(content);
            mContentView.setVisibility(View.VISIBLE);

            isShow = true;
        }
        else {

            // The null check lets an item with no content view, such as EmptyFeedItem, simply
            // report false.
            if (mContentView != null) {
                mContentView.setVisibility(View.GONE);
            }

            isShow = false;
        }

        return isShow;
    }

    /**
     * 是否有数据列表
     * 
     * @param content ViewData
     * @return true 非空 / false 空
     */
    public boolean hasDataList(BaseFeedItemContent content) {
        // Null content, and a null or empty data list, both count as no data.
        return content != null && !CollectionUtil.isEmpty(content.getDataList());
    }

    /**
     * 处理BaseFeedItemDataContent点击响应
     */
    public void  handleDataClick(BaseFeedItemDataContent feedItemDataContent){
        // A click with no command, or with an empty content string, is ignored.
        if(feedItemDataContent != null && feedItemDataContent.getCommand() != null){
            String content = feedItemDataContent.getCommand().getContent();
            if (!TextUtils.isEmpty(content)) {
                runCommand(content);
            }
        }
    }

    /**
     * 处理FeedCommand点击响应
     */
    public void  handleCommand(FeedCommand feedCommand){
        if(feedCommand != null){
            String content = feedCommand.getContent();
            if (!TextUtils.isEmpty(content)) {
                runCommand(content);
            }
        }
    }

    /**
     * 点击响应
     * 
     * @param view Auto onClick
     * @param obj 点击数据
     */
    protected final void bindDataClick(View view, final BaseFeedItemDataContent obj) {

        if (view != null) {
            // The listener captures obj, so the click sends the data bound at this moment; a
            // rebind must call this again to replace it.
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    handleDataClick(obj);
                }
            });
        }
    }

    /**
     * 点击响应
     * 
     * @param view Auto onClick
     * @param command 点击命令
     */
    protected final void bindCommandClick(View view, final FeedCommand command) {

        if (view != null) {
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    handleCommand(command);

                }
            });
        }
    }

    /**
     * 解析背景色
     */
    protected int parseBackgroundColor(String color, int defColor) {
        int valueDefColor = defColor;

        // A string of two characters or fewer keeps the default color.
        if (color != null && color.length() > 2) {
            try {
                char[] chars = color.toCharArray();
                // The character at index 1 becomes '#' and parsing starts there, which drops index
                // 0; example: "0xFF8800" becomes "#FF8800". Any string that Color.parseColor
                // rejects leaves the default.
                chars[1] = '#';

                valueDefColor = Color.parseColor(String.copyValueOf(chars, 1, color.length() - 1));
            }
            catch (Exception e) {
                Log.d(TAG, "setContentBackgroundColor: " + e.getMessage());
            }

        }

        return valueDefColor;
    }

    /**
     * 设置内容背景色，辅助函数
     */
    protected void setContentBackgroundColor(String colorCode) {
        // White is used when the code is missing or cannot be parsed.
        mContentView.setBackgroundColor(parseBackgroundColor(colorCode, Color.WHITE));
    }

    /**
     * Hides the cells from index from on, and drops their clicks, so a reused row shows nothing of
     * an earlier, longer list.
     */
    protected static void hideCells(View[] images, View[] titles, int from) {
        // titles must be at least as long as images; when from is at or past images.length,
        // nothing changes. INVISIBLE keeps each cell's space in the layout.
        for (int i = from; i < images.length; i++) {
            images[i].setVisibility(View.INVISIBLE);
            titles[i].setVisibility(View.INVISIBLE);
            images[i].setOnClickListener(null);
        }
    }

    public int getContentHeight() {
        return this.mContentHeight;
    }

    public View getContentView() {
        return this.mContentView;
    }

    public int getContentWith() {
        return this.mContentWith;
    }

    public int getMarginTop() {
        return this.mMarginTop;
    }

    public void setContentHeight(int contentHeight) {
        mContentHeight = contentHeight;
        applyLayoutParams();
    }

    /**
     * 设置内容view
     */
    protected final void setContentView(int resId) {
        // Inflating with this as the parent, but without attaching, lets the XML's layout
        // attributes produce params, which are read next.
        mContentView = LayoutInflater.from(getContext()).inflate(resId, this, false);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)mContentView.getLayoutParams();

        // When params exist, the size from the XML is used as it stands.
        if (params != null) {
            mContentWith = params.width;
            mContentHeight = params.height;

            addView(mContentView);
            applyLayoutParams();
        }
        else {

            try {
                XmlResourceParser parser = mContext.getResources().getLayout(resId);

                int type;
                // Skips ahead to the root element's start tag; reaching the end of the document
                // first leaves the defaults in place.
                while ((type = parser.next()) != XmlPullParser.START_TAG
                        && type != XmlPullParser.END_DOCUMENT) {

                    // 空
                }

                if (type == XmlPullParser.START_TAG) {

                    String sLayoutWidth = parser.getAttributeValue(NAMESPACE, "layout_width");
                    String sLayoutHeight = parser.getAttributeValue(NAMESPACE, "layout_height");

                    float fScale;

                    // 宽度
                    if (!TextUtils.isEmpty(sLayoutWidth)) {
                        fScale = parseDip(sLayoutWidth);

                        // Only positive dp values count: "match_parent" and "wrap_content" parse
                        // to NaN and keep the defaults. Example: "120dp" becomes
                        // ScreenUtil.dpToPx(120).
                        if (!Float.isNaN(fScale) && fScale > 0) {
                            mContentWith = ScreenUtil.dpToPx(fScale);
                        }
                    }

                    // 高度
                    if (!TextUtils.isEmpty(sLayoutHeight)) {
                        fScale = parseDip(sLayoutHeight);

                        if (!Float.isNaN(fScale) && fScale > 0) {
                            mContentHeight = ScreenUtil.dpToPx(fScale);
                        }
                    }
                }
            }
            catch (Exception e) {
                // A failure while reading the layout is logged, and the default sizes are used.
                Log.d("BaseFeedItem", "setContentView: " + e.getMessage());
            }

            FrameLayout.LayoutParams newParams = new FrameLayout.LayoutParams(mContentWith,
                    mContentHeight);
            addView(mContentView, newParams);
            applyLayoutParams();
        }
    }

    /**
     * 设置内容view
     */
    protected void setContentView(View contentView) {
        mContentView = contentView;
        // Uses the stored width and height, so setContentHeight must be called before this to size
        // a view passed in this way.
        mContentView.setLayoutParams(new FrameLayout.LayoutParams(mContentWith, mContentHeight));
        addView(contentView);
        applyLayoutParams();
    }

    public void setMarginTop(int topPx) {
        mMarginTop = topPx;
        applyLayoutParams();
    }

    /**
     * Parses a dp number held in a string; example: "10" becomes ScreenUtil.dpToPx(10). Null or
     * empty resets the margin to 0, while text that is not a number is logged and leaves the
     * margin unchanged.
     */
    public void setMarginTop(String str) {

        if (!TextUtils.isEmpty(str)) {

            try {
                setMarginTop(ScreenUtil.dpToPx(Float.valueOf(str).floatValue()));
            }
            catch (NumberFormatException e) {
                Log.e(TAG, "setMarginTop: ", e);
            }
        }
        else {
            setMarginTop(0);
        }
    }

}
