/*
 * Shows a four-column grid of age-group entries inside a feed card. The constructor inflates the
 * layout, builds a CommonAdapter over the dataList field and decides once whether the divider line
 * is shown. onBindContent then refills that same list in place and tells the adapter to redraw, so
 * the adapter and the list must stay the same object for the whole life of the item. Each cell
 * gets its title text, but only FeedAiAgeGroupBean entries also get a colored dot and a click
 * binding.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.baby.activity.BabyAllClassActivity;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiAgeGroupBean;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.ViewHolder;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.CommonAdapter;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;

import java.util.ArrayList;

/**
 * des: 年龄分组列表
 */


public class AiAgeGroupFeedItem extends BaseFeedItem {

    private RecyclerView recyclerView;
    private CommonAdapter<BaseFeedItemDataContent> adapter;
    /**
     * Handed to the adapter by reference, so onBindContent clears and refills it rather than
     * assigning a new list; a new list here would leave the adapter drawing the old rows.
     */
    private ArrayList<BaseFeedItemDataContent> dataList = new ArrayList<>();
    /**
     * Builds a new rounded background with a 10dp corner radius, filled with the given color, for
     * one dot view. Each call creates its own drawable, so cells never share one mutable
     * background.
     */
    private void setPointColor(View view , int tabColor){

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ScreenUtil.dpToPx(10.0F));
        drawable.setColor(tabColor);
        view.setBackgroundDrawable(drawable);
    }

    public AiAgeGroupFeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_age_group_item);

        recyclerView = (RecyclerView) findViewById(R.id.rcv_ai_age_group);

        adapter = new CommonAdapter<BaseFeedItemDataContent>(getContext(), R.layout.ai_age_group_list_item, dataList) {
            @Override
            protected void convert(ViewHolder viewHolder, BaseFeedItemDataContent contentData, int position) {
                viewHolder.setText(R.id.tv_ai_age_group_text, contentData.getTitle());
                // Plain BaseFeedItemDataContent entries stop after the title: their dot keeps
                // whatever background the layout or a recycled cell left, and they get no click
                // handler.
                if (contentData instanceof FeedAiAgeGroupBean){
                    FeedAiAgeGroupBean ageGroupItemBean = (FeedAiAgeGroupBean) (contentData);
                    // Converts the bean's spot color string through the inherited parser, passing
                    // 0 as its second argument.
                    int tabColor = parseBackgroundColor(ageGroupItemBean.getSpotColor(), 0);
                    View pointView = viewHolder.getView(R.id.tv_ai_age_group_point);
                    setPointColor(pointView, tabColor);
                    bindDataClick(viewHolder.getView(R.id.tv_ai_age_group_text), contentData);
                }

            }
        };

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);

        // Checked once, against whichever activity is on top of the stack when this item is built;
        // later binds never re-check it.
        if (ActivityStack.getInstance().getCurrentActivity() instanceof BabyAllClassActivity) {
            findViewById(R.id.v_line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.v_line).setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindContent(BaseFeedItemContent feedItemContent) {

        // Clear-then-addAll replaces the previous rows, so an empty incoming list leaves the grid
        // empty rather than showing stale cells.
        if (!CollectionUtil.isEmpty(dataList)) {
            dataList.clear();
        }

        setContentBackgroundColor(feedItemContent.getBgColor());

        dataList.addAll(feedItemContent.getDataList());

        // A full refresh, because the list may have changed in both size and content.
        adapter.notifyDataSetChanged();
    }

}
