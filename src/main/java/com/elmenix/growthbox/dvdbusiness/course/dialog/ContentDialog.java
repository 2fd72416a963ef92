/*
 * Builds a centered dialog from ContentOptions with an optional title, content text with
 * alignment, and up to two bottom buttons. The constructor inflates the layout, fills it from the
 * options, then passes the view and a click listener bound to both button ids to BnDialog's
 * builder. The listener reads the left and right listeners from the options at click time. A
 * listener set through setOnRightBtnClickListener after construction therefore still takes effect.
 * show() displays the built dialog.
 */
package com.elmenix.growthbox.dvdbusiness.course.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.dialog.bean.ContentOptions;
import com.elmenix.growthbox.dvdbusiness.course.dialog.bndialog.BnDialog;
import com.elmenix.growthbox.dvdbusiness.course.dialog.bndialog.OnBnDialogViewClickListener;

public class ContentDialog {
    private final ContentOptions mOptions;
    private BnDialog bnDialog;

    public ContentDialog(Context context, ContentOptions options) {
        mOptions = options;
        android.view.LayoutInflater inflater = LayoutInflater.from(context);
        final View containerView = inflater.inflate(R.layout.layout_content_dialog, null);
        initContentView(options, containerView);
        // Looks up the options' listeners on each click instead of capturing them now, so later
        // changes to mOptions are honoured. A button with no listener does nothing.
        OnBnDialogViewClickListener listener = new OnBnDialogViewClickListener() {

            @Override
            public boolean onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_content_dialog_bottom_left:
                        if (mOptions.getOnLeftBtnClickListener() != null) {
                            mOptions.getOnLeftBtnClickListener().onLeftBtnClicked(v);
                        }
                        break;
                    case R.id.tv_content_dialog_bottom_right:
                        if (mOptions.getOnRightBtnClickListener() != null) {
                            mOptions.getOnRightBtnClickListener().onRightBtnClicked(v);
                        }
                        break;
                }
                return true;
            }
        };
        // The listener is bound to both button ids, and the dialog can be cancelled by the back
        // key or by touching outside it.
        bnDialog = new BnDialog.Builder().
                bindContext(context)
                .bindOnClickListener(listener, R.id.tv_content_dialog_bottom_left, R.id.tv_content_dialog_bottom_right)
                .setThemeId(R.style.ContentDialog)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setGravity(Gravity.CENTER)
                .bindContentView(containerView)
                .create();
    }

    private void initContentView(ContentOptions options, View containerView) {
        TextView titleTv = (TextView) containerView.findViewById(R.id.tv_content_dialog_title);
        // TextUtils.isEmpty is true for null as well as "", so a missing title removes the title
        // view from the layout.
        if (TextUtils.isEmpty(options.getTitle())) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(options.getTitle());
        }

        TextView textTv = (TextView) containerView.findViewById(R.id.tv_content_dialog_text);
        textTv.setText(options.getContent());
        // Value 2 centres the text horizontally and 3 right-aligns it. Any other value, such as 0
        // or 1, falls back to left alignment.
        switch (options.getContentGravity()) {
            case 2: // 居中
                textTv.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            case 3: // 居右
                textTv.setGravity(Gravity.RIGHT);
                break;
            default:
                textTv.setGravity(Gravity.LEFT);
                break;
        }
        // If both labels are empty, the whole button bar and its divider line are hidden.
        // Otherwise the empty button and the centre divider are hidden. For example, a left label
        // of "" and a right label of "OK" leaves a single OK button with no separator. Two
        // non-empty labels keep both buttons and the divider.
        if (TextUtils.isEmpty(options.getLeftBtn()) && TextUtils.isEmpty(options.getRightBtn())) {
            containerView.findViewById(R.id.ll_content_bottom).setVisibility(View.GONE);
            containerView.findViewById(R.id.v_content_dialog_line).setVisibility(View.GONE);
        } else {
            TextView leftTv = (TextView) containerView.findViewById(R.id.tv_content_dialog_bottom_left);
            TextView rightTv = (TextView) containerView.findViewById(R.id.tv_content_dialog_bottom_right);
            rightTv.setText(options.getRightBtn());
            leftTv.setText(options.getLeftBtn());
            if (TextUtils.isEmpty(options.getLeftBtn())) {
                containerView.findViewById(R.id.v_content_dialog_bottom_center).setVisibility(View.GONE);
                leftTv.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(options.getRightBtn())) {
                containerView.findViewById(R.id.v_content_dialog_bottom_center).setVisibility(View.GONE);
                rightTv.setVisibility(View.GONE);
            }
        }
    }


    public interface OnLeftBtnClickListener {
        void onLeftBtnClicked(View v);
    }

    public interface OnRightBtnClickListener {
        void onRightBtnClicked(View v);
    }

    /**
     * Stores the listener in the shared options that the click listener reads, and returns this
     * for chaining.
     */
    public ContentDialog setOnRightBtnClickListener(final OnRightBtnClickListener listener) {
        mOptions.setOnRightBtnClickListener(listener);
        return this;
    }


    /**
     * Shows the BnDialog built in the constructor.
     */
    public void show() {
        if (bnDialog != null) {
            bnDialog.show();
        }
    }
}
