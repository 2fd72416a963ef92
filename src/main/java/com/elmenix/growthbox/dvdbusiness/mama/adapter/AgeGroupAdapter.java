/*
 * Shows the age-group filter as single-choice check boxes. The choice lives in each
 * AgeGroupListBean's flag, not in the views: bindItem mirrors the flag, and a click rewrites every
 * flag through selectItem, tells the listener and redraws the whole list. checkedIndex records the
 * selection as it was just before the last click, so reselectChecked can put it back.
 */
package com.elmenix.growthbox.dvdbusiness.mama.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.mama.bean.MamaClassDataBean.AgeGroupListBean;

import java.util.List;

/**
 * @类描述 年龄段筛选单选按钮列表适配器类
 */

public class AgeGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list; check flags are written straight into these beans, so the caller sees
     * every change.
     */
    private List<AgeGroupListBean> ageGroups;
    private Context context;
    private OnAgeGroupSelectedListener listener;
    /**
     * Starts at 0, so reselectChecked before any click selects the first group.
     */
    private int checkedIndex;       // 记录内部选中的ageGroup索引

    public AgeGroupAdapter(Context context) {
        this.context = context;
    }

    public interface OnAgeGroupSelectedListener {
        void onAgeGroupSelected(AgeGroupListBean ageGroupListBean);
    }

    public class AgeGroupViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public AgeGroupViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_mama_class_right_tab);
        }
    }

    public AgeGroupViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The parent argument is unused and the row is inflated without a root, so its layout
        // params from the XML are not applied.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_mama_class_right_tab, null);
        AgeGroupViewHolder holder = new AgeGroupViewHolder(itemView);
        return holder;
    }

    /**
     * If several groups are checked the last one wins; if none is, checkedIndex keeps its old
     * value.
     */
    public void updateCheckedIndex() {
        for (int i = 0; i < ageGroups.size(); i++) {
            AgeGroupListBean ageGroupListBean = ageGroups.get(i);
            if (ageGroupListBean.isChecked()) {
                checkedIndex = i;
            }
        }
    }

    public void bindItem(final AgeGroupViewHolder holder, int position) {
        AgeGroupListBean groupListBean = ageGroups.get(position);
        holder.checkBox.setChecked(groupListBean.isChecked());
        holder.checkBox.setText(groupListBean.getAgeGroupName());
        holder.checkBox.setTag(position);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before selectItem, so it captures the old choice: with group 2 checked and
                // group 4 tapped, checkedIndex becomes 2 and then group 4 is checked.
                updateCheckedIndex();
                int pos = (int) v.getTag();
                selectItem(pos);
            }
        });
    }

    public void setOnAgeGroupSelectedListener(OnAgeGroupSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * An index out of range unchecks every group and fires no callback; otherwise exactly one
     * group ends checked and the listener is called once.
     */
    private void selectItem(int index) {
        if (ageGroups == null) return;

        for (int i = 0; i < ageGroups.size(); i++) {
            AgeGroupListBean groupBean = ageGroups.get(i);
            if (i == index) {
                groupBean.setCheck(true);
                if (listener != null) {
                    listener.onAgeGroupSelected(groupBean);
                }
            } else {
                groupBean.setCheck(false);
            }
        }
        AgeGroupAdapter.this.notifyDataSetChanged();
    }

    public void setAgeGroups(List<AgeGroupListBean> ageGroups) {
        this.ageGroups = ageGroups;
    }

    public AgeGroupListBean getCheckedAgeGroup() {
        if (ageGroups != null) {
            for (AgeGroupListBean ageGroupListBean : ageGroups) {
                if (ageGroupListBean.isChecked()) {
                    return ageGroupListBean;
                }
            }
        }
        return null;
    }

    public void reselectChecked() {
        selectItem(checkedIndex);
    }

    @Override
    public int getItemCount() {
        return ageGroups == null ? 0 : ageGroups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AgeGroupViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
