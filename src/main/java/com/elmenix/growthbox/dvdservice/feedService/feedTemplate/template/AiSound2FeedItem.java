/*
 * Shows a titled section with a three-column grid of square audio covers and a header whose tap
 * fetches a replacement set for the same category. onBindContent stores the content, refills
 * dataList for the adapter and fills in the icon, title and more text. It then installs a click
 * listener on allLayout that issues BabyRequests.changeBabyContent with the content's type id.
 * loadData enqueues that call, parses the response's data object into the stored content through
 * FeedParser, rebinds the item from it and posts a BabyChangeEvent carrying this item's position
 * on the default EventBus. The content field is the shared state linking a bind, the later click
 * and the response.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import retrofit2.Call;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.baby.BabyRequests;
import com.elmenix.growthbox.dvdbusiness.baby.bean.BabyChangeEvent;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdservice.feedService.FeedParser;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedData;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.CommonAdapter;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.ViewHolder;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类的音频流模板
 */
public class AiSound2FeedItem extends BaseFeedItem {
  private RecyclerView recyclerView;
  private CommonAdapter<BaseFeedItemDataContent> adapter;
  private ArrayList<BaseFeedItemDataContent> dataList = new ArrayList<>();
  private ILImageView icon;
  private TextView titleText;
  private TextView moreText;
  private LinearLayout allLayout;
  /**
   * Set on every bind. loadData parses refreshed data into whatever object this field holds when
   * the response arrives.
   */
  protected BaseFeedItemContent content;

  public AiSound2FeedItem(Context context) {
    super(context);
    setContentView(R.layout.ai_sound2_item);
    recyclerView = (RecyclerView) findViewById(R.id.rv_sound_view);
    icon = (ILImageView) findViewById(R.id.lv_ai_sound_2_icon);
    titleText = (TextView) findViewById(R.id.tv_ai_sound_2_text);
    moreText = (TextView) findViewById(R.id.tv_ai_sound_2_change);
    allLayout = (LinearLayout) findViewById(R.id.lnl_ai_tile_0_all);
    // Same sizing as the plain three-column template. On a 1080 px screen where dpToPx(48) is 144
    // px, each square cell is (1080 - 144) / 3 = 312 px.
    int onePartSize = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(48.0F)) / 3;
    adapter = new CommonAdapter<BaseFeedItemDataContent>(getContext(), R.layout.ai_sound0_child_item, dataList) {
      @Override protected void convert(ViewHolder holder, BaseFeedItemDataContent data, int position) {
        // Unlike AiSound0FeedItem, the play-count label comes from the play_number string resource
        // formatted with the count.
        holder.setText(R.id.tv_play_number, ResourceUtil.getString(R.string.play_number, data.getCountClick()));
        holder.setText(R.id.tv_sound_title, data.getTitle());
        ViewGroup.MarginLayoutParams params =
          (ViewGroup.MarginLayoutParams) holder.getView(R.id.ilv_sound_img).getLayoutParams();
        params.width = onePartSize;
        params.height = onePartSize;
        holder.getView(R.id.ilv_sound_img).setLayoutParams(params);
        holder.setImageUrl(R.id.ilv_sound_img, data.getImageUrl());
        bindDataClick(holder.getView(R.id.ilv_sound_img), data);
      }
    };
    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
    recyclerView.setAdapter(adapter);
  }

  /**
   * The response is read as raw JSON text, and its "data" object is parsed into the stored content
   * in place. onBindContent then redraws the grid and header from it before the event announces
   * the change. A JSONException is only printed, leaving the item as it was, and a failed request
   * shows the server message as a toast.
   */
  private void loadData(Call call) {
    HttpRetrofitUtil.enqueueWithClass(call, BaseFeedData.class, new HttpResponse() {
      @Override public void success(Object result) {
        BaseResponse response = (BaseResponse) result;
        String data = response.getJson();
        JSONObject o;
        try {
          o = new JSONObject(data).optJSONObject("data");
          FeedParser.parseFeedItem(content, o);
          onBindContent(content);
          BabyChangeEvent event = new BabyChangeEvent();
          event.setPosition(position);
          EventBus.getDefault().post(event);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override public void fail(BaseResponse response) {
        ToastUtil.show(response.getMsg());
      }
    });
  }

  @Override public void onBindContent(final BaseFeedItemContent content) {
    this.content = content;
    if (!CollectionUtil.isEmpty(dataList)) {
      dataList.clear();
    }

    dataList.addAll(content.getDataList());
    adapter.notifyDataSetChanged();
    icon.loadImageUrl(content.getIcon());
    titleText.setText(content.getTitle());
    moreText.setText(content.getMore());
    // Captured at bind time, so a click requests content for the category bound most recently.
    // Each bind replaces the previous listener.
    final String typeId = content.getTypeId();
    allLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Call call = BabyRequests.changeBabyContent(typeId);
        loadData(call);
      }
    });
  }
}
