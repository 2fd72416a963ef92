/*
 * A Dialog configured by a BnDialogParams object that the nested Builder fills in. create picks
 * the theme, applies outside-touch cancellation and window gravity, and onCreate later reads the
 * same params to set the content view, wire click listeners and register cancel and dismiss
 * listeners. show can schedule an automatic dismiss on the dialog's Handler. Builder and dialog
 * share the params object by reference, so changes made through the builder after create still
 * reach onCreate if they happen before the dialog is first shown.
 */
package com.elmenix.growthbox.dvdbusiness.course.dialog.bndialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;

import com.elmenix.growthbox.R;

public class BnDialog extends Dialog {

    /**
     * Shared with the Builder that created this dialog and read again in onBackPressed, onCreate
     * and show; the constructors store it without a null check.
     */
    BnDialogParams params;
    /**
     * Created on the constructing thread, so delayed dismisses run on that thread's looper.
     */
    public Handler mHandler;

    public BnDialog(Context context, int themeResId, BnDialogParams params) {
        super(context, themeResId);
        this.params = params;
        mHandler = new Handler();
    }

    /**
     * Uses the BnDialog_dialog style; Builder.create takes this path when themeId is left at 0.
     */
    public BnDialog(Context context, BnDialogParams params) {
        this(context, R.style.BnDialog_dialog, params);
    }

    @Override
    public void onBackPressed() {
        // The superclass handles the back press first, cancelling when the dialog is cancelable,
        // and only then is the optional listener notified.
        super.onBackPressed();
        if (params != null) {
            if (params.onBackPressListener != null) {
                params.onBackPressListener.onBackPress();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A supplied contentView takes priority over layoutId.
        if (params.contentView != null) {
            setContentView(params.contentView);
        } else {
            setContentView(params.layoutId);
        }
        SparseArray<OnBnDialogViewClickListener> listenerArray = params.listenerArray;
        if (listenerArray != null) {
            // Each bound id is looked up in the content view; the listener's boolean result
            // decides the outcome, e.g. returning true calls cancel, which also fires the cancel
            // listener, while false keeps the dialog open.
            for (int i = 0; i < listenerArray.size(); i++) {
                int distinctId = listenerArray.keyAt(i);
                final OnBnDialogViewClickListener onClickListener = listenerArray.get(distinctId);
                View view = findViewById(distinctId);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickListener.onClick(v)) {
                            cancel();
                        }
                    }
                });
            }
        }
        // A lookup that finds no view is skipped, so leaving cancelId unset binds nothing here.
        View viewCancel = findViewById(params.cancelId);
        if (viewCancel != null) {
            viewCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
        }
        // Both listeners may be null, in which case nothing is registered.
        setOnCancelListener(params.onCancelListener);
        setOnDismissListener(params.onDismissListener);
        setCancelable(params.cancelAble);
    }

    @Override
    public void show() {
        super.show();
        // Only a positive delay schedules a dismiss; 0 or a negative value leaves the dialog open.
        // The delay counts from this show call in milliseconds, e.g. 3000 dismisses three seconds
        // after showing.
        if (params.dismissDelay > 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, params.dismissDelay);
        }
    }

    /**
     * Fills one BnDialogParams; calling create twice yields two dialogs over the same params
     * object.
     */
    public static class Builder {

        BnDialogParams params = new BnDialogParams();

        public Builder bindCancelId(int viewId) {
            params.cancelId = viewId;
            return this;
        }

        public Builder bindContentView(View contentView) {
            params.contentView = contentView;
            return this;
        }

        public Builder bindContext(Context context) {
            params.context = context;
            return this;
        }

        public Builder bindLayoutId(int layoutId) {
            params.layoutId = layoutId;
            return this;
        }

        public Builder bindOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            params.onCancelListener = onCancelListener;
            return this;
        }

        /**
         * A later binding for the same view id replaces the earlier listener, since the
         * SparseArray keeps one value per key.
         */
        public Builder bindOnClickListener(int viewId, OnBnDialogViewClickListener onBnDialogViewClickListener) {
            params.listenerArray.put(viewId, onBnDialogViewClickListener);
            return this;
        }

        /**
         * Binds one listener to several ids; with no ids nothing changes.
         */
        public Builder bindOnClickListener(OnBnDialogViewClickListener onBnDialogViewClickListener, int... viewIds) {
            for (int viewId : viewIds) {
                params.listenerArray.put(viewId, onBnDialogViewClickListener);
            }
            return this;
        }

        public Builder bindOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            params.onDismissListener = onDismissListener;
            return this;
        }

        /**
         * A themeId of 0 means unset and selects the default-style constructor. The bound context
         * is passed straight to the Dialog constructor, so bindContext must be called first.
         */
        public BnDialog create() {
            BnDialog dialog;
            if (params.themeId == 0) {
                dialog = new BnDialog(params.context, params);
            } else {
                dialog = new BnDialog(params.context, params.themeId, params);
            }
            dialog.setCanceledOnTouchOutside(params.canceledOnTouchOutside);
            Window window = dialog.getWindow();
            // getWindow can return null, so gravity is applied only when a window exists; unless
            // changed it is Gravity.CENTER.
            if (window != null) {
                window.setGravity(params.gravity);
            }
            return dialog;
        }

        public Builder setCancelable(boolean cancelable) {
            this.params.cancelAble = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            params.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Milliseconds, as later passed to Handler.postDelayed.
         */
        public Builder setDismissDelay(long delay) {
            params.dismissDelay = delay;
            return this;
        }

        public Builder setGravity(int gravity) {
            params.gravity = gravity;
            return this;
        }

        public Builder setOnBackPressListener(BnDialogParams.OnBackPressListener onBackPressListener) {
            params.onBackPressListener = onBackPressListener;
            return this;
        }

        public Builder setThemeId(int themeId) {
            params.themeId = themeId;
            return this;
        }
    }
}
