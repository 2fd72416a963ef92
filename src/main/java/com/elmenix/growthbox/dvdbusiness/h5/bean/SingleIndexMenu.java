/*
 * Keeps one app-wide instance that can switch a bound ViewPager to a given page. bindIndexMenu
 * stores the pager through a WeakReference, so the menu never keeps it alive, and changeToMenuItem
 * does nothing once the pager is cleared or collected.
 */
package com.elmenix.growthbox.dvdbusiness.h5.bean;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

import java.lang.ref.WeakReference;

public class SingleIndexMenu {

    private WeakReference<ViewPager> mReference;

    private static final SingleIndexMenu sSingleIndexMenu;

    static {
        sSingleIndexMenu = new SingleIndexMenu();
    }

    private SingleIndexMenu() {
    }

    public static SingleIndexMenu getInstance() {
        return sSingleIndexMenu;
    }

    /**
     * Protected, so only this package or subclasses can bind; binding again replaces the previous
     * pager.
     */
    protected void bindIndexMenu(ViewPager viewPager) {
        mReference = new WeakReference<>(viewPager);
    }

    protected void unBindIndexMenu() {
        if (mReference != null) {
            mReference.clear();
        }
    }

    /**
     * @param menuIndexUrl 配置的指令
     */
    public boolean isMenuItemLink(String menuIndexUrl) {
        return false;
    }

    /**
     * 非空链接时切换到第一个菜单项
     */
    public void changeToMenuItem(String menuIndexUrl) {
        if (!TextUtils.isEmpty(menuIndexUrl)) {
            changeToMenuItem(0);
        }
    }

    public void changeToMenuItem(int menuIndex) {
        ActivityStack.getInstance().beginTransition();
        // The switch runs between ActivityStack's begin and end transition calls. The index must
        // be below the adapter's page count or the switch is skipped, and false turns off the
        // scroll animation.
        ViewPager viewPager = mReference == null ? null : mReference.get();
        if (viewPager != null && viewPager.getAdapter() != null
                && viewPager.getAdapter().getCount() > menuIndex) {
            viewPager.setCurrentItem(menuIndex, false);
        }
        ActivityStack.getInstance().endTransition();
    }
}
