/*
 * Renders the placeholder row shown when a list has no books. The adapter sends items of view type
 * 3 to this provider, which inflates the empty layout; convert casts the item to a book bean and
 * bindNoDataDesc picks the description text from the item's type code. Clicks and long clicks are
 * cast the same way and passed to the base provider's default handling.
 */
package com.elmenix.growthbox.dvdbusiness.home.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.home.bean.PictureBookListBean;

/**
 * 列表无数据时显示的占位项
 */

public class NoDataProvider extends BaseItemProvider {
    @Override
    public int viewType() {
        // The adapter routes items to a provider by this key, so it must differ from the other
        // providers' keys; the title row uses 2.
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.item_empty_layout;
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        // The cast throws ClassCastException if the item is not a BaseBookBean.
        handleClick(helper, (PictureBookListBean.BaseBookBean) data, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Object data, int position) {
        return handleLongClick(helper, (PictureBookListBean.BaseBookBean) data, position);

    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        PictureBookListBean.BaseBookBean bookBean = (PictureBookListBean.BaseBookBean) data;
        //绑定数据
        bindNoDataDesc(helper, bookBean, position);
    }

    public void handleClick(BaseViewHolder helper, PictureBookListBean.BaseBookBean data, int position) {
        super.onClick(helper, data, position);
    }

    public boolean handleLongClick(BaseViewHolder helper, PictureBookListBean.BaseBookBean data, int position) {
        return super.onLongClick(helper, data, position);
    }

    public void bindNoDataDesc(BaseViewHolder helper, PictureBookListBean.BaseBookBean data, int position) {
        // Only NoDataShowOneImg items get text. For any other bean, or a type code other than 0 or
        // 1, the text view is left as it was, showing the layout default or text from an earlier
        // binding of a recycled holder.
        if (data instanceof PictureBookListBean.NoDataShowOneImg) {
            //0: 关联账号下没有绘本; 1: 自己添加的绘本为空
            if (((PictureBookListBean.NoDataShowOneImg) data).getType() == 0) {
                helper.setText(R.id.tv_no_data_desc, mContext.getString(R.string.no_data_of_dvd_associate_account_book));
            } else if (((PictureBookListBean.NoDataShowOneImg) data).getType() == 1) {
                helper.setText(R.id.tv_no_data_desc, mContext.getString(R.string.scan_book_add_to_listen));
            }
        }
    }
}
