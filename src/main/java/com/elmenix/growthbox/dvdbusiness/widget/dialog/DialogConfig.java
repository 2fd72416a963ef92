/*
 * Gives ContentOptions dialog-style names: both setOkText and setConfirmText fill the right
 * button, setCancelText the left and setMessage the content, each in a text and a string-resource
 * form.
 */
package com.elmenix.growthbox.dvdbusiness.widget.dialog;

import com.elmenix.growthbox.dvdbusiness.course.dialog.bean.ContentOptions;

/**
 * Texts of a ConfirmDialog: the content, the ok button (right) and the cancel button (left). A
 * button whose text stays empty is not shown.
 */
public class DialogConfig extends ContentOptions {

    private int type;

    public void setOkText(String okText) {
        setRightBtn(okText);
    }

    public void setOkText(int resId) {
        setRightBtn(resId);
    }

    /**
     * Has the same effect as setOkText; whichever of the two runs last decides the right button's
     * text.
     */
    public void setConfirmText(String okText) {
        setRightBtn(okText);
    }

    public void setConfirmText(int resId) {
        setRightBtn(resId);
    }

    public void setCancelText(String cancelText) {
        setLeftBtn(cancelText);
    }

    public void setCancelText(int resId) {
        setLeftBtn(resId);
    }

    public void setMessage(String message) {
        setContent(message);
    }

    /**
     * The number of buttons the caller asks for; the dialog shows each button whose text is set.
     */
    public void setType(int type) {
        this.type = type;
    }
}
