/*
 * Reports whether joining a room succeeded or failed.
 */
package com.elmenix.growthbox.dvdbusiness.course.listener;

public interface IMJoinRoomListener {
    void onJoinSuccess();
    void onJoinError();
}
