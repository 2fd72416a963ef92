/*
 * Reuses the whole recording flow of MusicRecordActivity and changes only the screen the finished
 * take is saved through.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

/**
 * Recording screen of the family recordings list (V2): records from the microphone like
 * MusicRecordActivity and hands the take to NewOrEditRecordDetailActivity, which converts,
 * uploads and adds it.
 */
public class CreateRecordActivity extends MusicRecordActivity {

    @Override
    protected Class<?> getSaveActivityClass() {
        return NewOrEditRecordDetailActivity.class;
    }
}
