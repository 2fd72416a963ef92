/*
 * Holds the string keys that senders and receivers of intents must agree on: actions, categories,
 * extra names and a few plain bundle keys. Every value is a compile-time constant and nothing is
 * computed here. Changing a string breaks any place that still matches on the old text.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

/**
 * 常量
 */
public class DVDConstant {

    /**
     * Plain keys whose text equals the field name, without the package-style prefix that the
     * action and extra keys carry.
     */
    public static final String liveId = "liveId";
    public static final String typeName = "typeName";
    public static final String typeName_index_detail = "typeName_index_detail";
    public static final String vLiveRoomInfoData = "vLiveRoomInfoData";

    /**
     * 启动入口 Action
     */
    public static final String ACTION_INTO_APP = "com.pririfen.seller.intent.INTO_APP";
    /**
     * 跳转首页子tab Action
     */
    public static final String ACTION_MAIN_TAB_JUMP = "com.pririfen.seller.intent.MAIN_TAB_JUMP";

    /**
     * 显示申请结果页面 action
     */
    public static final String ACTION_SHOW_APPLY_RESULT = "com.pririfen.seller.intent.SHOW_APPLY_RESULT";
    /**
     * 申请视频小课action
     */
    public static final String ACTION_APPLY_VIDEO = "com.pririfen.seller.intent.ACTION_APPLY_VIDEO";

    /**
     * Action key that, like the ones around it, uses the prefix followed by an intent segment and
     * an upper-case name.
     */
    public static final String ACTION_ENTER_ROOM_COMMAND_CALLBACK = "com.pririfen.seller.intent.ENTER_ROOM_COMMAND_CALLBACK";
    /**
     * 回到顶部
     */
    public static final String ACTION_OPEN_SCROLL_HOME = "com.pririfen.seller.intent.action_open_scroll_home";
    /**
     * 打开消息列表
     */
    public static final String ACTION_OPEN_NOTIFYLIST = "com.pririfen.seller.intent.OPEN_NOTIFYLIST";
    /**
     * 极光 Category
     */
    public static final String CATEGORY_JPUSH = "com.pririfen.seller";
    /**
     * 极光 Action
     */
    public static final String ACTION_NOTIFICATION_RECEIVED = "com.pririfen.seller.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "com.pririfen.seller.intent.NOTIFICATION_OPENED";
    /**
     * Extra key for a notification id; extra keys leave out the intent segment that action strings
     * have.
     */
    public static final String EXTRA_NOTIFICATION_ID = "com.pririfen.seller.NOTIFICATION_ID";

    /**
     * Categories use a dotted form that differs from the prefix used by CATEGORY_JPUSH.
     */
    public static final String CATEGORY_INTO_APP = "into.app.pririfen.seller";
    public static final String CATEGORY_MAIN = "main.pririfen.seller";

    /**
     * Two keys that give a two-level position: a main tab index, then a child index inside that
     * tab.
     */
    public static final String EXTRA_JUMP_MAIN_TAB_INDEX = "com.pririfen.seller.JUMP_MAIN_TAB_INDEX";
    public static final String EXTRA_JUMP_MAIN_TAB_CHILD_INDEX = "com.pririfen.seller.JUMP_MAIN_TAB_CHILD_INDEX";


    /**
     * Extra keys for nesting another intent, a bundle or a generic extra inside an outgoing
     * intent.
     */
    public static final String EXTRA_BROADCAST_INTENT = "com.pririfen.seller.BROADCAST_INTENT";
    public static final String EXTRA_BUNDLE = "com.pririfen.seller.BUNDLE";
    public static final String EXTRA_EXTRA = "com.pririfen.seller.EXTRA";

    /**
     * Generic key that, unlike the ACTION_ fields, has no intent segment, so it reads like an
     * extra key.
     */
    public static final String ACTION = "com.pririfen.seller.ACTION";
    public static final String EXTRA_ENTER_ROOM_DATA = "com.pririfen.seller.ENTER_ROOM_DATA";

    public static final String EXTRA_OUTPUT_IMAGES = "com.pririfen.seller.OUTPUT_IMAGES";

}
