/*
 * Shared constants for activity request codes, result codes and intent extra keys. Most request
 * codes are offsets from CODE, for example CODE_SKAN = 10000 + 720 = 10720. The shop-setting codes
 * step from CODE_SHOPSETTING (10300) to 10301, 10302 and 10303. The result codes 100 to 102 sit in
 * a separate low range. The String constants are extra keys, so the sender and the receiver of an
 * intent must use the same constant.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

public class ActivityCode {
    /**
     * Base for the request codes below; changing it shifts every derived code together.
     */
    public static final int CODE = 10000;
    /**
     * Result codes kept below the request-code range, so the two kinds cannot collide numerically.
     */
    public static final int CODE_OK = 100;
    public static final int CODE_CANCEL = 101;
    public static final int CODE_FAIL = 102;
    // 设置个人头像
    public static final int CODE_SELECTIMAGE = CODE + 20;
    // 获取个人信息
    public static final int CODE_USER_PERSONALINFO = CODE + 200;
    // 去拍照
    public static final int CODE_GETPIC_CAMERA = CODE + 209;
    // 设置个人昵称
    public static final int CODE_USER_NIKENAME = CODE + 206;
    // 添加收货地址
    public static final int CODE_USER_ADDRESS = CODE + 207;
    // 店铺设置
    public static final int CODE_SHOPSETTING = CODE + 300;
    // 店铺名称更改
    public static final int CODE_SHOPSETTING_NAME = CODE_SHOPSETTING + 1;
    // 店铺公告更改
    public static final int CODE_SHOPSETTING_NOTICE = CODE_SHOPSETTING + 2;
    // 店铺url更改
    public static final int CODE_SHOPSETTING_URL = CODE_SHOPSETTING + 3;
    // 刷新各界面信息
    public static final int CODE_FRESH_DETAIL = CODE + 400;
    // 打开课程详情
    public static final int CODE_LESSONDETAIL = CODE + 500;
    // 打开课程索引
    public static final int CODE_INDEXDETAIL = CODE + 501;
    // 支付H5页面
    public static final int CODE_PAYOPTIONS = CODE + 600;
    // 打开商店详情
    public static final int CODE_OPENSHOP = CODE + 610;
    // 打开发表动态
    public static final int CODE_PUBLISHFEED = CODE + 700;
    // 浏览图片
    public static final int CODE_IMAGEBROWSE = CODE + 710;
    // 选择图片
    public static final int CODE_SKAN = CODE + 720;
    // 打开订单详情详情
    public static final int CODE_OPEN_ORDERDETAIL = CODE + 800;

    // SHAKE ACTION SEND NAME
    public static final String SHAKE_ACTION_NAME = "shake_action";

    /**
     * Plain ints outside the CODE-based range; NEWUSER_SHAKE is 1001 and OLDERUSER_SHAKE is 1002.
     */
    public static final int NEWUSER_SHAKE = 1001;

    public static final int OLDERUSER_SHAKE = 1002;
    //提交成功页面 返回首页
    public static final String POST_DIRECTRETURN = "directreturn";

    /**
     * Extra keys; a few values differ from their constant names, for example POST_IMGDIR is
     * "HEADICO", so search by the constant, not the string.
     */
    public static final String POST_SIGN = "sign";
    public static final String POST_RESULTCODE = "resultcode";
    public static final String POST_SESSKEY = "SESSKEY";
    public static final String POST_RETEXT = "RETEXT";
    public static final String POST_RETEXT_BOTTOMSIGN = "BOTTOMSIGN";
    public static final String POST_RETEXT_LEFTSIGN = "LEFTSIGN";
    public static final String POST_IMGDIR = "HEADICO";
    public static final String POST_NICKNAME = "NICKNAME";
    public static final String POST_USERMOBILE = "shopurl";
    public static final String POST_RETEXT_TYPE = "RETEXT_TYPE";
    public static final String POST_SHOPURL = "shop_domain";
    public static final String POST_OPEN_DVD = "openDVD";

    /**
     * Extra keys for passing URLs between screens.
     */
    public static final String POST_URL = "url";
    public static final String POST_DEFAULTURL = "defaulturl";
    public static final String POST_CURURL = "cururl";

    public static final String SESS_KEY = "sesskey";

    /**
     * Extra keys for order, payment and news identifiers, and for an item position.
     */
    public static final String POST_ORDERID = "order_id";
    public static final String POST_PAYID = "payid";
    public static final String POST_NEWSID = "news_id";
    public static final String POST_DETAIL_POSITION = "position";

    /**
     * Payment extra keys; PAY_ID is "pay_id", which is a different string from POST_PAYID's
     * "payid".
     */
    public static final String PAY_ID = "pay_id";
    public static final String PAY_CALLBACK = "pay_callback";
    public static final String PAY_RESULT = "pay_result";
    public static final String PAY_TYPE = "pay_type";

    /**
     * Extra key for an H5 flag, separate from the payment keys.
     */
    public static final String FLAG_CODE = "live_h5_flag";
    /**
     * 支付成功跳转标记
     */
    public static final String DVD_FROM_SUCCESS = "pay_skip_from_success";
    /**
     * Extra keys used alongside DVD_FROM_SUCCESS in payment flows.
     */
    public static final String DVD_CART_URL = "cart_url";
    public static final String DVD_PAY_FROM_TYPE = "dvd_pay_from_type";
    /**
     * 开店支付成功的标识
     */
    public static final int DVD_FROM__SUCCESS_CODE = 0x006001;

    /**
     * Hex values 0x006001 = 24577, 0x007001 = 28673, 0x009001 = 36865 and 0x008001 = 32769.
     * PAY_FROM_OPEN equals DVD_FROM__SUCCESS_CODE, and PAY_FROM_LIVE equals VIEWER_REVIEW, so a
     * receiver cannot tell these pairs apart by value alone. VIEWER_REVIEW is not final, so it is
     * not a compile-time constant and cannot be a switch case label.
     */
    public static final int PAY_FROM_OPEN = 0x006001;
    public static final int PAY_FROM_GROUP = 0x007001;
    public static final int PAY_FROM_LIVE = 0x009001;
    public static final int PAY_FROM_MINE = 0x008001;


    /**
     * 从哪里使用了首页搜索的搜索
     */
    public static final int SEARCH_SHOP = 747474;

    //观看回顾取消订单后的刷新
    public static int VIEWER_REVIEW = 0x009001;

}
