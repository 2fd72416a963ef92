/*
 * Static helpers that each fill a request bean, flatten it into a string map with
 * ObjectParamMapper.toParamMap, and hand that map to one method of the Retrofit service that
 * HttpServiceFactory creates for BabyInformationConstants. Each returns the Call without running
 * it, so the caller decides when to execute or enqueue it. No state is kept between calls, and a
 * service is requested afresh every time.
 */
package com.elmenix.growthbox.dvdbusiness.login;

import retrofit2.Call;

import com.elmenix.growthbox.dvdbusiness.login.bean.BabyInformationConstants;
import com.elmenix.growthbox.dvdbusiness.login.bean.InterestRequest;
import com.elmenix.growthbox.dvdbusiness.login.bean.QuestionResultRequest;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.ObjectParamMapper;
import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class BabyInformationApi {

    /**
     * Wraps choiceStatus in a QuestionResultRequest and sends it through getQuestionResult. If the
     * reflective mapping throws, the stack trace is printed and mapParams is still null when it is
     * passed to the service.
     */
    public static Call submitQuestionResult(String choiceStatus) {
        QuestionResultRequest request = new QuestionResultRequest();
        request.setChoiceStatus(choiceStatus);
        Map<String, String> mapParams = null;
        try {
            mapParams = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return HttpServiceFactory.create(BabyInformationConstants.class).getQuestionResult(mapParams);
    }

    /**
     * Sends a bare ApiRequest, carrying only the fields ApiRequest itself defines, to
     * getQuestionList.
     */
    public static Call fetchBabyInformation() {
        ApiRequest request = new ApiRequest();
        Map<String, String> mapParams = null;
        try {
            mapParams = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return HttpServiceFactory.create(BabyInformationConstants.class).getQuestionList(mapParams);
    }

    /**
     * Puts typeIds into an InterestRequest and passes its map to submitInterestChoice. typeIds is
     * forwarded exactly as given, with no check for null or empty.
     */
    public static Call fetchInterestList(String typeIds) {
        InterestRequest request = new InterestRequest();
        request.setTypeIds(typeIds);
        Map<String, String> mapParams = null;
        try {
            mapParams = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return HttpServiceFactory.create(BabyInformationConstants.class).submitInterestChoice(mapParams);
    }

    /**
     * Sends a bare ApiRequest to getInterestTypeList.
     */
    public static Call fetchQuestionList() {
        ApiRequest request = new ApiRequest();
        Map<String, String> mapParams = null;
        try {
            mapParams = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return HttpServiceFactory.create(BabyInformationConstants.class).getInterestTypeList(mapParams);
    }
}
