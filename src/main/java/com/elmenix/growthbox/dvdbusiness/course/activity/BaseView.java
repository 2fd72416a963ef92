/*
 * View half of a view-presenter pair; it receives a presenter of type T.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

public interface BaseView<T> {

    void setPresenter(T presenter);
}
