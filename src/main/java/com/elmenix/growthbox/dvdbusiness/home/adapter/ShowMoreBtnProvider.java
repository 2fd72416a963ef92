/*
 * Binds view type 7, a button row whose own content needs no binding. Tapping it inserts the books
 * stored in the tapped ButtonInnerRcv into the shared outer data list, placed before the first
 * ButtonInnerRcv found there. It then posts a RefreshPictureBookFragmentListEvent with code 4, the
 * tapped position and the number inserted. When nothing is inserted, no event is posted.
 */
package com.elmenix.growthbox.dvdbusiness.home.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.home.bean.PictureBookListBean;
import com.elmenix.growthbox.dvdbusiness.home.bean.RefreshPictureBookFragmentListEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Desc:点击显示更多书单的provider
 */
public class ShowMoreBtnProvider extends BaseItemProvider<PictureBookListBean.BaseBookBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.item_show_more_rcv_btn;
    }

    @Override
    public int viewType() {
        return 7;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PictureBookListBean.BaseBookBean baseBookBean, int position) {
    }

    @Override
    public void onClick(BaseViewHolder helper, PictureBookListBean.BaseBookBean data, int position) {
        // mData is the outer list shared with the adapter, so the insertion changes the adapter's
        // data directly. The event then tells the fragment how many rows appeared.
        int count = insertInnerBooks(data, mData);
        if (count != 0) {
            //数据非空,提示更新
            EventBus.getDefault().post(new RefreshPictureBookFragmentListEvent(4, position, count));
        }
    }

    /**
     * Returns how many books were inserted, or 0 when the list is empty, no ButtonInnerRcv is
     * found, the tapped item is not one, or its stored list is empty or null. Only the first
     * ButtonInnerRcv in mData is used.
     */
    private int insertInnerBooks(PictureBookListBean.BaseBookBean data, List<PictureBookListBean.BaseBookBean> mData) {
        int count = 0;
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i) instanceof PictureBookListBean.ButtonInnerRcv) {
                    if (data instanceof PictureBookListBean.ButtonInnerRcv) {
                        CopyOnWriteArrayList<PictureBookListBean.BaseBookBean> templeList = ((PictureBookListBean.ButtonInnerRcv) data).getTempleList();
                        if (null != templeList && templeList.size() > 0) {
                            for (int j = 0; j < templeList.size(); j++) {

                                // Inserting at i + j keeps the stored order and pushes the button
                                // down. For example, a button at index 6 with three stored books
                                // leaves them at 6, 7 and 8, the button at 9, and a return value
                                // of 3.
                                mData.add(i + j, templeList.get(j));
                            }
                            count = templeList.size();
                        }
                    }

                    break;
                }
            }
        }
        return count;
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, PictureBookListBean.BaseBookBean data, int position) {
        return super.onLongClick(helper, data, position);
    }
}
