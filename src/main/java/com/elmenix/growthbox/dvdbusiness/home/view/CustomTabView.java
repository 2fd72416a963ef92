/*
 * Builds a bar of cells from TabBuilder settings, one cell per addTab call, in the order the calls
 * are made. Tab state is kept in two parallel lists, the builders and their cells. Selecting a tab
 * repaints every titled cell's icon and title colour. setCurrentItem, which a tap also calls,
 * additionally tells the listener. selectTab only changes the look, for callers that sync the bar
 * without a callback.
 */
package com.elmenix.growthbox.dvdbusiness.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar: one equal-width cell per added tab, icon above title. A builder without a title
 * gives an empty cell that takes no taps. A tap selects the cell and reports its position.
 */
public class CustomTabView extends LinearLayout implements View.OnClickListener {

    /**
     * Index i in both lists is tab i, which is also the Integer tag stored on a titled cell.
     */
    private final List<TabBuilder> tabs = new ArrayList<>();
    private final List<View> tabViews = new ArrayList<>();
    private OnTabCheckListener mOnTabCheckListener;

    public CustomTabView(Context context) {
        this(context, null);
    }

    public CustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(TabBuilder builder) {
        LinearLayout tabView = new LinearLayout(getContext());
        tabView.setOrientation(VERTICAL);
        tabView.setGravity(Gravity.CENTER);
        // A titled cell holds the image as child 0 and the title as child 1; updateTab casts by
        // that order.
        if (builder.title != null) {
            tabView.addView(new ImageView(getContext()));
            TextView titleView = new TextView(getContext());
            titleView.setText(builder.title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            titleView.setGravity(Gravity.CENTER);
            tabView.addView(titleView);
            // The tag is the index the cell is about to get, read before the cell is added to
            // tabViews; onClick reads it back.
            tabView.setTag(tabViews.size());
            tabView.setOnClickListener(this);
        }
        // A width of 0 with weight 1 splits the bar evenly among all cells, untitled ones
        // included.
        addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tabs.add(builder);
        tabViews.add(tabView);
        // A new tab always starts unselected; the state of the other tabs is left as it was.
        updateTab(tabViews.size() - 1, false);
    }

    public void setOnTabCheckListener(OnTabCheckListener listener) {
        mOnTabCheckListener = listener;
    }

    public OnTabCheckListener getmOnTabCheckListener() {
        return mOnTabCheckListener;
    }

    /**
     * Selects the tab and reports it to the listener.
     */
    public void setCurrentItem(int position) {
        // An out-of-range position is ignored: nothing is selected and the listener is not called.
        if (position < 0 || position >= tabViews.size()) {
            return;
        }
        selectTab(position);
        if (mOnTabCheckListener != null) {
            // The listener is called even when the tab was already selected, so a repeated tap
            // reports it again.
            mOnTabCheckListener.onTabChecked(tabViews.get(position), position);
        }
    }

    /**
     * Only marks the tab as selected.
     */
    public void selectTab(int position) {
        // Repaints every tab with at most one selected; a position that matches no tab leaves all
        // of them unselected.
        for (int i = 0; i < tabViews.size(); i++) {
            updateTab(i, i == position);
        }
    }

    private void updateTab(int position, boolean selected) {
        TabBuilder builder = tabs.get(position);
        // Untitled cells have no children, so getChildAt would return null for them.
        if (builder.title == null) {
            return;
        }
        LinearLayout tabView = (LinearLayout) tabViews.get(position);
        ((ImageView) tabView.getChildAt(0)).setImageResource(selected ? builder.selectedIcon : builder.normalIcon);
        ((TextView) tabView.getChildAt(1)).setTextColor(selected ? builder.selectedColor : builder.normalColor);
    }

    @Override
    public void onClick(View v) {
        // Only titled cells have this listener, and each of them carries an Integer tag.
        setCurrentItem((Integer) v.getTag());
    }

    public interface OnTabCheckListener {
        void onTabChecked(View view, int position);
    }

    /**
     * Any colour or icon left unset stays 0, which gives a transparent title and no image.
     */
    public static class TabBuilder {
        private String title;
        private int selectedColor;
        private int normalColor;
        private int normalIcon;
        private int selectedIcon;

        public TabBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public TabBuilder setSelectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
            return this;
        }

        public TabBuilder setNormalColor(int normalColor) {
            this.normalColor = normalColor;
            return this;
        }

        public TabBuilder setNormalIcon(int normalIcon) {
            this.normalIcon = normalIcon;
            return this;
        }

        public TabBuilder setSelectedIcon(int selectedIcon) {
            this.selectedIcon = selectedIcon;
            return this;
        }
    }
}
