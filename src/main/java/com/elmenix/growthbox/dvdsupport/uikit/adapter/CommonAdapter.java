/*
 * Each row inflates the one layout and gets click and long-click handlers once, when its holder is
 * created; each bind passes the list item to the subclass's convert. The handlers read the
 * listener field at click time, so a listener set after rows exist still takes effect. They skip
 * rows whose adapter position is NO_POSITION, which happens while a row is being removed or the
 * data is changing.
 */
package com.elmenix.growthbox.dvdsupport.uikit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list, one layout per row; subclasses fill a row in convert. The
 * list is used as given, so changes to it show after notifyDataSetChanged.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected final Context mContext;
    protected final int mLayoutId;
    protected final List<T> mDatas;
    private RecyclerItemListener.OnItemClickListener onItemClickListener;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    public void setOnItemClickListener(RecyclerItemListener.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout's own layout params are kept.
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        final ViewHolder holder = new ViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false when there is no listener or no position, so the press is not
                // consumed; otherwise the listener's result decides.
                return onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION
                        && onItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // convert gets the row's position in the list's own adapter, which counts the header rows
        // of a wrapping list (InviteFamilyActivity reads its members at position - 1).
        convert(holder, mDatas.get(position), holder.getAdapterPosition());
    }

    public List<T> getData() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound from it.
        return mDatas == null ? 0 : mDatas.size();
    }
}
