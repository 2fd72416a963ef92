/*
 * Minimal title screen that only supplies activity_invitation as its content layout to
 * AbstractTitleActivity and does no setup of its own.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;

public class InvitationActivity extends AbstractTitleActivity {

    @Override
    protected void initViewsAndEvents() {

    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_invitation;
    }
}
