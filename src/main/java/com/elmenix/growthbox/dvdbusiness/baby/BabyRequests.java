/*
 * Builds an unexecuted Call for each BabyApi endpoint, one static method per endpoint. Most
 * methods fill a request bean with the caller's strings, flatten it into a form-field map with
 * ObjectParamMapper, create a BabyApi implementation through HttpServiceFactory and return the
 * matching Call. getAlbumData and getAlbumContent put literal keys into a HashMap instead, and
 * getBabyCategory and getMyBookList send an empty map. The return type is a raw Call, so the
 * ResponseBody type argument is not visible to callers.
 */
package com.elmenix.growthbox.dvdbusiness.baby;

import com.elmenix.growthbox.dvdbusiness.baby.bean.BabyAgeBookRequest;
import com.elmenix.growthbox.dvdbusiness.baby.bean.BabyAnchorIndexRequest;
import com.elmenix.growthbox.dvdbusiness.baby.bean.BabyAnchorMoreRequest;
import com.elmenix.growthbox.dvdbusiness.baby.bean.BabyChangeRequest;
import com.elmenix.growthbox.dvdbusiness.baby.bean.BabyClassRequest;
import com.elmenix.growthbox.dvdbusiness.baby.bean.BabyFollowAnchorRequest;
import com.elmenix.growthbox.dvdbusiness.baby.bean.BabyHotAnchorRequest;
import com.elmenix.growthbox.dvdbusiness.baby.bean.BabyIndexRequest;
import com.elmenix.growthbox.dvdbusiness.baby.bean.BabySerialAllDataRequest;
import com.elmenix.growthbox.dvdbusiness.baby.bean.BabySerialIndexRequest;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.ObjectParamMapper;
import okhttp3.ResponseBody;
import retrofit2.Call;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class BabyRequests {


    /**
     * Sends no form fields at all; the map stays empty.
     */
    public static Call getBabyCategory(){
        // A new service implementation is requested on every call; this class caches none.
        BabyApi babyApi = HttpServiceFactory.create(BabyApi.class);
        Map<String,String> params = new HashMap<String, String>();
        Call<ResponseBody> dataCall = babyApi.getBabyCategory(params);
        return dataCall;
    }

    /**
     * Unlike the other methods, this one takes a bean the caller has already filled, so the fields
     * sent depend entirely on what the caller set.
     */
    public static Call getBabyCategoryData(BabyClassRequest request) {
        Map<String,String> params = null;
        try {
            // The two caught exceptions are the reflective ones that ObjectParamMapper declares.
            params = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        BabyApi babyApi = HttpServiceFactory.create(BabyApi.class);
        Call<ResponseBody> dataCall = babyApi.getBabyCategoryData(params);
        return dataCall;
    }

    /**
     * The page number arrives as a string and is passed on unchecked.
     */
    public static Call getBabyContent(String pageIndex) {
        BabyIndexRequest request = new BabyIndexRequest();
        request.setPageIndex(pageIndex);
        Map<String,String> params = null;
        try {
            params = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        BabyApi babyApi = HttpServiceFactory.create(BabyApi.class);
        Call<ResponseBody> dataCall = babyApi.getBabyContent(params);
        return dataCall;
    }

    public static Call getAlbumData(String albumId, String pageIndex) {
        BabyApi babyApi = HttpServiceFactory.create(BabyApi.class);
        // Keys are literal strings here rather than bean property names, so a change on the server
        // side must be made in these put calls.
        Map<String,String> options = new HashMap<String, String>();
        options.put("albumId",albumId);
        options.put("pageIndex",pageIndex);
        Call<ResponseBody> dataCall = babyApi.getAlbumData(options);
        return dataCall;
    }

    /**
     * Sends an empty map; the matching BabyApi path begins with a slash.
     */
    public static Call getMyBookList() {

        BabyApi babyApi = HttpServiceFactory.create(BabyApi.class);
        Map<String,String> options = new HashMap<String, String>();
        Call<ResponseBody> dataCall = babyApi.getMyBookList(options);
        return dataCall;
    }

    public static Call getAnnouncerIndex(String announcerId) {
        Map<String,String> options = null;
        // Only announcerId is set on this bean before mapping.
        BabyAnchorIndexRequest request = new BabyAnchorIndexRequest();
        request.setAnnouncerId(announcerId);

        try {
            options = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        BabyApi babyApi = HttpServiceFactory.create(BabyApi.class);
        Call<ResponseBody> dataCall = babyApi.getAnnouncerIndex(options);
        return dataCall;
    }

    public static Call getAlbumContent(String albumId, String musicId) {
        BabyApi babyApi = HttpServiceFactory.create(BabyApi.class);
        // Uses the same literal-key pattern as getAlbumData, but sends musicId in place of
        // pageIndex.
        Map<String,String> options = new HashMap<String, String>();
        options.put("albumId",albumId);
        options.put("musicId",musicId);
        Call<ResponseBody> dataCall = babyApi.getAlbumContent(options);
        return dataCall;
    }

    public static Call changeBabyContent(String typeId) {
        Map<String,String> options = null;
        // typeId is the only value this method sets on the bean.
        BabyChangeRequest request = new BabyChangeRequest();
        request.setTypeId(typeId);

        try {
            options = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        BabyApi babyApi = HttpServiceFactory.create(BabyApi.class);
        Call<ResponseBody> dataCall = babyApi.changeBabyContent(options);
        return dataCall;
    }

    public static Call getAnnouncerAlbums(String announcerId, String pageIndex) {
        Map<String,String> options = null;
        // Both the announcer id and the page number travel through the bean.
        BabyAnchorMoreRequest request = new BabyAnchorMoreRequest();
        request.setAnnouncerId(announcerId);
        request.setPageIndex(pageIndex);

        try {
            options = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        BabyApi babyApi = HttpServiceFactory.create(BabyApi.class);
        Call<ResponseBody> dataCall = babyApi.getAnnouncerAlbums(options);
        return dataCall;
    }

    public static Call getSerializeAllData(String pageIndex) {
        Map<String,String> options = null;
        // Only the page index is set; the bean type is specific to the all-data endpoint.
        BabySerialAllDataRequest request = new BabySerialAllDataRequest();
        request.setPageIndex(pageIndex);

        try {
            options = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        BabyApi babyApi = HttpServiceFactory.create(BabyApi.class);
        Call<ResponseBody> dataCall = babyApi.getSerializeAllData(options);
        return dataCall;
    }

    public static Call getAnnouncerData(String type, String pageIndex) {
        Map<String,String> options = null;
        // type and pageIndex are copied onto the bean in the order they are received.
        BabyHotAnchorRequest request = new BabyHotAnchorRequest();
        request.setType(type);
        request.setPageIndex(pageIndex);

        try {
            options = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        BabyApi babyApi = HttpServiceFactory.create(BabyApi.class);
        Call<ResponseBody> dataCall = babyApi.getAnnouncerData(options);
        return dataCall;
    }

    public static Call getSerializeIndexData(String upTime) {
        Map<String,String> options = null;
        // The single upTime string is the only value placed on the bean.
        BabySerialIndexRequest request = new BabySerialIndexRequest();
        request.setUpTime(upTime);

        try {
            options = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        BabyApi babyApi = HttpServiceFactory.create(BabyApi.class);
        Call<ResponseBody> dataCall = babyApi.getSerializeIndexData(options);
        return dataCall;
    }

    /**
     * announcerId comes before type here; both are Strings, so swapping the arguments still
     * compiles.
     */
    public static Call followAnnouncer(String announcerId, String type) {

        Map<String,String> options = null;
        BabyFollowAnchorRequest request = new BabyFollowAnchorRequest();
        request.setType(type);
        request.setAnnouncerId(announcerId);

        try {
            options = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        BabyApi babyApi = HttpServiceFactory.create(BabyApi.class);
        Call<ResponseBody> dataCall = babyApi.followAnnouncer(options);
        return dataCall;
    }

    public static Call getBabyAgeData(String ageGroupId, String pageIndex) {

        Map<String,String> options = null;
        // The age group id and page index are set on the bean, then mapped like every other bean
        // request.
        BabyAgeBookRequest request = new BabyAgeBookRequest();
        request.setAgeGroupId(ageGroupId);
        request.setPageIndex(pageIndex);

        try {
            options = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        BabyApi babyApi = HttpServiceFactory.create(BabyApi.class);
        Call<ResponseBody> dataCall = babyApi.getBabyAgeData(options);
        return dataCall;
    }
}
