/*
 * Lays out the content's entries as a three-column grid of square cover images, each with a play
 * count and title. The constructor sizes the cells once from the screen width and wires a
 * CommonAdapter over dataList. onBindContent then swaps the list's contents and notifies the
 * adapter, whose convert fills each cell and routes image clicks through bindDataClick.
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
 * 带播放字号的音频流模板
 */
public class AiSound0FeedItem extends BaseFeedItem {
  private RecyclerView recyclerView;
  private CommonAdapter<BaseFeedItemDataContent> adapter;
  private ArrayList<BaseFeedItemDataContent> dataList = new ArrayList<>();

  public AiSound0FeedItem(Context context) {
    super(context);
    setContentView(R.layout.ai_sound0_item);
    recyclerView = (RecyclerView) findViewById(R.id.rv_sound_view);
    // Cell side is the screen width minus 48 dp of spacing, divided by three with integer
    // division. For example, on a 1080 px screen where dpToPx(48) gives 144 px, each cell is (1080
    // - 144) / 3 = 312 px. It is computed once here, not on each bind.
    int onePartSize = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(48.0F)) / 3;
    adapter = new CommonAdapter<BaseFeedItemDataContent>(getContext(), R.layout.ai_sound0_child_item, dataList) {
      @Override protected void convert(ViewHolder holder, BaseFeedItemDataContent data, int position) {
        ViewGroup.MarginLayoutParams params =
          (ViewGroup.MarginLayoutParams) holder.getView(R.id.ilv_sound_img).getLayoutParams();
        params.width = onePartSize;
        params.height = onePartSize;
        holder.getView(R.id.ilv_sound_img).setLayoutParams(params);
        // The play-count label is built by plain string concatenation, so a null count shows as
        // the text "null".
        holder.setText(R.id.tv_play_number, "播放量:" + data.getCountClick());
        holder.setText(R.id.tv_sound_title, data.getTitle());
        holder.setImageUrl(R.id.ilv_sound_img, data.getImageUrl());
        bindDataClick(holder.getView(R.id.ilv_sound_img), data);
      }
    };
    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
    recyclerView.setAdapter(adapter);
  }

  /**
   * Refills the same list the adapter was built with, so the grid mirrors the new content. A null
   * data list makes addAll throw NullPointerException.
   */
  @Override public void onBindContent(BaseFeedItemContent content) {
    if (!CollectionUtil.isEmpty(dataList)) {
      dataList.clear();
    }
    dataList.addAll(content.getDataList());
    adapter.notifyDataSetChanged();
  }
}
