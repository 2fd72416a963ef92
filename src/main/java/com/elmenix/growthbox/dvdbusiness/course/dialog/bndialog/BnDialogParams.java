/*
 * Holds the settings that BnDialog.Builder writes and BnDialog reads, with defaults of cancelable,
 * centred, no automatic dismiss and no cancellation on outside touch. Fields are protected, which
 * gives the same-package dialog and builder direct access.
 */
package com.elmenix.growthbox.dvdbusiness.course.dialog.bndialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;

public class BnDialogParams {

    protected Context context;
    protected View contentView;
    protected boolean cancelAble = true;
    protected int layoutId;
    protected long dismissDelay;
    protected DialogInterface.OnDismissListener onDismissListener;
    protected DialogInterface.OnCancelListener onCancelListener;
    protected int themeId;
    protected SparseArray<OnBnDialogViewClickListener> listenerArray = new SparseArray<>();
    protected boolean canceledOnTouchOutside;
    protected int gravity = Gravity.CENTER;
    protected int cancelId;
    protected OnBackPressListener onBackPressListener;

    public interface OnBackPressListener {

        void onBackPress();
    }
}
