/*
 * Feeds box sound-effect options into the bottom option list. Each bean supplies its label and
 * whether it is the current choice, and a tap passes the bean's sound type string on.
 */
package com.elmenix.growthbox.dvdbusiness.widget.dialog;

import android.content.Context;

import com.elmenix.growthbox.dvdbusiness.mine.bean.BoxSoundEffectBean;

/**
 * Choice of the box's sound effect; hands the chosen sound type to the listener.
 */
public class SoundEffectDialog extends OptionListDialog<BoxSoundEffectBean> {

    private Listener listener;

    public SoundEffectDialog(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected String getText(BoxSoundEffectBean item) {
        return item.getShownContent();
    }

    @Override
    protected boolean isChecked(BoxSoundEffectBean item) {
        return item.isCheckedNow();
    }

    @Override
    protected void onOptionSelected(BoxSoundEffectBean item) {
        // With no listener set, a tap only closes the dialog.
        if (listener != null) {
            listener.onSelected(item.getSoundType());
        }
    }

    public interface Listener {
        void onSelected(String soundEffectType);
    }
}
