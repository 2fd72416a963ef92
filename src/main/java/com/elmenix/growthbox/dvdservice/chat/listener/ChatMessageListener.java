/*
 * Callback for an incoming chat message, passed together with a state string.
 */
package com.elmenix.growthbox.dvdservice.chat.listener;

import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBMessage;

public interface ChatMessageListener {
    void onReceivedMessage(DVDZBMessage msg,String state);
}
