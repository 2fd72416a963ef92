/*
 * Int codes for a message's content kind, 0 to 3: text, voice, image and hint.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.message;

public interface MessageType {
    /**
     * 文字
     */
    int TEXT  = 0;
    /**
     * 语音
     */
    int VOICE = 1;
    /**
     * 图片
     */
    int IMAGE = 2;
    /**
     * 张贴
     */
    int HINT = 3;
}
