/*
 * Shows a full-screen bottom popup with a one-entry option list and a cancel button, and downloads
 * an image when that entry is tapped. The caller passes the image address to show, which stores it
 * in imageUrl and opens the popup at the bottom of the anchor's window, or closes it if it is
 * already open. The row click handler later reads that stored address. Touches above the content
 * layout, the cancel button and a finished row click each dismiss the window. The inner generic
 * adapter reuses recycled row views and binds them through a view holder, leaving row creation and
 * binding to the subclass.
 */
package com.elmenix.growthbox.dvdbusiness.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.activity.BnViewHolder;
import com.elmenix.growthbox.dvdsupport.http.download.DefaultDownloadListener;
import com.elmenix.growthbox.dvdsupport.http.download.Downloader;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存图片选择框
 */
public class SavePicturePopup extends PopupWindow implements View.OnClickListener {
    private Context context;
    //view
    private View contentView;
    private LinearLayout contentLayout;
    //list数据源
    private List<String> options;
    //目标图片的地址
    private String imageUrl;

    public SavePicturePopup(Context context) {
        // Only the application context is kept, and rows are later inflated with it, while the
        // layout inflater below uses the caller's context.
        this.context = context.getApplicationContext();
        options = new ArrayList<>();
        options.add("保存图片");

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's XML layout attributes are not applied; the
        // popup's own width and height set below govern its size.
        contentView = inflater.inflate(R.layout.popupwindow_dvd, null);
        // Must run after contentView is inflated, since findView searches inside it.
        initViews();
        setContentView(contentView);
        // set width/height
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The window covers the whole screen, so touches on the empty area above the content reach
        // the touch listener set in initViews.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // enable focus.
        setFocusable(true);

        // update view status
        update();

        // The background is fully transparent (alpha 0), so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.popWindow_animation);
    }

    private void initViews() {
        ListView listOption = (ListView) findView(R.id.lv_popupwindow);
        TextView tvCancel = (TextView) findView(R.id.tv_cancel);
        contentLayout = (LinearLayout) findView(R.id.ll_content_popupwindow);

        listOption.setAdapter(new OptionAdapter(options));
        tvCancel.setOnClickListener(this);

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Event Y is in contentView coordinates, so with the content layout's top at 800
                // px, a touch at y 300 closes the popup; returning false leaves the event
                // unconsumed.
                if (event != null && event.getY() < contentLayout.getTop()) {
                    dismiss();
                }
                return false;
            }
        });
    }

    protected <T extends View> T findView(int id) {
        // Unchecked cast: a mismatched target type fails with ClassCastException where the result
        // is assigned.
        return (T) contentView.findViewById(id);
    }

    public void show(View anchor, String imgUrl) {
        this.imageUrl = imgUrl;
        // Toggles, so calling show while open closes the popup instead, though the new address
        // still replaces the old one.
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

    private class OptionAdapter extends BaseListAdapter<List<String>, String> implements View.OnClickListener {
        OptionAdapter(List<String> items) {
            super(items);
        }

        @Override
        protected void bindView(View itemView, BnViewHolder holder, int position) {
            TextView tvSelection = holder.get(itemView, R.id.tv_selection);
            tvSelection.setText(getItemAt(position));
            tvSelection.setOnClickListener(this);
            tvSelection.setTag(position);
        }

        @Override
        protected View createView(int position) {
            return View.inflate(SavePicturePopup.this.context, R.layout.item_popupwindow_dvd, null);
        }

        @Override
        public void onClick(View v) {
            // Every row downloads the same address, the one stored by the last show call, then
            // closes the popup if it is still open.
            Downloader.download(imageUrl, new DefaultDownloadListener());
            if (isShowing()) {
                dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered with this listener; other ids fall through.
        switch (v.getId()) {
            case R.id.tv_cancel://取消
                dismiss();
                break;
        }
    }

    public abstract class BaseListAdapter<T extends List<O>, O> extends BaseAdapter {
        protected T items;
        protected Context context;
        protected LayoutInflater inflater;

        public BaseListAdapter(T items) {
            // A null context leaves context and inflater unset, so subclasses create rows
            // themselves, as OptionAdapter does with the outer class's context.
            this.init(items, null);
        }

        protected View obtainItemView(View convertView, int position) {
            // Reuses a recycled row when the list offers one; createView runs only for new rows.
            return convertView == null ? this.createView(position) : convertView;
        }

        public O getItemAt(int position) {
            return this.items.get(position);
        }

        protected abstract void bindView(View itemView, BnViewHolder holder, int position);

        public void setItems(T items) {
            this.items = items;
        }

        protected void init(T items, Context context) {
            this.setItems(items);
            if (context != null) {
                this.context = context;
                this.inflater = LayoutInflater.from(context);
            }

        }

        protected abstract View createView(int position);

        public int getCount() {
            // A null item list counts as empty.
            return this.items == null ? 0 : this.items.size();
        }

        public Object getItem(int position) {
            return this.items.get(position);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = this.obtainItemView(convertView, position);
            // Rows are prepared in this order: obtain or create the view, fetch its holder, record
            // the position, then let the subclass bind data.
            BnViewHolder holder = BnViewHolder.getViewHolder(itemView);
            holder.setPosition(position);
            this.bindView(itemView, holder, position);
            return itemView;
        }
    }
}
