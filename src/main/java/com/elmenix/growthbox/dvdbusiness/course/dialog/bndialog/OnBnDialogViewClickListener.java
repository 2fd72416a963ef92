/*
 * Lets a bound view's click handler decide whether the dialog closes afterward.
 */
package com.elmenix.growthbox.dvdbusiness.course.dialog.bndialog;

import android.view.View;

public interface OnBnDialogViewClickListener {

    /**
     * 点击回调
     *
     * @return 是否关闭Dialog。true关闭，false不关闭
     */
    boolean onClick(View v);
}
