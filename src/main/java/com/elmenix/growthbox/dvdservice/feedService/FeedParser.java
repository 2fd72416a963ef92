/*
 * Turns a feed response JSON string into a FeedFlowData tree in three levels: parseFeedFlow reads
 * the envelope and page fields, parseFeedItem fills one BaseFeedItemContent per element of
 * feedList, and parseDataItem builds one entry per element of that item's dataList. Each data
 * entry first gets the common fields from parseDataItemFields; the item's tplId then picks a
 * template bean whose parse method receives that partly filled object and returns the entry that
 * is kept. Missing keys fall back to the org.json opt defaults, so absent strings become empty and
 * absent numbers zero. Every method is static and no state is shared between calls.
 */
package com.elmenix.growthbox.dvdservice.feedService;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedData;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.FeedAiBookList1Bean;
import com.elmenix.growthbox.dvdservice.feedService.bean.FeedCommand;
import com.elmenix.growthbox.dvdservice.feedService.bean.FeedFlowData;
import com.elmenix.growthbox.dvdbusiness.h5.bean.ShareInfoBean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.AiHistoryCourseRecordBean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.AiHistoryDailyRecordBean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.AiHistoryTotalRecordBean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.AiHistoryVoiceRecordBean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.AiHistoryYearRecordBean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiAgeGroupBean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiAnnouncer0Bean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiAnnouncerList1Bean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiAnnouncerMoreBean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiBoxTapeBean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiCategory0Bean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiConfigure0Bean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiCourse0Bean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiCourse1Bean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiIcon0Bean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiIcon1Bean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiMamaCategoryBean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiMamaCourse0Bean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiMamaCourse1Bean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiMamaCourse2Bean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiMamaCourse4Bean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiMamaFollow0Bean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiNfcSoundBean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiNoData0Bean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiNoData1Bean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiScheduleDetailBean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiScheduleDetailSoundBean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiScheduleRecomAlbumBean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiScheduleTextRecordBean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiSearchAlbumBean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiSearchBookBean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiSearchCourseBean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiSearchSound1Bean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiSearchSound3Bean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiSearchSound4Bean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiSearchSoundBean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiSeriesCourse1Bean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiSound0Bean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiSound1Bean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiSound2Bean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiStudy0Bean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiTitle0Bean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiTitle1Bean;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiTitle4Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed数据结构解析
 */
public class FeedParser {

    /**
     * Builds one data entry. The tplId comes from the enclosing feed item, so all entries of one
     * item go through the same template bean.
     */
    private static BaseFeedItemDataContent parseDataItem(String tplId, JSONObject json) {

        // The common fields are filled before the switch so every template bean starts from them.
        // An unmatched tplId still yields an entry carrying just these fields.
        BaseFeedItemDataContent dataContent = new BaseFeedItemDataContent();
        parseDataItemFields(dataContent, json);

        // There is no default branch, so a tplId not listed here leaves dataContent as the base
        // object. That includes the empty string optString gives for a missing key. tplId must not
        // be null, since a switch on a null String throws NullPointerException; parseFeedItem
        // passes an optString result.
        switch (tplId) {
            case "ai_mama_course_0":
                dataContent = new FeedAiMamaCourse0Bean().parseJson(dataContent, json);
                break;
            case "ai_mama_course_1":
                dataContent = new FeedAiMamaCourse1Bean().parseJson(dataContent, json);
                break;
            case "ai_mama_course_2":
                dataContent = new FeedAiMamaCourse2Bean().parseJson(dataContent, json);
                break;
            case "ai_title_0":
                dataContent = new FeedAiTitle0Bean().parseJson(dataContent, json);
                break;
            case "ai_mama_category":
                dataContent = new FeedAiMamaCategoryBean().parseJson(dataContent, json);
                break;
            case "ai_course_1":
                // The template beans expose differently named entry points (parseJson, bindJson,
                // applyJson, parseFields, fillFromJson). Each is called with the same two
                // arguments, and its return value replaces dataContent.
                dataContent = new FeedAiCourse1Bean().bindJson(dataContent, json);
                break;
            case "ai_course_0":
                dataContent = new FeedAiCourse0Bean().bindJson(dataContent, json);
                break;
            case "ai_study_0":
                dataContent = new FeedAiStudy0Bean().applyJson(dataContent, json);
                break;
            case "ai_icon_0":
                dataContent = new FeedAiIcon0Bean().bindJson(dataContent, json);
                break;
            case "ai_title_1":
                dataContent = new FeedAiTitle1Bean().parseJson(dataContent, json);
                break;
            case "ai_sound_0":
                dataContent = new FeedAiSound0Bean().parseJson(dataContent, json);
                break;
            case "ai_sound_1":
                dataContent = new FeedAiSound1Bean().parseJson(dataContent, json);
                break;
            case "ai_sound_2":
                dataContent = new FeedAiSound2Bean().parseJson(dataContent, json);
                break;
            case "ai_search_sound":
                dataContent = new FeedAiSearchSoundBean().parseJson(dataContent, json);
                break;
            case "ai_search_album":
                dataContent = new FeedAiSearchAlbumBean().parseJson(dataContent, json);
                break;
            case "ai_announcer_list_1":
                dataContent = new FeedAiAnnouncerList1Bean().parseJson(dataContent, json);
                break;
            case "ai_history_total_record":
                dataContent = new AiHistoryTotalRecordBean().parseJson(dataContent, json);
                break;
            case "ai_history_daily_record":
                dataContent = new AiHistoryDailyRecordBean().parseJson(dataContent, json);
                break;
            case "ai_history_year_record":
                dataContent = new AiHistoryYearRecordBean().parseJson(dataContent, json);
                break;
            case "ai_history_voice_record":
                dataContent = new AiHistoryVoiceRecordBean().parseJson(dataContent, json);
                break;
            case "ai_history_course_record":
                dataContent = new AiHistoryCourseRecordBean().parseJson(dataContent, json);
                break;
            case "ai_icon_1":
                dataContent = new FeedAiIcon1Bean().bindJson(dataContent, json);
                break;
            case "ai_category_0":
                dataContent = new FeedAiCategory0Bean().parseJson(dataContent, json);
                break;
            case "ai_age_group":
                dataContent = new FeedAiAgeGroupBean().parseFields(dataContent, json);
                break;
            case "ai_announcer_0":
                dataContent = new FeedAiAnnouncer0Bean().parseFields(dataContent, json);
                break;
            case "ai_announcer_more":
                dataContent = new FeedAiAnnouncerMoreBean().parseJson(dataContent, json);
                break;
            case "ai_search_course":
                dataContent = new FeedAiSearchCourseBean().parseJson(dataContent, json);
                break;
            case "ai_search_book":
                dataContent = new FeedAiSearchBookBean().applyJson(dataContent, json);
                break;
            case "ai_mama_follow_0":
                dataContent = new FeedAiMamaFollow0Bean().parseJson(dataContent, json);
                break;
            case "ai_series_course_1":
                dataContent = new FeedAiSeriesCourse1Bean().applyJson(dataContent, json);
                break;
            case "ai_box_tape":
                dataContent = new FeedAiBoxTapeBean().parseJson(dataContent, json);
                break;
            case "ai_configure_0":
                dataContent = new FeedAiConfigure0Bean().parseJson(dataContent, json);
                break;
            case "ai_no_data_0":
                dataContent = new FeedAiNoData0Bean().parseJson(dataContent, json);
                break;
            case "ai_schedule_text_record":
                dataContent = new FeedAiScheduleTextRecordBean().parseJson(dataContent, json);
                break;
            case "ai_schedule_recom_album":
                dataContent = new FeedAiScheduleRecomAlbumBean().parseJson(dataContent, json);
                break;
            case "ai_schedule_detail_record":
                dataContent = new FeedAiScheduleDetailBean().parseJson(dataContent, json);
                break;
            case "ai_schedule_detail_sound":
                dataContent = new FeedAiScheduleDetailSoundBean().parseJson(dataContent, json);
                break;
            case "ai_schedule_detail_album":
                // ai_schedule_detail_album shares FeedAiScheduleDetailBean with
                // ai_schedule_detail_record, so both produce the same entry type.
                dataContent = new FeedAiScheduleDetailBean().parseJson(dataContent, json);
                break;
            case "ai_title_4":
                dataContent = new FeedAiTitle4Bean().parseJson(dataContent, json);
                break;
            case "ai_nfc_sound":
                dataContent = new FeedAiNfcSoundBean().parseJson(dataContent, json);
                break;
            case "ai_nfc_album":
                // ai_nfc_album reuses the bean used for ai_search_album.
                dataContent = new FeedAiSearchAlbumBean().parseJson(dataContent, json);
                break;
            case "ai_no_data_1":
                dataContent = new FeedAiNoData1Bean().parseJson(dataContent, json);
                break;
            case "ai_search_sound_1":
                dataContent = new FeedAiSearchSound1Bean().parseJson(dataContent, json);
                break;
            case "ai_search_sound_3":
                dataContent = new FeedAiSearchSound3Bean().parseJson(dataContent, json);
                break;
            case "ai_search_sound_4":
                dataContent = new FeedAiSearchSound4Bean().parseJson(dataContent, json);
                break;
            case "ai_mama_course_4":
                dataContent = new FeedAiMamaCourse4Bean().parseJson(dataContent, json);
                break;
            case "ai_book_list_1":
                dataContent = new FeedAiBookList1Bean().fillFromJson(dataContent, json);
                break;
        }

        // The result may be the base instance or whatever the template bean returned.
        // FeedDataUtils.getFirstDataItem checks the class before casting for this reason.
        return dataContent;
    }

    /**
     * Returns a non-null FeedCommand in every case. Its content is set only when the object has a
     * nested command object, and is the empty string when that object lacks content. Used for both
     * feed items and data entries.
     */
    private static FeedCommand parseCommand(JSONObject json) {
        FeedCommand command = new FeedCommand();
        JSONObject jsonCommand = json.optJSONObject("command");
        if (jsonCommand != null) {
            String content = jsonCommand.optString("content");
            command.setContent(content);
        }
        return command;
    }

    /**
     * Parses a whole response string and does not let JSONException escape. On a parse error the
     * stack trace is printed and the partly filled result is returned. For example, if a feedList
     * element is not an object, code and sess_key are set but data is not.
     */
    public static FeedFlowData parseFeedFlow(String jsonData) {

        FeedFlowData feedFlowData = new FeedFlowData();
        BaseFeedData baseFeedData = new BaseFeedData();

        try {
            JSONObject json = new JSONObject(jsonData);

            // optInt yields 0 when code is missing, so a response without a code field is treated
            // as success below.
            int code = json.optInt("code");
            String sessionKey = json.optString("sess_key");
            String dataVersion = json.optString("data_version");

            feedFlowData.setCode(code);
            feedFlowData.setSess_key(sessionKey);
            feedFlowData.setData_version(dataVersion);

            // Only code 0 fills data; any other code returns the envelope fields alone, and
            // setData is not called.
            if (code == 0) {

                JSONObject jsonData1 = json.optJSONObject("data");

                // Without a data object the result likewise carries no data.
                if (jsonData1 != null) {
                    List<BaseFeedItemContent> feedItemDatas = new ArrayList<>();

                    JSONArray feedList = jsonData1.optJSONArray("feedList");
                    String pageIndex = jsonData1.optString("pageIndex");
                    String pageMore = jsonData1.optString("pageMore");
                    String date = jsonData1.optString("date");
                    String year = jsonData1.optString("year");
                    String pageTitle = jsonData1.optString("pageTitle");
                    String buyBookUrl = jsonData1.optString("buyBookUrl");
                    // Missing counts default to 0 and missing page strings to the empty string.
                    int lineCount = jsonData1.optInt("lineCount");
                    int bookCount = jsonData1.optInt("bookCount");

                    baseFeedData.setPageIndex(pageIndex);
                    baseFeedData.setPageMore(pageMore);
                    baseFeedData.setDate(date);
                    baseFeedData.setYear(year);
                    baseFeedData.setPageTitle(pageTitle);
                    baseFeedData.setBuyBookUrl(buyBookUrl);
                    baseFeedData.setLineCount(lineCount);
                    baseFeedData.setBookCount(bookCount);

                    // A ShareInfoBean is passed to setShareInfo even when shareInfo is absent; its
                    // fields then keep their default values.
                    ShareInfoBean shareInfo = new ShareInfoBean();
                    JSONObject jsonshareInfo = jsonData1.optJSONObject("shareInfo");
                    if (jsonshareInfo != null) {

                        shareInfo.title = jsonshareInfo.optString("title");
                        shareInfo.desc = jsonshareInfo.optString("desc");
                        shareInfo.imgUrl = jsonshareInfo.optString("imgUrl");
                        shareInfo.link = jsonshareInfo.optString("link");

                    }

                    baseFeedData.setShareInfo(shareInfo);


                    // An absent feedList still gives setFeedList an empty list rather than null.
                    if (feedList != null) {
                        for (int i = 0; i < feedList.length(); i++) {
                            BaseFeedItemContent feedItemData = new BaseFeedItemContent();

                            // getJSONObject throws JSONException if element i is not an object.
                            // That aborts the loop and skips setFeedList and setData.
                            parseFeedItem(feedItemData, feedList.getJSONObject(i));

                            feedItemDatas.add(feedItemData);
                        }
                    }
                    baseFeedData.setFeedList(feedItemDatas);

                    // data is attached last, so it is set only after the whole feedList parsed.
                    feedFlowData.setData(baseFeedData);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return feedFlowData;
    }

    /**
     * Public so a single feed item can be parsed into an existing object. Copies the item-level
     * display fields, the command and tplId, then parses each dataList element with that tplId.
     * Throws JSONException when a dataList element is not an object; fields set before that point
     * stay on feedItemData and setDataList is not reached.
     */
    public static void parseFeedItem(BaseFeedItemContent feedItemData, JSONObject item) throws JSONException {

        // marginTop, count, showLine and similar values stay strings as sent. Only position is
        // read as an int, defaulting to 0.
        String marginTop = item.optString("marginTop");
        int position = item.optInt("position");
        feedItemData.setMarginTop(marginTop);
        feedItemData.setPosition(position);

        String title = item.optString("title");
        String icon = item.optString("icon");
        String more = item.optString("more");
        String typeId = item.optString("typeId");
        String count = item.optString("count");

        feedItemData.setTitle(title);
        feedItemData.setIcon(icon);
        feedItemData.setMore(more);
        feedItemData.setTypeId(typeId);
        feedItemData.setCount(count);

        String categoryImage = item.optString("categoryImage");
        feedItemData.setCategoryImage(categoryImage);

        FeedCommand command = parseCommand(item);

        feedItemData.setCommand(command);

        // tplId is read before the dataList loop because it selects the parser for every entry of
        // this item.
        String tplId = item.optString("tplId");
        String bgColor = item.optString("bgColor");
        String showLine = item.optString("showLine");

        feedItemData.setTplId(tplId);
        feedItemData.setBgColor(bgColor);
        feedItemData.setShowLine(showLine);

        // A missing dataList still gives setDataList an empty list, which getFirstDataItem treats
        // as no entry.
        List<BaseFeedItemDataContent> dataItems = new ArrayList<>();

        JSONArray dataList = item.optJSONArray("dataList");

        if (dataList != null) {
            for (int j = 0; j < dataList.length(); j++) {
                JSONObject json = dataList.getJSONObject(j);

                // Entries are added in array order, so index 0 here is the first element of
                // dataList.
                BaseFeedItemDataContent baseDataContent = parseDataItem(tplId, json);

                dataItems.add(baseDataContent);
            }
        }

        feedItemData.setDataList(dataItems);

    }

    /**
     * Reads the fields shared by every template into a fresh data entry. Absent keys become empty
     * strings, and the command comes from parseCommand, so it is never null.
     */
    private static void parseDataItemFields(BaseFeedItemDataContent dataContent, JSONObject json) {
        String imageUrl = json.optString("imageUrl");
        String title = json.optString("title");
        String name = json.optString("name");
        String countClick = json.optString("countClick");
        FeedCommand command = parseCommand(json);

        dataContent.setTitle(title);
        dataContent.setName(name);
        dataContent.setImageUrl(imageUrl);
        dataContent.setCountClick(countClick);
        dataContent.setCommand(command);
    }


}
