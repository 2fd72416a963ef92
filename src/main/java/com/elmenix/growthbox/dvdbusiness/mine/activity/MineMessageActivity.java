/*
 * Screen that only sets the message layout and its title, with no other behaviour or data loading.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;

public class MineMessageActivity extends AbstractTitleActivity {


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_message_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleVal("我的消息");
    }
}
