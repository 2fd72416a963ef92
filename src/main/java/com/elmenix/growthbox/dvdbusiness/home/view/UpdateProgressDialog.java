/*
 * Shows a dialog with a text and a progress bar that advances on a timer. startProgress shows the
 * dialog, sets the text and maximum, and starts a timer that adds one step per tick until the
 * progress reaches 95% of the maximum. After that, each further tick calls the OnCompleteListener
 * if one is set. complete fills the bar, cancels the timer and dismisses the dialog, and the timer
 * is also cancelled when the window detaches. Like the firmware dialog, show and dismiss skip the
 * framework call while the owning Activity is finishing and print any exception.
 */
package com.elmenix.growthbox.dvdbusiness.home.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.audio.util.TimeUtil;
import com.elmenix.growthbox.dvdsupport.util.TimerUtils;

import java.util.Timer;

public class UpdateProgressDialog extends Dialog {
    private Context context;

    private ProgressBar progressBar;
    private TextView contentText;
    private OnCompleteListener completeListener;
    public UpdateProgressDialog(Context context) {
        super(context, R.style.BnDialog_dialog);
        this.context = context;
    }


    public interface OnCompleteListener{
        void onComplete();
    }

    /**
     * The bar is filled before dismissal and the timer is cancelled, so no later tick calls
     * onComplete again.
     */
    public void complete(){
        if(progressBar!= null){
            progressBar.setProgress(progressBar.getMax());
        }
        if(null != timer){
            TimerUtils.cancel(timer);
        }
        dismiss();
    }

    private Timer timer;

    public void startProgress(String content, final int max){
        // show runs first so that onCreate has found progressBar and contentText. If show was
        // skipped, both stay null and only the timer starts, with its ticks doing nothing.
        show();
        if(contentText != null){
            contentText.setText(content);
        }
        if(progressBar != null)
        {
            progressBar.setMax(max);
        }
        // Advance one step per tick until 95% of the maximum is reached.
        timer = TimeUtil.scheduleTimer(200L, 1000L, new TimeUtil.TimerCallback() {
            @Override
            public void onTick() {
                if(progressBar != null){
                    int progress = progressBar.getProgress();
                    // With max 100 the threshold is 95.0, so progress goes from 94 to 95 and then
                    // every later tick calls onComplete. That repeats until complete or detachment
                    // cancels the timer.
                    if(progress < max *0.95){

                        progressBar.setProgress(progress +1);
                    }else{
                        if(completeListener != null){
                            completeListener.onComplete();
                        }
                    }
                }
            }
        });
    }
    /**
     * While a finishing Activity is involved nothing is dismissed; otherwise any exception from
     * the framework dismiss is printed and not rethrown.
     */
    public void dismiss() {
        if (context != null && context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                try {
                    super.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_update_progress_dialog,null);
        setContentView(view);

        progressBar = (ProgressBar) findViewById(R.id.pb_of_box_update);
        contentText = (TextView) findViewById(R.id.tv_of_box_update_content);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(null != timer){
            TimerUtils.cancel(timer);
        }
    }

    /**
     * A failure inside super.show is printed, and the dialog stays hidden.
     */
    public void show() {
        try {
            if (context != null && context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    super.show();
                }
            } else {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
