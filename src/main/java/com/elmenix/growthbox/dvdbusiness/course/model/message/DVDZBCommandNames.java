package com.elmenix.growthbox.dvdbusiness.course.model.message;

/**
 * Command names compared against incoming control messages; the string values, not the constant
 * names, are what must match.
 */
public interface DVDZBCommandNames {

    /**
     * Interface fields are implicitly public static final, so these modifiers are redundant but
     * harmless.
     */
    static final String GROWTHBOX = "GrowthBox";

    /**
     * @param "RC_SYSTEM" 系统消息
     */
    static final String COMMAND_RC_SYSTEM = "RC_SYSTEM";
    /**
     * @param "RC_VIDEO_END" 直播结束
     */
    static final String COMMAND_RC_VIDEO_END = "RC_VIDEO_END";
    /**
     * @param "RC_ADDSHOPCART_GOODS" 添加商品到购物车
     */
    static final String COMMAND_RC_ADD_SHOP_CART_GOODS = "RC_ADDSHOPCART_GOODS";
    /**
     * @param "RC_RECOMMEND_GOODS" 推荐商品
     */
    static final String COMMAND_RC_RECOMMEND_GOODS = "RC_RECOMMEND_GOODS";
    /**
     * @param "RC_UPDATEINFO" 用户信息更新了
     */
    static final String COMMAND_RC_UPDATEINFO = "RC_UPDATEINFO";
    /**
     * @param "RC_DISABLEMSG" 禁言
     */
    static final String COMMAND_RC_DISABLE_SENCMSG = "RC_DISABLEMSG";
    /**
     * @param "RC_CANCELDISABLE" 解除禁言
     */
    static final String COMMAND_RC_ALLOWED_SENCMSG = "RC_CANCELDISABLE";
    /**
     * @param "RC_COMEIN" 用户进入聊天室
     */
    static final String COMMAND_RC_COMEIN = "RC_COMEIN";
    /**
     * @param "RC_LEAVE" 用户离开聊天室
     */
    static final String COMMAND_RC_LEAVE = "RC_LEAVE";
    /**
     * @param "RC_PAUSE" 暂停视频
     */
    static final String COMMAND_RC_PAUSE = "RC_PAUSE";
    /**
     * @param "RC_PRAISE" 点赞
     */
    static final String COMMAND_RC_PRAISE = "RC_PRAISE";
    /**
     * @param "RC_SHARE" 分享
     */
    static final String COMMAND_RC_SHARE = "RC_SHARE";
    /**
     * @param "RC_BONUS" 打赏成功
     */
    static final String COMMAND_RC_BONUS = "RC_BONUS";
    /**
     * @param "RC_RELIVE" 复活
     */
    static final String COMMAND_RC_RELIVE = "RC_RELIVE";
    /**
     * @param "RC_ATTENTION" 关注
     */
    static final String COMMAND_RC_ATTENTION = "RC_ATTENTION";

    /**
     * @param "RC_FIRST_PRAISE" 是否是第一次点赞
     */
    static final String COMMAND_RC_FIRST_PRAISE = "RC_FIRST_PRAISE";

    /**
     * These commands have no descriptions; their meaning is set by whatever sends them.
     */
    static final String RC_DVK_CLOSELIVE = "RC_DVK_CLOSELIVE";
    static final String RC_DVK_DELETECLASS = "RC_DVK_DELETECLASS";
    static final String RC_DVK_DELETEGUEST = "RC_DVK_DELETEGUEST";
    static final String RC_DVK_PV = "RC_DVK_PV";
    static final String RC_DVK_ALLOWCOMMENT = "RC_DVK_ALLOWCOMMENT";
}
