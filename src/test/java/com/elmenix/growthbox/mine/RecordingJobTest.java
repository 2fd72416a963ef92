/*
 * Records a family recording through the list, recorder and save screens. The recording is then
 * checked on the server, including that the uploaded file starts with an MP3 frame header, and
 * then deleted in the list's edit mode. A second test checks that leaving the recorder
 * mid-recording releases the microphone and restores the normal audio mode. Both tests grant the
 * recording and storage permissions first, and each step waits on a screen or on the server before
 * the next.
 */
package com.elmenix.growthbox.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceApi2;
import com.elmenix.growthbox.dvdbusiness.course.manager.RecordManager;
import com.elmenix.growthbox.dvdbusiness.mine.activity.CreateRecordActivity;
import com.elmenix.growthbox.dvdbusiness.mine.activity.MusicRecordListActivityV2;
import com.elmenix.growthbox.dvdbusiness.mine.activity.NewOrEditRecordDetailActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

/** J33: a family recording is recorded as MP3, given a name and cover, uploaded and listed; then deleted from the list. */
public class RecordingJobTest extends MineTestBase {

    /**
     * Asks the server for page 1 of the family's recordings and returns its feedList. The tests
     * use its length as the number of recordings.
     */
    private static JSONArray tapes() {
        return ask(AiDeviceApi2.getRecordList("", "1")).optJSONArray("feedList");
    }

    @Test
    public void recordSaveUploadAndDelete() throws Exception {
        signIn();
        // Robolectric grants these permissions up front, so the screens find them already granted
        // and never ask.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MusicRecordListActivityV2 list = Robolectric.buildActivity(MusicRecordListActivityV2.class).setup().get();
        View bar = ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        // The first child of the content view stands as the status bar here. Its background must
        // remain a transparent ColorDrawable.
        assertEquals("the status bar keeps the screen's transparent colour", Color.TRANSPARENT, ((ColorDrawable) bar.getBackground()).getColor());
        click(list, R.id.tv_start_record_icon);
        CreateRecordActivity recorder = launch(nextStarted(list));
        microphone();
        // The first tap starts recording and the second stops it. Waiting for 00:01 in between
        // keeps at least a second of sound.
        click(recorder, R.id.iv_record);
        waitForText(recorder, "00:01");
        click(recorder, R.id.iv_record);
        click(recorder, R.id.iv_record_save);
        NewOrEditRecordDetailActivity save = launch(nextStarted(recorder));

        ((EditText) save.findViewById(R.id.et_fill_in_album_name)).setText("宝宝的歌");
        click(save, R.id.iv_album_cover);
        takePhoto(save);
        waitUntil("the cover uploaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        click(save, R.id.tv_rec_not_open);
        click(save, R.id.btn_complete);
        waitUntil("the recording uploaded", save::isFinishing);
        assertEquals(3323, shadowOf(save).getResultCode());
        waitForText(list, "宝宝的歌");
        assertEquals(1, tapes().length());
        // info.tapeLink holds the file link of the family's first recording, which is then
        // downloaded and checked.
        String link = ask(AiDeviceApi2.getRecordList("", "1")).getJSONObject("info").getString("tapeLink");
        try (InputStream upload = new URL(link).openStream()) {
            byte[] tape = upload.readAllBytes();
            // An MPEG audio frame begins with 11 set bits, so the first byte is 0xFF and the next
            // has its top three bits set. The length check rules out a file with no sound in it.
            assertTrue("the recorded sound uploaded as MP3", tape.length > 1000 && (tape[0] & 0xFF) == 0xFF && (tape[1] & 0xE0) == 0xE0);
        }

        // Enters edit mode, selects every row and deletes them. The server is checked first, then
        // the screen.
        click(list, R.id.ll_start_edit_or_over_edit);
        click(list, R.id.tv_choose_all);
        click(list, R.id.tv_box_list_delete);
        waitUntil("the recording deleted", () -> tapes().length() == 0);
        waitUntil("the list emptied", () -> find(list.getWindow().getDecorView(), "宝宝的歌") == null);
    }

    @Test
    public void leavingWhileRecordingStopsTheMicrophone() {
        signIn();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<CreateRecordActivity> recorder = Robolectric.buildActivity(CreateRecordActivity.class).setup();
        microphone();
        click(recorder.get(), R.id.iv_record);
        waitForText(recorder.get(), "00:01");
        // Leaving runs the lifecycle in order: pause, then stop, then destroy. Afterwards the
        // recorder must not be recording, and the audio mode must be back to normal.
        recorder.pause().stop().destroy();
        assertFalse(RecordManager.getRecordManager().isRecording());
        assertEquals(AudioManager.MODE_NORMAL, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getMode());
    }
}
