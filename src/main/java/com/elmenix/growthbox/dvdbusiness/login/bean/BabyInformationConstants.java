package com.elmenix.growthbox.dvdbusiness.login.bean;

import a.ad;

import c.b.d;
import c.b.e;
import c.b.o;
import c.b_2;

import java.util.Map;

/**
 * Form-encoded POST endpoints; each takes its fields as a string map.
 */
public interface BabyInformationConstants {


    /**
     * 设置孩子信息
     */
    @e
    @o(a = "auth/user/setBabyData")
    b_2<ad> setBabyData(@d Map<String, String> params);

    /**
     * 获取答题试卷
     */
    @e
    @o(a = "content/question/list")
    b_2<ad> getQuestionList(@d Map<String, String> params);

    /**
     * 获取关注内容列表
     */
    @e
    @o(a = "content/interest_type/list")
    b_2<ad> getInterestTypeList(@d Map<String, String> params);

    /**
     * 提交用户孩子学科
     */
    @e
    @o(a = "content/interest_type/choice")
    b_2<ad> submitInterestChoice(@d Map<String, String> params);

    /**
     * 获取答题结果
     */
    @e
    @o(a = "content/question/result")
    b_2<ad> getQuestionResult(@d Map<String, String> params);

}
