/*
 * Shows a titled four-column grid of course images with a count and a "more" link. The constructor
 * sizes the grid to one row, builds an adapter over the dataList field, and wires the "more" link
 * to the command field. onBindContent refills that same list in place, stores the command,
 * notifies the adapter and updates both texts.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.widget.GridDividerDecoration;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.FeedCommand;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.CommonAdapter;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.ViewHolder;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;

import java.util.ArrayList;

/**
 * 课程模版3
 * 我的课程
 */

public class AiMamaCourse3FeedItem extends BaseFeedItem {
    private TextView titleView;
    private TextView countView;
    private RecyclerView recyclerView;
    private CommonAdapter<BaseFeedItemDataContent> adapter;
    /**
     * Set on each bind and read only when the "more" link is clicked; a click before the first
     * bind passes null.
     */
    private FeedCommand command;
    private ArrayList<BaseFeedItemDataContent> dataList = new ArrayList<>();



    public AiMamaCourse3FeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_mama_course_3_item);
        recyclerView = (RecyclerView)findViewById(R.id.rv_mine_classroom);
        countView = (TextView)findViewById(R.id.tv_count);
        titleView =(TextView)findViewById(R.id.tv_text);

        // Fits four equal squares across the screen after 54dp of margins and gaps. Example: a
        // 1080px screen at density 3 gives (1080 - 162) / 4 = 229px, with integer division
        // dropping the half.
        final int itemSize = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(54.0F)) / 4;

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // The height is one square plus 10dp, for example 229 + 30 = 259px, so only the first row
        // of four is visible.
        param.height = ScreenUtil.dpToPx(10.0F) + itemSize;
        recyclerView.setLayoutParams(param);

        adapter = new CommonAdapter<BaseFeedItemDataContent>(getContext(),R.layout.ai_mama_course_3_child_item,dataList) {
            @Override
            protected void convert(ViewHolder viewHolder, BaseFeedItemDataContent s, int postion) {
                // Each bound image is forced to the square size, overriding the size set in the
                // child layout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)viewHolder.getView(R.id.ilv_course3_img).getLayoutParams();
                params.width = itemSize;
                params.height = itemSize;
                viewHolder.getView(R.id.ilv_course3_img).setLayoutParams(params);

                viewHolder.setImageUrl(R.id.ilv_course3_img,s.getImageUrl());
                bindDataClick(viewHolder.getView(R.id.ilv_course3_img), s);
            }
        };

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);
        // Added in the constructor only, so the divider is not stacked again on each bind.
        recyclerView.addItemDecoration(new GridDividerDecoration(getContext(), R.drawable.recycle_grid_divider_8));

        findViewById(R.id.ll_more_and_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCommand(command);
            }
        });
    }

    @Override
    public void onBindContent(BaseFeedItemContent content) {
        if(!CollectionUtil.isEmpty(dataList)) {
            // Clearing before adding keeps repeated binds from appending duplicates.
            dataList.clear();
        }

        command = content.getCommand();
        dataList.addAll(content.getDataList());

        adapter.notifyDataSetChanged();

        // The count is wrapped in parentheses, for example 5 becomes "(5)".
        countView.setText("(" + content.getCount() + ")");
        titleView.setText(content.getTitle());
    }
}
