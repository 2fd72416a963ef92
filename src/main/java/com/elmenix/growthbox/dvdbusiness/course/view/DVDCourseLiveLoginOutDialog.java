/*
 * Full-screen dialog showing a login-out notice, whose single text view runs the caller's click
 * listener; the back key is consumed, so that key cannot dismiss it.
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

public class DVDCourseLiveLoginOutDialog extends Dialog{
    public DVDCourseLiveLoginOutDialog(Context context, View.OnClickListener onClickListener) {
        super(context, R.style.Dialog_Fullscreen);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and then set as the whole content view.
        View view = inflater.inflate(R.layout.layout_course_live_login_out,null,false);
        setContentView(view);
        TextView reviewContinueText = (TextView)view.findViewById(R.id.course_live_login_out);

        reviewContinueText.setOnClickListener(onClickListener);
        // Returning true for KEYCODE_BACK consumes it; all other keys pass through unhandled.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    return true;
                }else{
                    return false;
                }
            }

        });
    }
}
