/*
 * Shows layout activity_faq under the title "常见问题", supplying both to the AbstractTitleActivity
 * base, and has no logic of its own.
 */
package com.elmenix.growthbox.dvdbusiness.mine.config;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;

public class FAQActivity extends AbstractTitleActivity {
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_faq;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleVal("常见问题");
    }
}
