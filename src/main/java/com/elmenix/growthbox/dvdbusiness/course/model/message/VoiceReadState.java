/*
 * Int codes for whether a voice message was heard: 1 read, 2 unread.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.message;

public interface VoiceReadState {

    /********** 语音消息读取状态 **********/
    /**
     * 已读
     */
    int MESSAGE_IS_READ  = 1;
    /**
     * 未读
     */
    int MESSAGE_UN_READ = 2;
}
