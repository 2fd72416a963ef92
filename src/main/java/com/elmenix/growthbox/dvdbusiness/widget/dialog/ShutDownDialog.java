/*
 * Feeds box shut-down options into the bottom option list. Each bean supplies its label and
 * whether it is the current choice, and a tap passes the bean's minutes value on.
 */
package com.elmenix.growthbox.dvdbusiness.widget.dialog;

import android.content.Context;

import com.elmenix.growthbox.dvdbusiness.mine.bean.BoxShutDownTimeBean;

/**
 * Choice of the box's shut-down delay; hands the chosen number of minutes to the listener.
 */
public class ShutDownDialog extends OptionListDialog<BoxShutDownTimeBean> {

    private Listener listener;

    public ShutDownDialog(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected String getText(BoxShutDownTimeBean item) {
        return item.getShownContent();
    }

    @Override
    protected boolean isChecked(BoxShutDownTimeBean item) {
        return item.isCheckedNow();
    }

    @Override
    protected void onOptionSelected(BoxShutDownTimeBean item) {
        // With no listener set, a tap only closes the dialog.
        if (listener != null) {
            listener.onSelected(item.getTimeLeftShutDownBox());
        }
    }

    public interface Listener {
        void onSelected(int min);
    }
}
