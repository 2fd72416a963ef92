/*
 * Single callback asking a listener to refresh the message layout.
 */
package com.elmenix.growthbox.dvdbusiness.course.listener;

public interface IMSendMassageListener {

    void onNotifyLayoutChange();

}
