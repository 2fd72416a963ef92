/*
 * Shows the data entries as a four-column grid of icons with titles in a RecyclerView.
 * onBindContent clears and refills dataList, the list passed to the adapter at construction, then
 * calls notifyDataSetChanged. convert fills each cell and binds the click on its image.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.baby.activity.BabyAllClassActivity;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.CommonAdapter;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.ViewHolder;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

import java.util.ArrayList;

/**
 * CommonAdapter实现的图标网格
 **/
public class AiIcon1FeedItem extends BaseFeedItem {
    private RecyclerView recyclerView;
    private CommonAdapter<BaseFeedItemDataContent> adapter;
    /**
     * Initialized at declaration, so it exists before the constructor passes it to the adapter.
     */
    private ArrayList<BaseFeedItemDataContent> dataList = new ArrayList<>();

    public AiIcon1FeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_icon_1_item);
        recyclerView = (RecyclerView) findViewById(R.id.rcv_ai_icon_1);
        adapter = new CommonAdapter<BaseFeedItemDataContent>(getContext(), R.layout.ai_icon_1_list_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, BaseFeedItemDataContent datacontent, final int position) {
                holder.setText(R.id.tv_icon_1, datacontent.getTitle());
                holder.setImageUrl(R.id.ilv_icon_1, datacontent.getImageUrl());
                // The click goes to the icon image only, not to the title text.
                bindDataClick(holder.getView(R.id.ilv_icon_1), datacontent);
            }
        };

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);

        // The divider line is decided once, at construction, from the activity that ActivityStack
        // reports as current. It is shown only inside BabyAllClassActivity and is not revisited on
        // later binds.
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        if (activity instanceof BabyAllClassActivity)
            findViewById(R.id.v_line).setVisibility(View.VISIBLE);
        else findViewById(R.id.v_line).setVisibility(View.GONE);
    }

    @Override
    public void onBindContent(BaseFeedItemContent content) {
        // Clearing before addAll keeps entries from an earlier bind from piling up, so each bind's
        // entries replace the previous ones.
        if (!CollectionUtil.isEmpty(dataList))
            dataList.clear();
        setContentBackgroundColor(content.getBgColor());
        dataList.addAll(content.getDataList());
        adapter.notifyDataSetChanged();
    }
}
