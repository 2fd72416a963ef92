/*
 * Presenter contract holding one method, star, which ContentPageContact.IPresenter inherits.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

public interface BasePresenter {
    void star();
}
