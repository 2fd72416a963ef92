/*
 * Same single-choice pattern for the sort-order filter. Each OrderBean carries its own check flag,
 * and bindItem copies it into a check box. A tap rewrites all flags, reports the chosen order to
 * the listener and redraws. checkedIndex keeps the order that was checked before the latest tap,
 * so reselectChecked can restore it.
 */
package com.elmenix.growthbox.dvdbusiness.mama.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.mama.bean.MamaClassDataBean.OrderBean;

import java.util.List;

/**
 * @类描述 排序方式筛选单选按钮列表适配器类
 */

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<OrderBean> orders;
    private OnOrderSelectedListener listener;

    /**
     * Zero until updateCheckedIndex finds a checked order, so a bare reselectChecked picks the
     * first order.
     */
    private int checkedIndex;       // 记录内部选中的items中的order索引

    public OrderAdapter(Context context) {
        this.context = context;
    }

    public interface OnOrderSelectedListener {
        void onOrderSelected(OrderBean orderBean);
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public OrderViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_mama_class_right_tab);
        }
    }

    public OrderViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_mama_class_right_tab, null);
        OrderViewHolder holder = new OrderViewHolder(itemView);
        return holder;
    }

    /**
     * Returns the first checked order, or null when the list is missing or nothing is checked.
     */
    public OrderBean getCheckedOrder() {
        if (orders != null) {
            for (OrderBean order : orders) {
                if (order.isChecked()) {
                    return order;
                }
            }
        }
        return null;
    }

    /**
     * 更新当前选中的排序方式的索引
     */
    public void updateCheckedIndex() {
        // Unlike the scan in AgeGroupAdapter, this one tolerates a null list; when several orders
        // are checked, the last index is kept.
        if (orders != null) {
            for (int i = 0; i < orders.size(); i++) {
                OrderBean order = orders.get(i);
                if (order.isChecked()) {
                    checkedIndex = i;
                }
            }
        }
    }

    public void bindItem(final OrderViewHolder holder, int position) {
        final OrderBean order = orders.get(position);
        holder.checkBox.setText(order.getTitle());
        holder.checkBox.setChecked(order.isChecked());
        // The tag holds the bind-time position; it stays correct because every selection ends in
        // notifyDataSetChanged, which rebinds all rows.
        holder.checkBox.setTag(position);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called before selectItem, so with order 1 checked and order 3 tapped,
                // checkedIndex ends at 1 while order 3 becomes checked.
                updateCheckedIndex();
                int pos = (int) v.getTag();
                selectItem(pos);
            }
        });
    }

    public void setOnOrderSelectedListener(OnOrderSelectedListener listener) {
        this.listener = listener;
    }

    public void setOrders(List<OrderBean> orders) {
        this.orders = orders;
    }

    /**
     * 选择某个位置的排序方式
     */
    private void selectItem(int pos) {
        // A null list is ignored; a position past the end leaves nothing checked and calls no
        // listener.
        if (orders == null) return;

            for (int i = 0; i < orders.size(); i++) {
                OrderBean order = orders.get(i);
                if (i == pos) {
                    order.setCheck(true);
                    if (listener != null) {
                        listener.onOrderSelected(order);
                    }
                } else {
                    order.setCheck(false);
                }
            }
            OrderAdapter.this.notifyDataSetChanged();
    }

    /**
     * Fires onOrderSelected again for the remembered order, even if it is already checked.
     */
    public void reselectChecked() {
        selectItem(checkedIndex);
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((OrderViewHolder) holder, position);}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
