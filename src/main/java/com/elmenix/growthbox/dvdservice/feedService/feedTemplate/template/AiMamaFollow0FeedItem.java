/*
 * Shows a four-column grid of course images for the classroom section, reusing the third course
 * template's layout. The constructor builds an adapter over the dataList field and a "more" link
 * that opens MineClassroomActivity. Each bind refills that list and notifies the adapter. Each
 * image gets a bindDataClick, and separately the adapter's item click runs the entry's own command
 * through handleCommand.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.mine.activity.MineClassroomActivity;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiMamaFollow0Bean;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.CommonAdapter;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.RecyclerItemListener;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.ViewHolder;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;

import java.util.ArrayList;

/**
 * 我的课堂
 */

public class AiMamaFollow0FeedItem extends BaseFeedItem {

    private RecyclerView recyclerView;
    private CommonAdapter<BaseFeedItemDataContent> adapter;
    private ArrayList<BaseFeedItemDataContent> dataList = new ArrayList<>();
    public AiMamaFollow0FeedItem(Context context) {
        super(context);
        // Only the grid and the "more" link of this shared layout are touched. Its title and count
        // texts are never set, and the grid keeps the height the layout defines.
        setContentView(R.layout.ai_mama_course_3_item);
        recyclerView = (RecyclerView)findViewById(R.id.rv_mine_classroom);

        // Uses the same square size as the third template, (screen width - 54dp) / 4, for example
        // 229px on a 1080px screen at density 3.
        final int itemSize = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(54.0F)) / 4;
        adapter = new CommonAdapter<BaseFeedItemDataContent>(getContext(),R.layout.ai_mama_course_3_child_item,dataList) {
            @Override
            protected void convert(ViewHolder viewHolder, BaseFeedItemDataContent s, int position) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)viewHolder.getView(R.id.ilv_course3_img).getLayoutParams();
                params.width = itemSize;
                params.height = itemSize;
                viewHolder.getView(R.id.ilv_course3_img).setLayoutParams(params);

                // Casts each entry to FeedAiMamaFollow0Bean, so the list must hold only that type
                // or binding throws ClassCastException.
                viewHolder.setImageUrl(R.id.ilv_course3_img,((FeedAiMamaFollow0Bean)s).getImageUrl());
                bindDataClick(viewHolder.getView(R.id.ilv_course3_img), s);
            }
        };

        adapter.setOnItemClickListener(new RecyclerItemListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes dataList, the same list the adapter shows, so it maps to
                // the tapped entry.
                BaseFeedItemDataContent data = dataList.get(position);
                handleCommand(data.getCommand());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        // A grid with four columns, matching the item size computed above.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);

        findViewById(R.id.ll_more_and_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the classroom screen directly, not through a feed command.
                getContext().startActivity(new Intent(getContext(), MineClassroomActivity.class));
            }
        });
    }

    @Override
    public void onBindContent(BaseFeedItemContent content) {
        if(!CollectionUtil.isEmpty(dataList)) {
            // Cleared first so that a rebind replaces the list rather than appending to it.
            dataList.clear();
        }

        dataList.addAll(content.getDataList());
        adapter.notifyDataSetChanged();
    }
}
