/*
 * Binds a section header row for TitleOnlyImgAndText items. Type 0 shows the recent-reading title
 * and icon, type 1 shows the DVD-associated title and icon, and both hide the add and delete book
 * buttons. Clicks and long clicks fall through to the base provider.
 */
package com.elmenix.growthbox.dvdbusiness.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.home.bean.PictureBookListBean;
import com.pririfen.dvdimageloader.glide.ImageLoader;

public class TitleProvider extends BaseItemProvider<PictureBookListBean.BaseBookBean,BaseViewHolder> {

    @Override
    public int viewType() {
        // Routing key for header items in the multi-type adapter, distinct from 4, 6 and 8 used by
        // the other providers.
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.item_single_text_tile;
    }

    @Override
    public void convert(BaseViewHolder helper, PictureBookListBean.BaseBookBean data, int position) {
        bindItem(helper, data, position);
    }

    public void bindItem(BaseViewHolder holder, final PictureBookListBean.BaseBookBean item, final int position){
        // Other item classes leave the recycled row unchanged. A type other than 0 or 1 keeps the
        // previous text and icon but still hides both buttons.
        if (item instanceof PictureBookListBean.TitleOnlyImgAndText) {
            if (((PictureBookListBean.TitleOnlyImgAndText) item).getType() == 0) {
                holder.setText(R.id.tv_title_text, mContext.getString(R.string.recent_read_picture_book));
                ImageLoader.with(mContext).asDrawable().load(R.mipmap.icon_recently_reading).into((ImageView) holder.getView(R.id.iv_title));
            } else if (((PictureBookListBean.TitleOnlyImgAndText) item).getType() == 1) {
                holder.setText(R.id.tv_title_text, mContext.getString(R.string.dvd_associate_picture_book));
                ImageLoader.with(mContext).asDrawable().load(R.mipmap.icon_dvd_associate).into((ImageView) holder.getView(R.id.iv_title));
            }
            // In this holder API, false means GONE, so headers bound here never show the add or
            // delete buttons.
            holder.setGone(R.id.iv_add_book, false);
            holder.setGone(R.id.iv_del_book_of_user_add, false);
        }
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
