/*
 * Pull-to-refresh header that adds nothing to DefaultHeader; only the constructor that takes a
 * context is available.
 */
package com.elmenix.growthbox.dvdbusiness.baby.view;

import android.content.Context;

import com.pririfen.ptr.DefaultHeader;

/**
 * Pull-to-refresh header of the baby tab.
 */
public class BabyRefreshHeader extends DefaultHeader {

    public BabyRefreshHeader(Context context) {
        super(context);
    }
}
