/*
 * Integer codes for a course message's sending state (1 to 4) and read state (1 and 2), plus a
 * send code of 5 and a load-failure code of 6. The sending and read groups reuse the values 1 and
 * 2, so a code only has meaning together with its group.
 */
package com.elmenix.growthbox.dvdbusiness.course.constant;

/**
 * 课程信息的常量
 */
public class DVDCourseMessageConstants {
    /**
     * 信息的状态
     */
    public static final int MESSAGE_SEND_ING = 0x1;//发送
    public static final int MESSAGE_SEND_SUCCESS = 0x2;//成功
    public static final int MESSAGE_SEND_FAILURE = 0x3;//失败
    public static final int MESSAGE_SEND_DEFAULT = 0x4;//默认

    /**
     * 消息的状态
     */
    public static final int MESSAGE_IS_READ = 0x1;//已读
    public static final int MESSAGE_UN_READ = 0x2;//未读


    public static final int MESSAGE_SEND = 0x5;

    //消息接受
    public static final int MESSAGE_LOAD_FAILURE = 6;//加载失败
}
