/*
 * Renders a numbered sound row that also works as a selectable entry in manager mode.
 * onBindContent shows or hides the check box from item.isManager and paints the check icon from
 * item.isCheck. It then fills the order number, title and duration from a FeedAiSearchSound4Bean
 * and installs a single click listener on the whole row. In manager mode a click flips the item's
 * check flag and icon and posts a CollectEvent; otherwise it builds and runs a command from the
 * bean's command content on the top activity.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.CollectEvent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiSearchSound4Bean;
import com.elmenix.growthbox.dvdsupport.command.BaseCommand;
import com.elmenix.growthbox.dvdsupport.command.CommandFactory;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;
import com.elmenix.growthbox.dvdsupport.util.DateUtil;

import org.greenrobot.eventbus.EventBus;

public class AiSearchSound4FeedItem extends BaseFeedItem {

    private TextView         orderNoView;
    private TextView         titleView;
    private TextView         timeView;
    private FrameLayout      checkLayout;
    private ImageView        checkIcon;
    /**
     * Bean from the latest matching bind; the click listener reads it when the click happens, not
     * when the row is bound.
     */
    private FeedAiSearchSound4Bean bean;

    public AiSearchSound4FeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_search_sound_4_item);
        orderNoView = (TextView) findViewById(R.id.tv_ai_search_sound_4_order_no);
        titleView = (TextView) findViewById(R.id.tv_ai_search_sound_4_title);
        timeView = (TextView) findViewById(R.id.tv_ai_search_sound_4_time);
        checkLayout = (FrameLayout) findViewById(R.id.fl_ai_search_sound_4_check);
        checkIcon = (ImageView) findViewById(R.id.tv_ai_search_sound_4_check);

    }

    /**
     * Turns a command string into a BaseCommand for the top activity and executes it only if the
     * factory returned one and checkVersion(true) passes. If there is no top activity, nothing
     * happens.
     */
    private void parseDip(String dip) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity != null) {
            BaseCommand command = CommandFactory.create(activity, dip);
            if (command != null && command.checkVersion(true)) {
                command.executeCommand();
            }
        }
    }

    @Override
    public void onBindContent(final BaseFeedItemContent item) {
        BaseFeedItemDataContent itemContent = item.getDataList().get(0);
        //管理模式下
        if (item.isManager()) {
            checkLayout.setVisibility(View.VISIBLE);
        } else {
            checkLayout.setVisibility(View.GONE);
        }
        //选中状态下
        if (item.isCheck()) {
            // The selected flag mirrors item.isCheck so the click handler can read the current
            // state from the view, and the background resource is swapped alongside it.
            checkIcon.setSelected(true);
            checkIcon.setBackgroundResource(R.mipmap.img_box_collect_check_select);
        } else {
            checkIcon.setSelected(false);
            checkIcon.setBackgroundResource(R.mipmap.img_box_collect_check_default);
        }
        if (itemContent instanceof FeedAiSearchSound4Bean) {
            bean = (FeedAiSearchSound4Bean) itemContent;
            titleView.setText(Html.fromHtml(bean.getSoundName()));
            orderNoView.setText(Html.fromHtml(bean.getOrderNo()));

            try {
                // For a null or non-numeric duration, parseLong throws and the catch leaves the
                // previous time text in place.
                timeView.setText(DateUtil.formatMinutesSeconds(Long.parseLong(bean.getSoundTime())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This listener replaces any earlier one on mContentView, and this method makes no
        // bindDataClick call, so row clicks are handled only here.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item.isManager is read when the click happens, not when the row is bound.
                if (item.isManager()) {
                    // The toggle reads the icon's selected flag, which bind set from item.isCheck;
                    // the item and the view are updated together so they stay in step.
                    if (checkIcon.isSelected()) {
                        item.setCheck(false);
                        checkIcon.setSelected(false);
                        checkIcon.setBackgroundResource(R.mipmap.img_box_collect_check_default);
                    } else {
                        item.setCheck(true);
                        checkIcon.setSelected(true);
                        checkIcon.setBackgroundResource(R.mipmap.img_box_collect_check_select);
                    }
                    //通知监听者，有item的check发生变化
                    EventBus.getDefault().post(new CollectEvent());
                } else {
                    // The bean, its command and the content string are each checked before use; if
                    // any is missing or empty, the click does nothing.
                    if (bean != null) {
                        if (bean.getCommand() != null) {
                            String dip = bean.getCommand().getContent();
                            if (!TextUtils.isEmpty(dip)) {
                                parseDip(dip);
                            }
                        }
                    }
                }
            }
        });
    }
}
