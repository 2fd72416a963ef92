/*
 * Holds a type code, a position, a count and an optional BaseBookBean from PictureBookListBean.
 * Values are set only through the constructors and there are no setters, so an instance is fixed
 * once built; the no-arg constructor leaves the numbers at 0 and the bean null.
 */
package com.elmenix.growthbox.dvdbusiness.home.bean;

public class RefreshPictureBookFragmentListEvent {
    private int position;
    private int count;
    private PictureBookListBean.BaseBookBean baseBookBean;
    private int type;

    public RefreshPictureBookFragmentListEvent() {

    }

    public RefreshPictureBookFragmentListEvent(int type, int position, int count) {
        this.type = type;
        this.position = position;
        this.count = count;
    }

    public RefreshPictureBookFragmentListEvent(int type, int position, int count, PictureBookListBean.BaseBookBean baseBookBean) {
        this.type = type;
        this.position = position;
        this.count = count;
        this.baseBookBean = baseBookBean;
    }

    public PictureBookListBean.BaseBookBean getBaseBookBean() {
        return baseBookBean;
    }

    public int getCount() {
        return count;
    }

    public int getPosition() {
        return position;
    }
    public int getType() { return type; }
}
