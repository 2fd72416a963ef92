/*
 * Shows the content's entries as a two-column grid of background images with no text. It reuses
 * the ai_sound0_item container layout with its own child item layout. Cell width is derived once
 * in the constructor. The CommonAdapter's convert sizes and loads each image and routes its click
 * through bindDataClick, and onBindContent replaces dataList's contents and notifies the adapter.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.CommonAdapter;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.ViewHolder;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;

import java.util.ArrayList;

/**
 * 带背景的音频流2列
 */
public class AiSound1FeedItem extends BaseFeedItem {
  private RecyclerView recyclerView;
  private CommonAdapter<BaseFeedItemDataContent> adapter;
  private ArrayList<BaseFeedItemDataContent> dataList = new ArrayList<>();

  public AiSound1FeedItem(Context context) {
    super(context);
    setContentView(R.layout.ai_sound0_item);
    // Subtracts 19 + 20 = 39 dp of spacing and halves the rest. If dpToPx(39) gives 117 px on a
    // 1080 px screen, each cell is (1080 - 117) / 2 = 481 px wide.
    int onePartSize = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(19 + 20)) / 2;
    recyclerView = (RecyclerView) findViewById(R.id.rv_sound_view);
    adapter = new CommonAdapter<BaseFeedItemDataContent>(getContext(), R.layout.ai_sound1_chlid_item, dataList) {
      @Override protected void convert(ViewHolder holder, BaseFeedItemDataContent data, int position) {
        ViewGroup.MarginLayoutParams params =
          (ViewGroup.MarginLayoutParams) holder.getView(R.id.ilv_sound1_bg).getLayoutParams();
        // Only the width is assigned here; the height stays as the child layout's params give it.
        params.width = onePartSize;
        holder.getView(R.id.ilv_sound1_bg).setLayoutParams(params);
        holder.setImageUrl(R.id.ilv_sound1_bg, data.getImageUrl());
        bindDataClick(holder.getView(R.id.ilv_sound1_bg), data);
      }
    };
    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    recyclerView.setAdapter(adapter);
  }

  /**
   * Same refill pattern as the three-column grid: the adapter's list is cleared and refilled in
   * place, then redrawn. A null data list makes addAll throw.
   */
  @Override public void onBindContent(BaseFeedItemContent content) {
    if (!CollectionUtil.isEmpty(dataList)) {
      dataList.clear();
    }

    dataList.addAll(content.getDataList());
    adapter.notifyDataSetChanged();
  }
}
