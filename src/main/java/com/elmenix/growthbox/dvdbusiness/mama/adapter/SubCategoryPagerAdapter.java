/*
 * Feeds a ViewPager with prebuilt RecyclerView pages, one per sub-category, matched to
 * subCategories by index for the tab titles. Each page view is added on instantiate, removed on
 * destroy, and serves as its own key object.
 */
package com.elmenix.growthbox.dvdbusiness.mama.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.elmenix.growthbox.dvdbusiness.mama.bean.MamaClassDataBean.SubCategoryListBean;

import java.util.List;

/**
 * @类描述 二级课程分类列表适配器
 */

public class SubCategoryPagerAdapter extends PagerAdapter {

    private List<RecyclerView> pages;
    private List<SubCategoryListBean> subCategories;

    public SubCategoryPagerAdapter(List<RecyclerView> pages, List<SubCategoryListBean> subCategories) {
        this.pages = pages;
        this.subCategories = subCategories;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        // Page count follows pages alone; titles for pages beyond subCategories fall back to empty
        // text.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager rebuild every page on notifyDataSetChanged instead of
        // keeping the existing ones.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        if (subCategories != null && !subCategories.isEmpty() && position < subCategories.size()) {
            title = subCategories.get(position).getCategoryName();
        }
        // A null or empty name becomes an empty string, so tabs always get a non-null title.
        return TextUtils.isEmpty(title) ? "" : title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
