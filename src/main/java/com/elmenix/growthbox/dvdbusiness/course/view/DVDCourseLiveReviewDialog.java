/*
 * Full-screen review dialog with two text options, both wired to one caller-supplied listener. The
 * back key is consumed, so the dialog closes only through the caller's own handling.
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

public class DVDCourseLiveReviewDialog extends Dialog {
    public DVDCourseLiveReviewDialog(Context context, View.OnClickListener onClickListener) {
        super(context, R.style.Dialog_Fullscreen);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_course_live_review_popupwindow, null);
        TextView reviewFirstText = (TextView)view.findViewById(R.id.tv_review_first_voice);
        TextView reviewContinueText = (TextView)view.findViewById(R.id.tv_review_continue_or_enter);


        // Both options share one listener, so the caller must tell them apart by the clicked
        // view's id.
        reviewFirstText.setOnClickListener(onClickListener);
        reviewContinueText.setOnClickListener(onClickListener);

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is swallowed by returning true; any other key returns false and gets
                // default handling.
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    return true;
                }else{
                    return false;
                }
            }

        });

        // The content view is set after its listeners are attached.
        setContentView(view);
    }
}
