/*
 * Same follow list as MineAnchorActivity, but asks for every announcer by overriding only isTotal.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

/**
 * "我的诵读人" of the Mine tab: every followed announcer (isTotal "1").
 */
public class MineAllAnchorActivity extends MineAnchorActivity {

    @Override
    protected String getIsTotal() {
        return "1";
    }
}
