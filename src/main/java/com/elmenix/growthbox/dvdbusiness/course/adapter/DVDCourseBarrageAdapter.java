/*
 * Adapter that gives a RecyclerView rows inflated from the course barrage item layout.
 * onCreateViewHolder wraps each row in a CustomViewHolder, getItemCount fixes the row count at
 * twelve, and setCollectData only asks the view to rebind everything.
 */
package com.elmenix.growthbox.dvdbusiness.course.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.model.CollectGoodsDataListBean;

import java.util.List;

/**
 * 课程详情弹幕适配器
 */

public class DVDCourseBarrageAdapter extends RecyclerView.Adapter<DVDCourseBarrageAdapter.CustomViewHolder> {

    //上下文
    private Context context;

    public DVDCourseBarrageAdapter(Context context) {
        this.context = context;
    }

    public void setCollectData(List<CollectGoodsDataListBean> data) {
        notifyDataSetChanged();
    }
    public void addCollectData(List<CollectGoodsDataListBean> data) {

    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent view, so the inflater returns the item layout's
        // root rather than attaching it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_barrage, null);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 12;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {

        private ImageView mHeadImageView;

        public CustomViewHolder(View itemView) {
            super(itemView);
        }
    }
}
