/*
 * Builds a full-screen dialog whose hint text is a string resource formatted with a minute value.
 * The back key is swallowed, so only the OK button closes it.
 */
package com.elmenix.growthbox.dvdbusiness.course.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;

public class DVDCourseAdvanceLiveDialog extends Dialog {
    TextView tvHint;
    TextView tvOK;


    public DVDCourseAdvanceLiveDialog(Context context, View.OnClickListener clickListener) {
        super(context, R.style.Dialog_Fullscreen);
        View Ts = LayoutInflater.from(context).inflate(R.layout.layout_course_live_popupwindow, null);
        tvHint = (TextView) Ts.findViewById(R.id.tv_course_advance_hint);
        tvOK = (TextView) Ts.findViewById(R.id.tv_course_advance_hint_ok);
        tvOK.setOnClickListener(clickListener);
        // Consumes the back key on both key down and key up, so the dialog can't be cancelled that
        // way. Other keys go on to default handling.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Tapping OK dismisses the dialog.
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(Ts);
    }

    /**
     * Formats the course_advance_hint resource with minute as its single argument, then shows the
     * dialog. The text is only set when the hint view was found.
     */
    public void showAdvanceLiveDialog(String minute) {
        if (tvHint != null) {
            String tStr = ResourceUtil.getString(R.string.course_advance_hint);
            String hint = String.format(tStr, minute);
            tvHint.setText(hint);
        }

        show();
    }
}
