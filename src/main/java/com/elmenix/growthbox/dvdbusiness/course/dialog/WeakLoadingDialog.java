/*
 * Wraps a BnDialog around a SimpleLoadingLayout to show a loading view. The view can appear at
 * once, or be kept invisible for 250 ms so that short operations finish before anything is seen.
 * Dismissal clears every reference, so after the first dismiss each show call returns early and
 * the wrapper cannot be reused. A cancel by the back key or an outside touch is forwarded to an
 * optional listener along with the wrapper.
 */
package com.elmenix.growthbox.dvdbusiness.course.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.dialog.bndialog.BnDialog;

public class WeakLoadingDialog {
    public static final String TAG = "WeakLoadingDialog";

    private Context mContext;
    private Dialog mDialog;
    private SimpleLoadingLayout mContentView;
    private Object mTag;
    private OnCancelListener mOnCancelListener;
    public static final int SHOW_DIALOG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_DIALOG:
                    if (null != mContentView) {
                        mContentView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    public WeakLoadingDialog(Context context) {
        mContext = context;
        mContentView = (SimpleLoadingLayout) LayoutInflater.from(context).inflate(R.layout.loading_default, null);
        mDialog = new BnDialog.Builder()
                .bindContext(context)
                .setThemeId(R.style.StrongLoadingDialog)
                .setCancelable(true)
                .bindOnDismissListener(
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // After the first cleanup mContentView is null, so a repeated
                                // dismiss callback returns here.
                                if (null == mContentView) {
                                    return;
                                }
                                mContentView.stopLoading();
                                // With mDialog null, isDialogShowing returns false and both show
                                // methods do nothing.
                                mDialog = null;
                                mContentView = null;
                                mContext = null;
                                mTag = null;
                                mOnCancelListener = null;
                            }
                        })
                .setCanceledOnTouchOutside(true)
                .setGravity(Gravity.CENTER)
                .bindContentView(mContentView)
                .bindOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Passes the wrapper itself, so the listener can read getTag or
                        // getContext, which stay set until the dismiss cleanup clears them.
                        if (mOnCancelListener != null) {
                            mOnCancelListener.onCancel(WeakLoadingDialog.this);
                        }
                    }
                }).create();
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    public Context getContext() {
        return mContext;
    }

    public void showDialog() {
        if (null == mDialog || null == mContentView) {
            return;
        }
        mContentView.setVisibility(View.VISIBLE);
        mDialog.show();
        mContentView.startLoading();
    }

    public void showDialogDelayed() {
        if (null == mDialog || null == mContentView) {
            return;
        }
        // INVISIBLE hides the content while keeping its layout size. The delayed message makes it
        // visible again 250 ms later.
        mContentView.setVisibility(View.INVISIBLE);
        mDialog.show();
        mContentView.startLoading();
        mHandler.sendEmptyMessageDelayed(SHOW_DIALOG, 250);
    }

    public void dismissDialog() {
        // Dismissing triggers the dismiss listener above, which releases every reference.
        if (null != mDialog) {
            mDialog.dismiss();
        }
    }

    public boolean isDialogShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public interface OnCancelListener {
        void onCancel(WeakLoadingDialog loading);
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.mOnCancelListener = listener;
    }

}
