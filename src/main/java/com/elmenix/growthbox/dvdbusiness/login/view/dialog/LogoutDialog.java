/*
 * Reuses ConfirmDialog's layout and click handling with the logout texts. setListener only
 * forwards to setConfirmListener, and Listener adds no methods of its own.
 */
package com.elmenix.growthbox.dvdbusiness.login.view.dialog;

import android.content.Context;

import com.elmenix.growthbox.R;

/**
 * Asks whether to log out; the listener gets the button taps.
 */
public class LogoutDialog extends ConfirmDialog {

    public LogoutDialog(Context context) {
        super(context, R.string.login_dialog_logout, R.string.login_dialog_logout_confirm);
    }

    public void setListener(Listener listener) {
        setConfirmListener(listener);
    }

    public interface Listener extends ConfirmListener {
    }
}
