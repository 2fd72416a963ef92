/*
 * Shows interest types in a RecyclerView, each with an icon, a name and a check mark the user can
 * toggle. Tapping the icon flips the check mark and writes "1" or "0" into that item's
 * checkStatus, so the list returned by getInterests holds the current choices. The listener then
 * receives that whole list. setInterests does not notify the RecyclerView, so callers refresh it
 * themselves.
 */
package com.elmenix.growthbox.dvdbusiness.login.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.login.bean.InterestListContent;

import java.util.List;

public class InterestTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setInterests is called; getItemCount then reports zero.
     */
    private List<InterestListContent> interests;
    private OnInterestChangedListener listener;
    private Context context;

    public InterestTypeAdapter(Context context) {
        this.context = context;
    }

    public List<InterestListContent> getInterests() {
        return interests;
    }

    public void setInterests(List<InterestListContent> interests) {
        this.interests = interests;
    }

    public void setListener(OnInterestChangedListener listener) {
        this.listener = listener;
    }

    public InterestViewHolder createInterestViewHolder(ViewGroup ViewHolder,int position) {
        // Inflated with a null parent, so the layout_ attributes on the item's root are not
        // applied.
        View itemView = LayoutInflater.from(context).inflate(R.layout.interest_type_list_item, null);
        InterestViewHolder holder = new InterestViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This adapter creates only InterestViewHolder instances, so the cast holds.
        bindViewHolder((InterestViewHolder) holder, position);
    }

    public void bindViewHolder(final InterestViewHolder holder, int position) {
        final InterestListContent content = interests.get(position);
        holder.interestIcon.loadImageUrl(content.getTypeIcon());
        String typeName = content.getTypeName();
        holder.nameText.setText(typeName);

        // checkStatus "1" means checked; any other value, null included, means unchecked. Both
        // branches set the state because holders are recycled and may still carry an earlier
        // item's selection.
        if (TextUtils.equals(content.getCheckStatus(),"1")) {
            holder.checkIcon.setSelected(true);
        } else {
            holder.checkIcon.setSelected(false);
        }

        // A new listener is attached on each bind and captures this position's content, so a tap
        // updates the item shown now. The icon's selected state, not checkStatus, decides which
        // way the toggle goes.
        holder.interestIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.checkIcon.isSelected()) {
                    holder.checkIcon.setSelected(false);
                    content.setCheckStatus("0");
                } else {
                    holder.checkIcon.setSelected(true);
                    content.setCheckStatus("1");
                }

                if (listener != null) {
                    // Sends the full list, not just the item that changed.
                    listener.onInterestsChanged(interests);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup ViewHolder,int position) {
        return createInterestViewHolder(ViewHolder,position);
    }


    @Override
    public int getItemCount() {
        return interests == null ? 0 : interests.size();
    }

   public interface OnInterestChangedListener {
       public void onInterestsChanged(List<InterestListContent> interests);
    }

    /**
     * Caches the icon, name and check views of one row so binding does not look them up again.
     */
    class InterestViewHolder extends RecyclerView.ViewHolder {

        private ILImageView interestIcon;
        private ImageView checkIcon;
        private TextView nameText;

        public InterestViewHolder(View view) {
            super(view);
            interestIcon = (ILImageView) view.findViewById(R.id.ilv_interest);
            nameText = (TextView) view.findViewById(R.id.tv_interest);
            checkIcon = (ImageView) view.findViewById(R.id.ilv_interest_check);
        }
    }
}
