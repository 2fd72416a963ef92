/*
 * Renders one audio card with a cover, a title and a duration-plus-album line, taken from the
 * first FeedAiStudy0Bean in the content. Tapping the card usually opens AudioPlayerActivity
 * directly with the bean's album and track ids. When the bean carries a non-empty command, or the
 * entry is another type, it falls back to bindDataClick.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.audio.activity.AudioPlayerActivity;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiStudy0Bean;
import com.elmenix.growthbox.dvdsupport.util.DateUtil;

/**
 * 音频卡片小头媒图
 */
public class AiStudy0FeedItem extends BaseFeedItem {

  private ILImageView coverImage;
  private TextView titleText;
  private TextView descText;
  private ImageView playingIcon;
  public AiStudy0FeedItem(Context context) {
    super(context);
    setContentView(R.layout.ai_study0_item);
  }

  @Override public void onBindContent(BaseFeedItemContent content) {
    titleText = (TextView) findViewById(R.id.tv_study0_title);
    descText = (TextView) findViewById(R.id.tv_study0_dec);
    playingIcon = (ImageView)findViewById(R.id.ilv_study0_playing);
    coverImage = (ILImageView) findViewById(R.id.ilv_study0);

    setContentBackgroundColor(content.getBgColor());
    // Only the first entry is used, so the data list must not be empty.
    BaseFeedItemDataContent dataContent = content.getDataList().get(0);

    if (dataContent instanceof FeedAiStudy0Bean) {
      final FeedAiStudy0Bean bean = (FeedAiStudy0Bean) dataContent;
      titleText.setText(bean.getTitle());
      // getTime must be a decimal integer string, since Long.parseLong throws
      // NumberFormatException otherwise. The formatted value is joined with the album as "time |
      // album".
      String time = DateUtil.formatMinutesSeconds(Long.parseLong(bean.getTime()));
      descText.setText(time + " | " + bean.getAlbum());
      coverImage.loadImageUrl(bean.getImageUrl());
      // A null command, or one with empty content, selects the direct player launch. The early
      // return keeps bindDataClick from replacing this listener.
      if(bean.getCommand() == null || TextUtils.isEmpty(bean.getCommand().getContent())){
        mContentView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            Intent intent = new Intent(getContext(), AudioPlayerActivity.class);
            String albumId = bean.getAlbumId();
            String musicId = bean.getMusicId();
            intent.putExtra("album_id", albumId);
            intent.putExtra("music_id", musicId);
            intent.putExtra("type", "0");
            getContext().startActivity(intent);
          }
        });
        return;
      }
    }
    bindDataClick(mContentView, dataContent);
  }
}
