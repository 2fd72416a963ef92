/*
 * Int codes for a message's send state, 1 to 6; DVDZBMessage starts each message at
 * MESSAGE_SEND_DEFAULT, which is 4.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.message;

public interface MessageState {

    /********** 消息发送状态 **********/
    /**
     * 发送中
     */
    int MESSAGE_SEND_ING = 1;
    /**
     * 发送成功
     */
    int MESSAGE_SEND_SUCCESS = 2;
    /**
     * 发送失败
     */
    int MESSAGE_SEND_FAILURE = 3;
    /**
     * 默认发送状态
     */
    int MESSAGE_SEND_DEFAULT = 4;
    /**
     * 消息已发送
     */
    int MESSAGE_SEND = 5;
    /**
     * 消息加载发送失败
     */
    int MESSAGE_LOAD_FAILURE = 6;
}
