/*
 * Shows the press-and-hold voice-recording dialog. showRecording inflates the layout once and
 * shows it, swapping the animated mic icon for a seconds counter once recordTime exceeds 50.
 * showCancelHint sets cancelSend, which blocks updateTime until showRecording clears it again.
 * dismiss drops the dialog, so the next showRecording inflates it afresh.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmenix.growthbox.R;

public class WeiChatRecordDialog {

    private Context context;
    private Dialog dialog;
    private TextView tipText;
    private TextView timeText;
    private ImageView recordIcon;
    private ImageView cancelIcon;
    /**
     * True while the cancel hint is showing; only showRecording resets it.
     */
    private boolean cancelSend;

    public WeiChatRecordDialog(Context context){
        this.context = context;
    }

    public void showCancelHint(){
        cancelSend = true;
        if(dialog != null && dialog.isShowing()){
            cancelIcon.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.GONE);
            recordIcon.setVisibility(View.GONE);
            tipText.setText("松开手指 取消发送");
        }
    }

    public void showRecording(int recordTime){

        cancelSend = false;
         // The dialog and its views are built once and reused; with a null context the method
         // returns before anything is built.
         if (dialog == null){
             if(context == null){
                 return;
             }
             dialog = new Dialog(context, R.style.boxLoadingDialog);
             View view = LayoutInflater.from(context).inflate(R.layout.dialog_wei_chat_record, null);
             recordIcon = (ImageView) view.findViewById(R.id.iv_wei_chat_dialog_record);
             tipText = (TextView) view.findViewById(R.id.tv_wei_chat_dialog_record);
             cancelIcon = (ImageView) view.findViewById(R.id.iv_wei_chat_dialog_record_cancel);
             timeText = (TextView) view.findViewById(R.id.tv_wei_chat_dialog_time);
             dialog.setContentView(view);
         }
        // For example, recordTime 51 shows the counter and 50 shows the mic icon.
        if (recordTime > 50) {
            cancelIcon.setVisibility(View.GONE);
            timeText.setVisibility(View.VISIBLE);
            recordIcon.setVisibility(View.GONE);
        } else {
            cancelIcon.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
            recordIcon.setVisibility(View.VISIBLE);
        }

        tipText.setText("手指上滑 取消发送");

        // The dialog is shown only when the context is an Activity that is not finishing.
        if(!dialog.isShowing()) {
            if (context != null && context instanceof Activity && !((Activity)context).isFinishing()) {
                dialog.show();
            }
        }
    }

    public void showTooShort(){
        if(dialog != null && dialog.isShowing()){
            tipText.setText("录音时间过短！");
        }
    }

    public void updateTime(int sec){
        // While the cancel hint is up, time updates are ignored so the hint stays visible.
        if(cancelSend){
            return;
        }
            // 更新时间
        if(dialog != null && dialog.isShowing()){
            cancelIcon.setVisibility(View.GONE);
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(String.valueOf(sec));
            recordIcon.setVisibility(View.GONE);
        }
    }

    public void startAnimation(){
            if(recordIcon != null){
                // The cast expects the icon's background to be an AnimationDrawable; a null
                // background skips the animation.
                AnimationDrawable animationDrawable = (AnimationDrawable) recordIcon.getBackground();
                if(animationDrawable != null){
                    animationDrawable.start();
                }
            }
    }

    public void stopAnimation(){
        if(recordIcon != null){
            AnimationDrawable animationDrawable = (AnimationDrawable) recordIcon.getBackground();
            if(animationDrawable != null){
                animationDrawable.stop();
            }
        }
    }

    public void dismiss(){
        if(dialog != null && dialog.isShowing()){
            // If the Activity is finishing, the dialog is neither dismissed nor cleared.
            if (context != null && context instanceof Activity && !((Activity)context).isFinishing()) {
                dialog.dismiss();
                // Clearing the field makes the next showRecording inflate a new dialog.
                dialog = null;
            }

        }
    }
}
