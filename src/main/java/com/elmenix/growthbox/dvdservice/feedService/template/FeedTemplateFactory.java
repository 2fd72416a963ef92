/*
 * Turns feed template type strings into view items and maps them to small integer ids. createItem
 * builds a class name from the type string and instantiates it by reflection, passing the context
 * to a one-argument constructor; it does not consult templateIds, so any type with a matching
 * class works. templateIds and getTemplateName give the id for a type and the type for an id,
 * filled once when the class loads.
 */
package com.elmenix.growthbox.dvdservice.feedService.template;

import android.content.Context;
import android.util.Log;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 模版工厂类
 */

public class FeedTemplateFactory {

    public static final String AI_MAMA_CATEGORY = "ai_mama_category";
    public static final String AI_MAMA_COURSE_0 = "ai_mama_course_0";
    public static final String AI_MAMA_COURSE_1 = "ai_mama_course_1";
    public static final String AI_MAMA_COURSE_2 = "ai_mama_course_2";
    public static final String AI_TITLE_0 = "ai_title_0";
    public static final String AI_SLIDE_0 = "ai_slide_0";
    public static final String AI_SLIDE_2 = "ai_slide_2";

    public static final String AI_COURSE_0 = "ai_course_0";
    public static final String AI_COURSE_1 = "ai_course_1";
    public static final String AI_STUDY_0 = "ai_study_0";
    public static final String AI_ICON_0 = "ai_icon_0";
    public static final String AI_TITLE_1 = "ai_title_1";
    public static final String AI_SOUND_0 = "ai_sound_0";
    public static final String AI_SOUND_1 = "ai_sound_1";
    public static final String AI_SOUND_2 = "ai_sound_2";
    public static final String AI_SEARCH_SOUND = "ai_search_sound";
    public static final String AI_SEARCH_ALBUM = "ai_search_album";
    public static final String AI_ANNOUNCER_LIST_1 = "ai_announcer_list_1";
    public static final String AI_ICON_1 = "ai_icon_1";
    public static final String AI_CATEGORY_0 = "ai_category_0";
    public static final String AI_AGE_GROUP = "ai_age_group";
    public static final String AI_ANNOUNCER_0 = "ai_announcer_0";
    public static final String AI_ANNOUNCER_MORE = "ai_announcer_more";
    public static final String AI_ALBUM_TITLE_0 = "ai_album_title_0";
    public static final String AI_NO_DATA_0 = "ai_no_data_0";
    public static final String AI_HISTORY_TOTAL_RECORD = "ai_history_total_record";
    public static final String AI_HISTORY_DAILY_RECORD = "ai_history_daily_record";
    public static final String AI_HISTORY_YEAR_RECORD = "ai_history_year_record";
    public static final String AI_HISTORY_VOICE_RECORD = "ai_history_voice_record";
    public static final String AI_HISTORY_COURSE_RECORD = "ai_history_course_record";
    public static final String AI_SEARCH_MORE1 = "ai_search_more1";
    public static final String AI_SEARCH_MORE = "ai_search_more";

    public static final String AI_SEARCH_COURSE = "ai_search_course";
    public static final String AI_SEARCH_BOOK = "ai_search_book";
    public static final String AI_MAMA_FOLLOW_0 = "ai_mama_follow_0";
    public static final String AI_MAMA_COURSE_3 = "ai_mama_course_3";

    public static final String AI_NOICON_LEFT_TITLE = "ai_noicon_left_title";
    public static final String AI_SEARCH_MORE_1 = "ai_search_more_1";

    public static final String AI_SERIES_COURSE_1 = "ai_series_course_1";
    public static final String AI_BOX_TAPE = "ai_box_tape";
    public static final String AI_CONFIGURE_0 ="ai_configure_0";
    public static final String AI_SCHEDULE_TEXT_RECORD="ai_schedule_text_record";
    public static final String AI_SCHEDULE_RECOM_ALBUM="ai_schedule_recom_album";
    public static final String AI_SCHEDULE_DETAIL_RECORD="ai_schedule_detail_record";
    public static final String AI_TITLE_4="ai_title_4";
    public static final String AI_SCHEDULE_DETAIL_ALBUM="ai_schedule_detail_album";
    public static final String AI_SCHEDULE_DETAIL_SOUND="ai_schedule_detail_sound";
    public static final String AI_NFC_ALBUM="ai_nfc_album";
    public static final String AI_NFC_SOUND="ai_nfc_sound";
    public static final String AI_NO_DATA_1="ai_no_data_1";
    public static final String AI_SEARCH_SOUND_1="ai_search_sound_1";
    public static final String AI_SEARCH_SOUND_3="ai_search_sound_3";
    public static final String AI_SEARCH_SOUND_4="ai_search_sound_4";
    public static final String AI_MAMA_COURSE_4="ai_mama_course_4";
    public static final String AI_BOOK_LIST_1="ai_book_list_1";
    /**
     * Public and mutable, shared by every caller; the static block fills it once at class load.
     * Each id appears once, which lets getTemplateName return a single name for an id regardless
     * of HashMap iteration order.
     */
    public static final Map<String, Integer> templateIds = new HashMap<>();

    static {
        templateIds.put(AI_MAMA_CATEGORY, 0);
        templateIds.put(AI_MAMA_COURSE_0, 1);
        templateIds.put(AI_MAMA_COURSE_1, 2);
        templateIds.put(AI_MAMA_COURSE_2, 3);
        templateIds.put(AI_TITLE_0, 4);
        templateIds.put(AI_SLIDE_0, 5);
        templateIds.put(AI_SLIDE_2, 6);
        templateIds.put(AI_COURSE_0, 7);
        templateIds.put(AI_COURSE_1, 8);
        templateIds.put(AI_STUDY_0, 9);
        templateIds.put(AI_ICON_0, 10);
        templateIds.put(AI_TITLE_1, 11);
        templateIds.put(AI_SOUND_0, 12);
        templateIds.put(AI_SOUND_1, 13);
        templateIds.put(AI_SOUND_2,14 );
        templateIds.put(AI_SEARCH_SOUND,15);
        templateIds.put(AI_SEARCH_ALBUM,16);
        templateIds.put(AI_ANNOUNCER_LIST_1,17);
        templateIds.put(AI_ICON_1,18);
        templateIds.put(AI_CATEGORY_0,19);
        templateIds.put(AI_AGE_GROUP,20);
        templateIds.put(AI_ANNOUNCER_0,21);
        templateIds.put(AI_ANNOUNCER_MORE,22);
        templateIds.put(AI_ALBUM_TITLE_0,23);
        templateIds.put(AI_NO_DATA_0,24);
        templateIds.put(AI_HISTORY_TOTAL_RECORD,25);
        templateIds.put(AI_HISTORY_DAILY_RECORD,26);
        templateIds.put(AI_HISTORY_YEAR_RECORD,27);
        templateIds.put(AI_HISTORY_VOICE_RECORD,28);
        templateIds.put(AI_HISTORY_COURSE_RECORD,29);
        templateIds.put(AI_SEARCH_MORE1,30);
        templateIds.put(AI_SEARCH_MORE,31);
        templateIds.put(AI_SEARCH_COURSE,32);
        templateIds.put(AI_SEARCH_BOOK,33);
        templateIds.put(AI_MAMA_FOLLOW_0,34);
        templateIds.put(AI_MAMA_COURSE_3,35);
        // Id 37 is not assigned, so getTemplateName(37) returns an empty string.
        templateIds.put(AI_NOICON_LEFT_TITLE, 36);
        // "ai_search_more1" (30) and "ai_search_more_1" (38) are different keys, yet createItem
        // turns both into AiSearchMore1FeedItem, because an underscore before a digit only
        // capitalises that unchanged digit.
        templateIds.put(AI_SEARCH_MORE_1, 38);
        templateIds.put(AI_SERIES_COURSE_1, 39);
        templateIds.put(AI_BOX_TAPE, 40);
        templateIds.put(AI_CONFIGURE_0, 41);
        templateIds.put(AI_SCHEDULE_TEXT_RECORD, 42);
        templateIds.put(AI_SCHEDULE_RECOM_ALBUM, 43);
        templateIds.put(AI_SCHEDULE_DETAIL_RECORD, 44);
        templateIds.put(AI_TITLE_4, 45);
        templateIds.put(AI_SCHEDULE_DETAIL_ALBUM, 46);
        templateIds.put(AI_SCHEDULE_DETAIL_SOUND, 47);
        templateIds.put(AI_NFC_ALBUM, 48);
        templateIds.put(AI_NFC_SOUND, 49);
        templateIds.put(AI_NO_DATA_1, 50);
        templateIds.put(AI_SEARCH_SOUND_1, 51);
        templateIds.put(AI_SEARCH_SOUND_3, 52);
        templateIds.put(AI_SEARCH_SOUND_4, 53);
        templateIds.put(AI_MAMA_COURSE_4, 54);
        templateIds.put(AI_BOOK_LIST_1, 55);



    }


    /**
     * Returns a new item for the type, or null on any failure; the failure is logged under the tag
     * "FeedFactory" and never thrown.
     */
    public static BaseFeedItem createItem(Context context, String type) {
        BaseFeedItem v = null;
        // A null type, an empty string or one ending in '_' throws inside the try
        // (NullPointerException or ArrayIndexOutOfBoundsException) and yields null.
        try {
            //ai_mama_course_0---->AiMamaCourse0FeedItem
            char[] arr = type.toCharArray();
            // The loop starts at index 1, so the first character is only uppercased and never
            // treated as a separator: "_ab" gives "_abFeedItem".
            StringBuilder sb = new StringBuilder();
            // 第一个字符转为大写
            sb.append(Character.toUpperCase(arr[0]));
            for (int i = 1; i < arr.length; i++) {
                // An underscore is dropped and the next character is uppercased, then skipped by
                // the extra i++. With two underscores in a row the second one is kept: "a__b"
                // gives "A_b".
                if ('_' == arr[i]) {
                    sb.append(Character.toUpperCase(arr[i + 1]));
                    i++;
                } else {
                    sb.append(arr[i]);
                }
            }
            //模板规范 id+FeedItem
            sb.append("FeedItem");
            // Worked example: "ai_mama_course_0" becomes "AiMamaCourse0FeedItem", so the class
            // loaded is AiMamaCourse0FeedItem in the feedTemplate.template package.
            String className = "com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template." + sb.toString();
            //根据包名+类名  反射创建对象
            Class clazz = Class.forName(className);
            Class[] classes = new Class[]{Context.class};
            // The class needs a constructor taking exactly one Context; a missing one, a
            // constructor not accessible from this class, or an exception thrown inside it all
            // land in the catch.
            Constructor constructors = clazz.getDeclaredConstructor(classes);
            Object instance = constructors.newInstance(new Object[]{context});
            // A class that is not a BaseFeedItem fails this cast with ClassCastException, which is
            // also caught.
            v = (BaseFeedItem) instance;
        } catch (Exception e) {
            // Catching Exception covers reflection failures as well as the name errors above;
            // callers must handle a null return.
            Log.e("FeedFactory", "", e);
        }
        return v;
    }

    /**
     * Reverse lookup by linear scan over all 55 entries; returns the name whose id matches, such
     * as "ai_title_0" for 4, or an empty string when none does.
     */
    public static String getTemplateName(int templateId) {
        Iterator iterator = templateIds.entrySet().iterator();
        Entry entry;
        // The do-while fetches an entry and loops while its id differs; the Integer is unboxed for
        // the != test, so the comparison is by value, not by reference.
        do {
            if (!iterator.hasNext()) {
                return "";
            }

            entry = (Entry) iterator.next();
        } while ((Integer) entry.getValue() != templateId);
        return (String) entry.getKey();

    }
}
