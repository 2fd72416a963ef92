package com.elmenix.growthbox.dvdbusiness.home;

import a.ad;

import c.b.d;
import c.b.e;
import c.b.o;
import c.b_2;

import com.elmenix.growthbox.dvdbusiness.home.bean.HotWordsData;
import com.elmenix.growthbox.dvdbusiness.home.bean.PictureBookListBean;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

import java.util.Map;

/**
 * Package:com.elmenix.growthbox.dvdbusiness.home
 */

public interface PictureBookApi {
    /**
     * 获取绘本列表
     */
    @o(a = "/content/myBook/bookList")
    @e
    b_2<PictureBookListBean> getPictureBookList(@d Map<String, String> paramsMap);

    /**
     * Unlike the book list path, this and the following paths carry no leading slash, so they
     * resolve relative to the base URL's path.
     */
    @o(a = "content/myBook/relationUsers")
    @e
    b_2<BaseResponse> getRelationUsers(@d Map<String, String> paramsMap);

    @o(a = "content/myBook/delBook")
    @e
    b_2<BaseResponse> deleteBook(@d Map<String, String> paramsMap);

    @o(a = "content/myBook/userAddBook")
    @e
    b_2<BaseResponse> addBook(@d Map<String, String> paramsMap);

    @o(a = "content/myBook/addPlayRecord")
    @e
    b_2<BaseResponse> addPlayRecord(@d Map<String, String> paramsMap);
    /**
     * The raw body type leaves parsing of search results to the caller instead of mapping them
     * into a response bean.
     */
    @o(a = "content/search/getData")
    @e
    b_2<ad> getSearchData(@d Map<String, String> paramsMap);
    @o(a = "content/search/getHotKeyWords")
    @e
    b_2<HotWordsData> getHotKeyWords(@d Map<String, String> paramsMap);
}
