/*
 * Collects the title, content text, button labels, click listeners and content alignment for a
 * ContentDialog through chained setters, then passes itself to the dialog's constructor in build,
 * where the values can be read back through the getters. Each text field can be set either from a
 * literal or from a string resource id resolved at once via ResourceUtil. A later setter call for
 * the same field overwrites the earlier one.
 */
package com.elmenix.growthbox.dvdbusiness.course.dialog.bean;

import android.content.Context;

import com.elmenix.growthbox.dvdbusiness.course.dialog.ContentDialog;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;

public class ContentOptions {

    /**
     * Alignment codes for the content text; GRAVITY_NONE means no choice was made and is replaced
     * at build time.
     */
    public static final int GRAVITY_NONE = 0;
    public static final int GRAVITY_LEFT = 1;
    public static final int GRAVITY_CENTER = 2;
    public static final int GRAVITY_RIGHT = 3;

    /**
     * Text fields start as empty strings, so getters return a non-null value unless a caller
     * passes null to a CharSequence or String setter.
     */
    private CharSequence mTitle = "";
    private CharSequence mContent = "";

    private String mLeftBtn = "";

    private String mRightBtn = "";

    private ContentDialog.OnLeftBtnClickListener mOnLeftBtnClickListener;
    private ContentDialog.OnRightBtnClickListener mOnRightBtnClickListener;
    private int mContentGravity = GRAVITY_NONE;

    /**
     * Turns an unset gravity into GRAVITY_CENTER before constructing the dialog, and writes that
     * change into this object, so a later build also uses centre alignment. For example, with no
     * setContentGravity call the dialog receives 2.
     */
    public ContentDialog build(Context context) {
        if (mContentGravity == GRAVITY_NONE) {
            mContentGravity = GRAVITY_CENTER;
        }
        return new ContentDialog(context, this);
    }

    public CharSequence getContent() {
        return mContent;
    }

    public int getContentGravity() {
        return mContentGravity;
    }

    public String getLeftBtn() {
        return mLeftBtn;
    }

    public ContentDialog.OnLeftBtnClickListener getOnLeftBtnClickListener() {
        return mOnLeftBtnClickListener;
    }

    public ContentDialog.OnRightBtnClickListener getOnRightBtnClickListener() {
        return mOnRightBtnClickListener;
    }

    public String getRightBtn() {
        return mRightBtn;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    /**
     * The resource string is looked up when this setter runs, not when the dialog is shown.
     */
    public ContentOptions setContent(int resId) {
        this.mContent = ResourceUtil.getString(resId);
        return this;
    }

    public ContentOptions setContent(CharSequence content) {
        this.mContent = content;
        return this;
    }

    /**
     * Any int is accepted; passing GRAVITY_NONE lets build fall back to centre.
     */
    public ContentOptions setContentGravity(int gravity) {
        mContentGravity = gravity;
        return this;
    }

    public ContentOptions setLeftBtn(int resId) {
        this.mLeftBtn = ResourceUtil.getString(resId);
        return this;
    }

    public ContentOptions setLeftBtn(String leftBtn) {
        this.mLeftBtn = leftBtn;
        return this;
    }

    public ContentOptions setOnLeftBtnClickListener(ContentDialog.OnLeftBtnClickListener onLeftBtnClickListener) {
        this.mOnLeftBtnClickListener = onLeftBtnClickListener;
        return this;
    }

    public ContentOptions setOnRightBtnClickListener(ContentDialog.OnRightBtnClickListener onRightBtnClickListener) {
        this.mOnRightBtnClickListener = onRightBtnClickListener;
        return this;
    }

    public ContentOptions setRightBtn(int resId) {
        this.mRightBtn = ResourceUtil.getString(resId);
        return this;
    }

    public ContentOptions setRightBtn(String rightBtn) {
        this.mRightBtn = rightBtn;
        return this;
    }

    public ContentOptions setTitle(CharSequence mTitle) {
        this.mTitle = mTitle;
        return this;
    }

    public ContentOptions setTitle(int resId) {
        this.mTitle = ResourceUtil.getString(resId);
        return this;
    }
}
