/*
 * Shows a list of short single-line text tags that flow left to right and wrap onto new rows, up
 * to a row limit. setData builds one SimpleTextView per bean and forwards its clicks to the
 * registered listener. onMeasure sets each child's padding, measures it at its natural size and
 * walks the row-wrapping arithmetic to get the total height. onLayout repeats the same walk to
 * place each child, so it relies on onMeasure for both the child sizes and the spacing fields.
 */
package com.elmenix.growthbox.dvdbusiness.home.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.home.bean.SearchHistoryBean;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;

import java.util.List;

/**
 * 描述： 根据最先view的长和宽，最后计算总的宽和高
 */

public class AutoView extends ViewGroup {
    private Context context;
    private int horizontalPadding = ScreenUtil.dpToPx(13);
    private int verticalPadding = ScreenUtil.dpToPx(4);
    private final int horizontalMargin = ScreenUtil.dpToPx(5);
    /**
     * The gap between tags on a row, also added to every row's height; onMeasure may shrink it,
     * and onLayout reads whatever value onMeasure left.
     */
    private int itemSpacing = ScreenUtil.dpToPx(10);
    private boolean hasBackground = true; // 是否有背景,默认有背景
    /**
     * Large enough to act as no limit until setData replaces it.
     */
    private int maxRows = 1000;
    private OnItemClickListener itemClickListener;

    public AutoView(Context context) {
        super(context);
        this.context = context;
    }

    public AutoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AutoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    //根据数据，填充数据到每一个TextView中
    public void setData(List<SearchHistoryBean> data, int maxRows) {
        // A null or empty list returns at once, leaving the previous children and maxRows in
        // place.
        if (!CollectionUtil.isEmpty(data)) {
            this.maxRows = maxRows; // 设置最大行数
            removeAllViews(); // 先移除数据，再重新添加子View
            for (SearchHistoryBean bean : data) {
                final SimpleTextView textView = new SimpleTextView(context);
                textView.setText(bean.getKey());
                textView.setClickable(true);
                textView.setTextSize(14);
                textView.setMaxEms(8);
                textView.setMaxLines(1);
                textView.command = bean.getCommand();
                textView.subtitle = bean.getType(); //将type 字段传递给simpleTextview 的subtitle 字段
                textView.setEllipsize(TextUtils.TruncateAt.END);
                // A non-empty type is treated as a colour: "0xFF3366" becomes "#FF3366" before
                // Color.parseColor; a string it cannot parse throws, is caught, and the text keeps
                // its default colour.
                if (!TextUtils.isEmpty(bean.getType())) {
                    try {
                        String type = bean.getType();
                        if (type.contains("0x")) {
                            type = "#" + type.replace("0x", "");
                        }
                        textView.setTextColor(Color.parseColor(type));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    textView.setTextColor(0xff666666);
                }

                //设置点击事件
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SimpleTextView t = (SimpleTextView) v;
                        // The listener is read at click time, so it may be registered before or
                        // after setData.
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(t);
                        }
                    }
                });
                addView(textView);
            }
        }
    }

    //确定子view的位置
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // offsetX is the right edge of the last placed child and offsetY the 1-based row; each row
        // is height + itemSpacing tall, with the gap above the child. Example with margin 5,
        // spacing 10, width 300 and height 40: a first child of width 100 gives offsetX 88 and
        // bounds -12..88 across, 10..50 down; a later child of width 80 after offsetX 248
        // overflows (338 > 300) and starts row 2 at 5..85, top 60.
        int offsetX = horizontalMargin;
        int offsetY = 1;
        int parentWidth = r - l;
        int count = getChildCount();
        View child;
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);

            if (hasBackground) {
                child.setBackgroundResource(R.drawable.corner_gray_bg);
            }
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            // The first child is moved 27 raw pixels to the left, offsetting the horizontalMargin
            // start. onMeasure starts its rows at the same offsets.
            if (i == 0) {
                offsetX -= 27;
            }
            // A wrapped child sits at horizontalMargin with no leading gap; the spacing is only
            // added before the next child on that row.
            if (offsetX + width + itemSpacing > parentWidth) {
                offsetX = horizontalMargin + width;
                offsetY += 1;
                if (offsetY > maxRows) { // 判断是否超出最大行数，如果超过退出布局方法
                    break;
                }
            } else {
                offsetX += width + itemSpacing;
            }

            //为子View指定位置
            child.layout(offsetX - width, offsetY * (height + itemSpacing) - height,
                    offsetX, offsetY * (height + itemSpacing));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The reported width leaves out both side margins, and onLayout wraps against r - l, which
        // is this width when the parent honours it.
        widthSize -= 2 * horizontalMargin;
        int childCount = getChildCount();
        View child;
        int offsetX = horizontalMargin;
        int offsetY = 1;
        int totalHeight = 0;
        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            // Without a background, the smaller values are written into the fields and stay there
            // for every later pass, including onLayout.
            if (!hasBackground) {
                horizontalPadding = ScreenUtil.dpToPx(6);
                itemSpacing = ScreenUtil.dpToPx(5);
                verticalPadding = ScreenUtil.dpToPx(2);
            }
            child.setPadding(horizontalPadding, verticalPadding, horizontalPadding,
                    verticalPadding);
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            if (i == 0) {
                offsetX -= 27;
            }
            if (offsetX + width + itemSpacing > widthSize) {
                offsetX = horizontalMargin + width;
                offsetY += 1;
                if (offsetY > maxRows) { // 判断是否超出最大行数
                    break;
                }
            } else {
                offsetX += width + itemSpacing;
            }
            // Uses the latest child's height, so rows of mixed heights are sized by the last child
            // measured; with no children the height stays 0.
            totalHeight = offsetY * (height + itemSpacing);
        }
        setMeasuredDimension(widthSize, totalHeight);
    }

    /**
     * item 的点击事件
     *
     * @param listener
     */
    public void setAutoItemClickInterface(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 设置是否有背景
     *
     * @param isHaveBackground
     */
    public void setIsHaveBackGround(boolean isHaveBackground) {
        hasBackground = isHaveBackground;
    }

    /**
     * 提供点击回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(SimpleTextView v);
    }
}
