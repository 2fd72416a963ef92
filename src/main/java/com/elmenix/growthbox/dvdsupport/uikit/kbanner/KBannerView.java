/*
 * Each setPages call installs a new PagerAdapter. When looping with more than one item, the
 * adapter reports a thousand copies of the list and maps positions back with a modulo. The pager
 * then starts halfway, so the user can swipe far in either direction. Every page build asks the
 * factory for a new holder and binds its view, and that view is itself the page key.
 */
package com.elmenix.growthbox.dvdsupport.uikit.kbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.elmenix.growthbox.dvdsupport.uikit.kbanner.holder.BannerHolder;
import com.elmenix.growthbox.dvdsupport.uikit.kbanner.holder.BannerHolderFactory;

import java.util.List;

/**
 * Swipeable banner of pages made by holders. When it loops, swiping past the last page comes
 * back to the first.
 */
public class KBannerView extends ViewPager {
    private static final int LOOP_ROUNDS = 1000;

    public KBannerView(Context context) {
        super(context);
    }

    public KBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setPages(final boolean canLoop, final List<T> datas, final BannerHolderFactory factory) {
        final int size = datas == null ? 0 : datas.size();
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Example: 3 items looping give 3000 positions; one item or no looping gives the
                // plain size, so a single page cannot be swiped around.
                return canLoop && size > 1 ? size * LOOP_ROUNDS : size;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                // Not reached for an empty list, since getCount is then 0.
                int index = position % size;
                BannerHolder<T> holder = factory.createHolder();
                View view = holder.createView(container.getContext());
                holder.bindView(container.getContext(), index, datas.get(index));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (canLoop && size > 1) {
            // For 3 items this is 1500, a multiple of 3, so the first item shows with about 1500
            // positions on each side.
            setCurrentItem(size * LOOP_ROUNDS / 2, false);
        }
    }
}
