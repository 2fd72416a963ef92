/*
 * Feeds a RecyclerView from a list of BaseFeedItemContent, with an optional header view at
 * position 0 and an optional footer view at the last position. getItemViewType maps each row to a
 * type: -3 for the header, -2 for the footer, -1 for a null row or an unknown template id, and
 * otherwise the id that FeedTemplateFactory.templateIds gives for the row's tplId.
 * createFeedViewHolder turns that type back into a view, and bindViewHolder fills only feed rows,
 * shifting the list index by one when a header exists. The list reference is shared with the
 * caller and is replaced or cleared in place.
 */
package com.elmenix.growthbox.dvdservice.feedService.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.EmptyFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.template.FeedContextHolder;
import com.elmenix.growthbox.dvdservice.feedService.template.FeedTemplateFactory;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;

import java.util.List;

public class FeedAdapter extends RecyclerView.Adapter {
    private List<BaseFeedItemContent> feedList;
    private Context context;
    private View headerView;
    private View footerView;
    private final FeedContextHolder viewFactory;

    public FeedAdapter(List<BaseFeedItemContent> feedList, Context context) {
        this.feedList = feedList;
        this.context = context;
        this.viewFactory = new FeedContextHolder(context);
    }

    /**
     * The type chosen in getItemViewType comes back here. A feed type is turned into a template
     * name and built by FeedTemplateFactory; if the factory returns null, the row gets an
     * EmptyFeedItem, which binds nothing.
     */
    public FeedViewHolder createFeedViewHolder(ViewGroup parent, int viewType) {
        FeedViewHolder createViewHolder;
        switch (viewType) {
            case -3:
                createViewHolder = new FeedViewHolder(this.headerView, viewType);
                break;
            case -2:
                createViewHolder = new FeedViewHolder(this.footerView, viewType);
                break;
            case -1:
                // A type -1 row gets a bare View with no content, and bindViewHolder skips it.
                createViewHolder = new FeedViewHolder(new View(parent.getContext()), viewType);
                break;
            default:
                BaseFeedItem item = FeedTemplateFactory.createItem(this.context, FeedTemplateFactory.getTemplateName(viewType));
                if (item != null) {
                    // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height, so each template
                    // fills the row width and sizes its own height.
                    item.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                }
                if (item == null) {
                    createViewHolder = new FeedViewHolder(new EmptyFeedItem(parent.getContext()), viewType);
                    break;
                }
                createViewHolder = new FeedViewHolder(item, viewType);
                break;
        }
        return createViewHolder;
    }

    public void clearFooterView() {
        if (this.footerView != null) {
            this.footerView = null;
        }
    }

    /**
     * getItemCount counts the footer as soon as it is set, so the notified position is the new
     * last index; example: 3 feed rows plus a header gives a count of 5, and position 4 is
     * notified.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        if (getItemCount() > 0) {
            notifyItemInserted(getItemCount() - 1);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal adapter positions, so a row's id changes whenever rows before it are added or
        // removed.
        return (long) position;
    }

    /**
     * Header, footer and blank rows carry no data. Feed rows index feedList with the position
     * less one when a header is set.
     */
    public void bindViewHolder(FeedViewHolder holder, int position) {
        switch (holder.getViewType()) {
            case -3:
            case -2:
            case -1:
                return;
            default:
                BaseFeedItemContent data = this.feedList.get(this.headerView != null ? position - 1 : position);
                ((BaseFeedItem) holder.getView()).bindContent(data, position);
                ((BaseFeedItem) holder.getView()).setMarginTop(data.getMarginTop());
                return;
        }
    }

    public void setFeedList(List<BaseFeedItemContent> feedList) {
        // A null or empty list is ignored and the current list is kept.
        if (!CollectionUtil.isEmpty(feedList)) {
            this.feedList = feedList;
        }
    }

    public List<BaseFeedItemContent> getFeedList() {
        return this.feedList;
    }

    /**
     * The header takes position 0 and every feed row moves down by one, which bindViewHolder and
     * getItemViewType both account for.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        if (getItemCount() > 0) {
            notifyItemInserted(0);
        }
    }

    public void clearFeedList() {
        // Clears the same list object the caller passed in, so the caller's list is emptied too.
        if (!CollectionUtil.isEmpty(this.feedList)) {
            this.feedList.clear();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the feed rows plus one for each of header and footer that is set; example: 5 rows
        // with both set gives 7, and with only a header gives 6.
        if (this.footerView != null || this.headerView != null) {
            return (this.footerView == null || this.headerView == null) ? this.footerView != null ? this.feedList.size() + 1 : this.feedList.size() + 1 : this.feedList.size() + 2;
        } else {
            return this.feedList == null ? 0 : this.feedList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is tested before the header, so with an empty list and both set, position 0
        // is the header and position 1 is the footer.
        if (this.footerView != null && position == getItemCount() - 1) {
            return -2;
        }
        if (this.headerView != null && position == 0) {
            return -3;
        }
        // With a header, position 3 reads feedList index 2.
        BaseFeedItemContent item = this.feedList.get(this.headerView != null ? position - 1 : position);
        if (item == null) {
            return -1;
        }
        String tplId = item.getTplId();
        Integer num = FeedTemplateFactory.templateIds.get(tplId);
        // A tplId missing from the map falls back to -1, which gives a blank row.
        return num == null ? -1 : num.intValue();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((FeedViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createFeedViewHolder(viewGroup, viewType);
    }

    /**
     * Remembers the view type it was created for, so bindViewHolder dispatches on that type
     * instead of recomputing it from the position.
     */
    class FeedViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private int viewType;

        FeedViewHolder(View itemView, int viewType) {
            super(itemView);
            this.view = itemView;
            this.viewType = viewType;
        }

        public View getView() {
            return this.view;
        }

        public int getViewType() {
            return this.viewType;
        }
    }
}
