/*
 * Shows a category card with an image, a title and a three-column grid of tab names. The
 * constructor builds an adapter over the dataList field and decides once whether the divider is
 * shown. onBindContent refills the list in place, refreshes the grid, and then sets the card-level
 * image, title and image command from the content object itself.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.baby.activity.BabyAllClassActivity;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.ViewHolder;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.CommonAdapter;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;

import java.util.ArrayList;

/**
 * des: 分类 - 图片、标题和 tab 列表
 */


public class AiCategory0FeedItem extends BaseFeedItem {

    private RecyclerView recyclerView;
    private CommonAdapter<BaseFeedItemDataContent> adapter;
    /**
     * Shared with the adapter by reference; it is cleared and refilled, never reassigned.
     */
    private ArrayList<BaseFeedItemDataContent> dataList = new ArrayList<>();
    private ILImageView categoryImage;
    private TextView titleView;


    public AiCategory0FeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_category_0_item);

        recyclerView = (RecyclerView) findViewById(R.id.rlv_ai_category_0);
        categoryImage= (ILImageView) findViewById(R.id.ilv_ai_category_0);
        titleView = (TextView) findViewById(R.id.tv_ai_category_0);


        adapter = new CommonAdapter<BaseFeedItemDataContent>(getContext(), R.layout.ai_category_0_list_item, dataList) {
            @Override
            protected void convert(ViewHolder viewHolder, BaseFeedItemDataContent contentData, int position) {

                // Tabs display getName, and each tab text is bound to its own entry's click
                // target.
                viewHolder.setText(R.id.tv_category_0_tab, contentData.getName());

                bindDataClick(viewHolder.getView(R.id.tv_category_0_tab), contentData);
            }
        };

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);

        // Decided once at construction from the activity on top of the stack at that moment; it is
        // not updated on later binds.
        if (ActivityStack.getInstance().getCurrentActivity() instanceof BabyAllClassActivity) {
            findViewById(R.id.v_line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.v_line).setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindContent(BaseFeedItemContent feedItemContent) {

        // Clearing first means an empty incoming list leaves no tabs, rather than tabs kept from
        // an earlier bind.
        if (!CollectionUtil.isEmpty(dataList)) {
            dataList.clear();
        }

        dataList.addAll(feedItemContent.getDataList());
        adapter.notifyDataSetChanged();

        setContentBackgroundColor(feedItemContent.getBgColor());
        // The image and title come from the content object, not from the data entries that fill
        // the tabs.
        categoryImage.loadImageUrl(feedItemContent.getCategoryImage());
        titleView.setText(feedItemContent.getTitle());
        // The image runs the content-level command, separate from the per-entry click targets
        // bound on the tabs.
        bindCommandClick(categoryImage, feedItemContent.getCommand());
    }

}
