/*
 * String keys for passing course info, an image list, its current position and a course ID between
 * screens through Intent extras and Bundles. Also holds the string flags "1" and "0" that mark
 * whether commenting is allowed. Unlike the keys, the two flags are final.
 */
package com.elmenix.growthbox.dvdbusiness.course.constant;

/**
 * 课程模块常量类
 */
public class DVDCourseStaticConstant {


    /**
     * intent数据传递
     */
    public static String COURSE_BASE_INFO = "course_base_info";/*课程基本信息*/
    public static String COURSE_IMAGE_LIST = "course_image_list";/*课程图片列表数据*/
    public static String COURSE_IMAGE_LIST_POSITION = "course_image_list_position";/*课程图片列表当前位置*/
    public static String COURSE_IMAGE_LIST_BUNDLE = "course_image_list_bundle";/*课程图片列表数据传递的bundle*/
    public static String COURSE_ID = "course_ID";/*课程图片的对应ID*/

     /*****************************************限制状态**********************************************************/
    public final static String SHOW_COMMENT="1";//允许评论
    public final static String DIS_COMMENT="0";//不允许评论

}
