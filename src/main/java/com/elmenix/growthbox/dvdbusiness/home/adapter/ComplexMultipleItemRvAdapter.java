/*
 * Multi-type list adapter for the picture-book home list. Each item is cast to BaseBookBean, and
 * its item type is turned into a view type. The library then routes that view type to the provider
 * registered with the same viewType(). Eight providers are registered, among them the horizontal
 * book list (5) and the show-more button (7).
 */
package com.elmenix.growthbox.dvdbusiness.home.adapter;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.elmenix.growthbox.dvdbusiness.home.bean.PictureBookListBean;

import java.util.List;

public class ComplexMultipleItemRvAdapter extends MultipleItemRvAdapter {

    public ComplexMultipleItemRvAdapter(List data) {
        super(data);
        // Must run after the superclass constructor, because this call triggers
        // registerItemProvider. It has to happen before any item is bound.
        finishInitialize();
    }

    // item types 1..8 map to themselves, anything else falls back to 0
    protected int resolveViewType(PictureBookListBean.BaseBookBean baseBookBean) {
        int refreshType = 0;
        if (baseBookBean.getItemType() == 1) {
            refreshType = 1;
        } else if (baseBookBean.getItemType() == 2) {
            refreshType = 2;
        } else if (baseBookBean.getItemType() == 3) {
            refreshType = 3;
        } else if (baseBookBean.getItemType() == 4) {
            refreshType = 4;
        } else if (baseBookBean.getItemType() == 5) {
            refreshType = 5;
        } else if (baseBookBean.getItemType() == 6) {
            refreshType = 6;
        } else if (baseBookBean.getItemType() == 7) {
            refreshType = 7;
        } else if (baseBookBean.getItemType() == 8) {
            refreshType = 8;
        }
        return refreshType;
    }

    @Override
    protected int getViewType(Object o) {
        PictureBookListBean.BaseBookBean baseBookBean = (PictureBookListBean.BaseBookBean) o;
        // Every element of the data list must be a BaseBookBean; any other object fails this cast.
        return resolveViewType(baseBookBean);
    }

    @Override
    public void registerItemProvider() {

        // Each provider's viewType() must equal a value that resolveViewType can return, or items
        // of that type have no provider to bind them.
        mProviderDelegate.registerProvider(new ShowMoreBtnProvider());
        mProviderDelegate.registerProvider(new HorizontalBookListProvider());
        mProviderDelegate.registerProvider(new RecentListenProvider());
        mProviderDelegate.registerProvider(new UserAddedBooksProvider());
        mProviderDelegate.registerProvider(new DividerProvider());
        mProviderDelegate.registerProvider(new TitleProvider());
        mProviderDelegate.registerProvider(new NoDataProvider());
        mProviderDelegate.registerProvider(new TitleWithButtonProvider());
    }


}
