/*
 * Sets its layout in the constructor, so the wave view can be found before the dialog is ever
 * shown. The show, dismiss and isShowing wrappers add nothing else.
 */
package com.elmenix.growthbox.dvdbusiness.widget.dialog;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.elmenix.growthbox.R;

/**
 * Shown while the phone listens for a spoken search; the wave pulses while listening. Its views
 * exist from the start, so stopping a pulse that never ran does nothing.
 */
public class VoiceDialog extends BaseDialog {

    public VoiceDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_voice);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }

    public boolean isDialogShowing() {
        return isShowing();
    }

    public void startAnim() {
        // Alpha runs from 1 to 0.3 over 500 ms and back again, without end, so one full pulse
        // takes 1000 ms.
        AlphaAnimation pulse = new AlphaAnimation(1f, 0.3f);
        pulse.setDuration(500);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        // A new animation replaces any one already running on the view, so repeated calls do not
        // stack.
        findViewById(R.id.v_voice_wave).startAnimation(pulse);
    }

    public void stopAnim() {
        findViewById(R.id.v_voice_wave).clearAnimation();
    }
}
