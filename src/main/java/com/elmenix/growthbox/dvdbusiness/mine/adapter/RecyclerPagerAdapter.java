/*
 * Supplies a ViewPager with a fixed list of RecyclerViews, one per page, and takes each page's
 * title from the matching entry of typeList. instantiateItem adds the page view to the container
 * and returns the view itself as the key. isViewFromObject compares that key by identity, and
 * destroyItem removes the same view again.
 */
package com.elmenix.growthbox.dvdbusiness.mine.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.elmenix.growthbox.dvdbusiness.aidevice.bean.TypeListBean;

import java.util.List;

public class RecyclerPagerAdapter extends PagerAdapter {

    private List<RecyclerView> recyclerViews;

    List<TypeListBean> typeList;

    public RecyclerPagerAdapter(List<RecyclerView> recyclerViews, List<TypeListBean> typeList) {
        this.recyclerViews = recyclerViews;
        this.typeList = typeList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(recyclerViews.get(position));
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages; page n is recyclerViews.get(n), so the list must not
        // change while the pager shows it.
        return recyclerViews == null ? 0 : recyclerViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        //数据刷新时重新创建所有页面
        return POSITION_NONE;
    }

    /**
     * Returns an empty string when typeList is null or empty, is shorter than position, or holds
     * an empty name, so a tab never gets a null title.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        String typeName = null;
        if (typeList != null && !typeList.isEmpty() && position < typeList.size()) {
            typeName = typeList.get(position).getTypeName();
        }
        return TextUtils.isEmpty(typeName) ? "" : typeName;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = recyclerViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
