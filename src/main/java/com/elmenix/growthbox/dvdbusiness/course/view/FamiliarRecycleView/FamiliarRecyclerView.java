/*
 * A RecyclerView that can show fixed header and footer views around an adapter's rows. If any
 * exist when setAdapter runs, the adapter is wrapped, and the wrapper shifts positions by the
 * header count and gives each header and footer its own view type. A single item decoration adds
 * the divider space below every row but the last. Headers and footers must be added before
 * setAdapter, because without them the adapter is used unwrapped.
 */
package com.elmenix.growthbox.dvdbusiness.course.view.FamiliarRecycleView;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header and footer views (added before setAdapter; adapter positions then count
 * the headers) and a spacing between rows.
 */
public class FamiliarRecyclerView extends RecyclerView {

    /**
     * Each header index gets type MIN_VALUE + index and each footer index gets MIN_VALUE/2 +
     * index, far below the usual non-negative adapter types, so the wrapper can tell its own rows
     * apart.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    private int mDividerHeight;

    public FamiliarRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                int position = parent.getChildAdapterPosition(view);
                // Every row except the last in the whole list, headers and footers included, gets
                // the divider as bottom space; with 5 rows, rows 0 to 3 are spaced. Rows with no
                // adapter position get no space.
                if (position != NO_POSITION && position < state.getItemCount() - 1) {
                    outRect.set(0, 0, 0, mDividerHeight);
                }
            }
        });
    }

    public void setDividerHeight(int height) {
        mDividerHeight = height;
        // Rows already laid out keep their old offsets until decorations are invalidated.
        invalidateItemDecorations();
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Without headers or footers the adapter is passed through unchanged, so its positions are
        // not shifted.
        if (adapter != null && (!mHeaderViews.isEmpty() || !mFooterViews.isEmpty())) {
            adapter = new WrapAdapter(adapter);
        }
        super.setAdapter(adapter);
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter mInner;

        WrapAdapter(Adapter inner) {
            mInner = inner;
            // Every inner change becomes a full refresh, so the inner positions never need to be
            // shifted into outer ones.
            mInner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mHeaderViews.size() + mInner.getItemCount() + mFooterViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            // With 2 headers, 3 items and 1 footer: positions 0 and 1 are headers with types
            // MIN_VALUE and MIN_VALUE + 1, positions 2 to 4 are inner items 0 to 2, and position 5
            // has inner index 3, which is the footer with type MIN_VALUE/2.
            int inner = position - mHeaderViews.size();
            if (inner < 0) {
                return TYPE_HEADER + position;
            }
            if (inner >= mInner.getItemCount()) {
                return TYPE_FOOTER + inner - mInner.getItemCount();
            }
            return mInner.getItemViewType(inner);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Turns the type back into the list index. The holder wraps the stored view itself,
            // not a newly inflated one.
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaderViews.size()) {
                return new ViewHolder(mHeaderViews.get(viewType - TYPE_HEADER)) {
                };
            }
            if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooterViews.size()) {
                return new ViewHolder(mFooterViews.get(viewType - TYPE_FOOTER)) {
                };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            int inner = position - mHeaderViews.size();
            // Headers and footers are never bound; they show whatever the caller set on their
            // views.
            if (inner >= 0 && inner < mInner.getItemCount()) {
                mInner.onBindViewHolder(holder, inner);
            }
        }
    }
}
