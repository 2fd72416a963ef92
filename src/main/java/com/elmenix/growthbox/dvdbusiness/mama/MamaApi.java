package com.elmenix.growthbox.dvdbusiness.mama;

import a.ad;

import c.b_2;
import c.b.d;
import c.b.e;
import c.b.o;

import java.util.Map;

/**
 * @类描述 妈妈界面网络请求API
 */

public interface MamaApi {

    /**
     * 获取妈妈界面的首页显示内容
     */
    @o(a = "content/mama/getIndexContent")
    @e
    b_2<ad> getIndexContent(@d Map<String, String> params);

    /**
     * 获取推荐的课程列表
     */
    @o(a = "content/mama/getCourseList")
    @e
    b_2<ad> getCourseList(@d Map<String, String> params);

}
