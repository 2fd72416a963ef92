package com.elmenix.growthbox.dvdbusiness.mine.api;

import a.ad;

import c.b.d;
import c.b.e;
import c.b.o;
import c.b_2;

import com.elmenix.growthbox.dvdbusiness.mine.bean.AppUpdateBean;
import com.elmenix.growthbox.dvdbusiness.mine.bean.InviteCommitBean;
import com.elmenix.growthbox.dvdbusiness.mine.bean.MineEditInfo;
import com.elmenix.growthbox.dvdbusiness.mine.bean.MineInfo;
import com.elmenix.growthbox.dvdbusiness.mine.bean.UsersData;
import com.elmenix.growthbox.dvdbusiness.schedule.bean.JoinTimeTableBean;

import java.util.Map;

/**
 * Every call is form-encoded and posts the given map as fields; the path is taken relative to the
 * client's base URL.
 */
public interface MineApi {
    /**
     * 首页内容
     */
    @e
    @o(a = "content/center/getIndexContent")
    b_2<MineInfo> getIndexContent(@d Map<String, String> params);

    /**
     * 我的收藏
     */
    @e
    @o(a = "content/center/getFavoriteData")
    b_2<ad> getFavoriteData(@d Map<String, String> params);

    /**
     * 收听历史
     */
    @e
    @o(a = "content/center/getPlayData")
    b_2<ad> getPlayData(@d Map<String, String> params);

    /**
     * 我的关注
     */
    @e
    @o(a = "content/center/getFollowData")
    b_2<ad> getFollowData(@d Map<String, String> params);

    /**
     * 获取用户信息
     */
    @e
    @o(a = "content/center/getMamaInfo")
    b_2<ad> getMamaInfo(@d Map<String, String> params);

    /**
     * Edits the user profile; the reply carries an isCommit and msg pair.
     */
    @e
    @o(a = "content/center/editMamaInfo")
    b_2<MineEditInfo> editMamaInfo(@d Map<String, String> params);

    /**
     * 课程操作
     */
    @e
    @o(a = "content/center/operateCourseData")
    b_2<MineEditInfo> operateCourseData(@d Map<String, String> params);

    /**
     * 专辑操作
     */
    @e
    @o(a = "content/center/operateAlbumData")
    b_2<MineEditInfo> operateAlbumData(@d Map<String, String> params);

    /**
     * 分享
     */
    @e
    @o(a = "content/center/createShareCard")
    b_2<ad> createShareCard(@d Map<String, String> params);

    /**
     * 我的nfc
     */
    @e
    @o(a = "content/center/myNfcList")
    b_2<ad> getMyNfcList(@d Map<String, String> params);

    /**
     * Loads the invite group index.
     */
    @e
    @o(a = "content/invite/groupIndex")
    b_2<UsersData> getGroupIndex(@d Map<String, String> params);

    /**
     * Binds the user through an invite code.
     */
    @e
    @o(a = "content/invite/bindByCode")
    b_2<InviteCommitBean> bindByCode(@d Map<String, String> params);

    /**
     * Removes an invite binding; the reply is parsed as JoinTimeTableBean.
     */
    @e
    @o(a = "content/invite/removeBind")
    b_2<JoinTimeTableBean> removeBind(@d Map<String, String> params);
    /**
     * app检查更新
     */
    @e
    @o(a = "/content/app/version")
    b_2<AppUpdateBean> checkAppVersion(@d Map<String, String> params);
}
