/*
 * Feeds a grid of local image files from a list of path strings. Each bind inflates a
 * grid_child_item row and loads the file at that path into its image view. It forwards taps on the
 * row and on its check area to the IAdapterViewObserver, then calls onItemAppear so the observer
 * can restore the checked state on reused rows.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;

import java.io.File;
import java.util.List;

public class SkanImageV2Adapter extends BnBaseAdapter implements
        View.OnClickListener {

    private List<String> imageList;

    public SkanImageV2Adapter(Context context, IAdapterViewObserver adapterViewObserver) {
        super(adapterViewObserver, context);
    }

    @Override
    protected View createView(int position) {
        return View.inflate(mContext, R.layout.grid_child_item, null);
    }

    @Override
    protected void cooking(View view, BnViewHolder viewHolder, int position) {
        // Assumes imageList is set and position is within it; getCount returns 0 while the list is
        // null, so no bind happens then.
        String url = imageList.get(position);
        ILImageView iv = viewHolder.get(view, R.id.child_image);
        //给item设置监听
        view.setOnClickListener(this);
        //给CheckBox设置监听
        viewHolder.setChildViewOnClickListener(view, R.id.fl_checked, this);
        //给CheckBox设置tag（方便回调接口方法）
        viewHolder.setChildViewTag(view, R.id.fl_checked, position);
        //给需要加载图片的iv设置tag
        iv.setTag(position);
        //加载图片
        iv.loadImageFile(TextUtils.isEmpty(url) ? null : new File(url));
        // Called after every bind so the observer can redo per-row state, such as the checked
        // mark, on a reused view.
        IAdapterViewObserver iAdapterObserver = getAdapterViewObserver();
        if (iAdapterObserver != null) {
            iAdapterObserver.onItemAppear(this, viewHolder, position);
        }
    }

    @Override
    public int getCount() {
        return imageList == null ? 0 : imageList.size();
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.framelayout:
                IAdapterViewObserver adapterViewObserver = getAdapterViewObserver();
                if (adapterViewObserver != null) {
                    // Relies on the item view's tag holding its BnViewHolder; the position comes
                    // from the holder, not from a tag.
                    BnViewHolder holder = (BnViewHolder) v.getTag();
                    adapterViewObserver.onItemClicked(this, holder, holder.getPosition());
                }
                break;
            case R.id.fl_checked:
                IAdapterViewObserver mAdapterViewObserver = getAdapterViewObserver();
                if (mAdapterViewObserver != null) {
                    // The position was stored as an Integer tag on fl_checked in cooking.
                    mAdapterViewObserver.onItemChildClicked(v, this, (Integer) v.getTag());
                }
                break;
            default:
                break;
        }
    }
}
