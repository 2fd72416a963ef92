/*
 * Supplies a list row that only inflates a gray divider layout for items routed to view type 8.
 * Binding leaves the view as inflated, and clicks and long clicks fall through to the base
 * provider.
 */
package com.elmenix.growthbox.dvdbusiness.home.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.home.bean.PictureBookListBean;

public class DividerProvider extends BaseItemProvider<PictureBookListBean.BaseBookBean,BaseViewHolder> {

    @Override
    public int viewType() {
        // The multi-type adapter matches an item's type against this value to pick this provider,
        // so it stays distinct from 1, 4 and 6 used by the other providers here.
        return 8;
    }

    @Override
    public int layout() {
        return R.layout.item_divider_10dp_gray;
    }

    @Override
    public void convert(BaseViewHolder helper, PictureBookListBean.BaseBookBean data, int position) {
        bindItem(helper, data, position);
    }
    /**
     * The divider layout takes nothing from the item, so binding leaves the inflated view as it
     * is.
     */
    public void bindItem(BaseViewHolder holder, final PictureBookListBean.BaseBookBean data, final int position){
    }

    @Override
    public void onClick(BaseViewHolder helper, PictureBookListBean.BaseBookBean data, int position) {
        handleClick(helper, data, position);
    }

    public void handleClick(BaseViewHolder helper, PictureBookListBean.BaseBookBean data, int position) {
        super.onClick(helper, data, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, PictureBookListBean.BaseBookBean data, int position) {
        return handleLongClick(helper, data, position);
    }

    public boolean handleLongClick(BaseViewHolder helper, PictureBookListBean.BaseBookBean data, int position) {
        return super.onLongClick(helper, data, position);
    }
}
