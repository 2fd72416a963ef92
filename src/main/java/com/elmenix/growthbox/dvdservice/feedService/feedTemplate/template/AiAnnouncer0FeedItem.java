/*
 * Shows a four-column grid of announcers, each with a name and an avatar loaded from a URL. The
 * constructor wires a CommonAdapter to the dataList field and always hides the divider.
 * onBindContent replaces the list contents in place and refreshes the adapter. Any data entry type
 * is shown, because only base-class getters are used.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.ViewHolder;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.CommonAdapter;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;

import java.util.ArrayList;

/**
 * des: 热门推荐播主分组列表
 */


public class AiAnnouncer0FeedItem extends BaseFeedItem {

    private RecyclerView recyclerView;
    private CommonAdapter<BaseFeedItemDataContent> adapter;
    /**
     * Shared with the adapter by reference; it must be mutated rather than reassigned so the
     * adapter sees new rows.
     */
    private ArrayList<BaseFeedItemDataContent> dataList = new ArrayList<>();


    public AiAnnouncer0FeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_announcer_0_item);

        recyclerView = (RecyclerView) findViewById(R.id.rcv_ai_announcer_0);

        adapter = new CommonAdapter<BaseFeedItemDataContent>(getContext(), R.layout.ai_announcer_0_list_item, dataList) {
            @Override
            protected void convert(ViewHolder viewHolder, BaseFeedItemDataContent contentData, int position) {

              // Uses getName here rather than getTitle, so entries need the name field filled to
              // show text.
              viewHolder.setText(R.id.tv_ai_announcer_0, contentData.getName());

                viewHolder.setImageUrl(R.id.ilv_ai_announcer_0 , contentData.getImageUrl() );

                // Only the avatar is clickable; the name text under it has no handler.
                bindDataClick(viewHolder.getView(R.id.ilv_ai_announcer_0), contentData);
            }
        };

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);

        // Unlike the grid templates that check the current activity, this one hides the divider
        // unconditionally.
        findViewById(R.id.v_line).setVisibility(View.GONE);
    }

    @Override
    public void onBindContent(BaseFeedItemContent feedItemContent) {

        // Clearing first means each bind fully replaces the rows; an empty incoming list leaves an
        // empty grid.
        if (!CollectionUtil.isEmpty(dataList)) {
            dataList.clear();
        }

        setContentBackgroundColor(feedItemContent.getBgColor());

        dataList.addAll(feedItemContent.getDataList());

        adapter.notifyDataSetChanged();
        
    }

}
