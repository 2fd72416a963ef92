/*
 * Walks the profile edit screen through three changes and checks each one on the server. The
 * avatar goes through the camera and crop screens and ends up as an uploaded file. The nickname is
 * first refused when empty, then cut to its 8-character limit and saved. Choosing a girl on the
 * baby data screen is stored as babySex "2". Each sub-screen's result is handed back to the edit
 * screen before its new value is checked on the edit screen.
 */
package com.elmenix.growthbox.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.login.activity.InformationActivity;
import com.elmenix.growthbox.dvdbusiness.mine.activity.MineInfoEditActivity;
import com.elmenix.growthbox.dvdbusiness.mine.activity.MineNameEditActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J30: the profile screen changes the avatar (photo, crop, upload), the nickname and the baby data on the server. */
public class ProfileJobTest extends MineTestBase {

    private static JSONObject mamaInfo() {
        // Fetches the mother's profile fresh each time, so every check sees the server's current
        // values.
        return ask(mine().getMamaInfo(params()));
    }

    @Test
    public void avatarNicknameAndBabyData() throws Exception {
        signIn();
        MineInfoEditActivity edit = Robolectric.buildActivity(MineInfoEditActivity.class).setup().get();
        String oldName = mamaInfo().getString("nickName");
        // The screen shows the server's current nickname once it has loaded.
        waitForText(edit, oldName);

        click(edit, R.id.ll_edit_head_img);
        takePhoto(edit);
        // The avatar counts as changed once headImage points into "/files/".
        waitUntil("the new avatar on the server", () -> mamaInfo().optString("headImage").contains("/files/"));

        click(edit, R.id.ll_nick_name);
        Intent rename = nextStarted(edit);
        MineNameEditActivity name = launch(rename);
        EditText field = name.findViewById(R.id.ed_nick_name);
        assertEquals(oldName, field.getText().toString());
        field.setText("");
        click(name, R.id.right_btn2);
        // The refusal comes back as a toast, and the screen must stay open.
        waitUntil("the server's refusal", () -> "修改内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(name.isFinishing());
        // Ten characters are set, but the field keeps only the first eight, so the counter reads
        // "8/8".
        field.setText("小明妈妈的新名字很长");
        assertEquals("小明妈妈的新名字", field.getText().toString());
        assertEquals("8/8", ((TextView) name.findViewById(R.id.ed_nick_count)).getText().toString());
        click(name, R.id.right_btn2);
        waitUntil("the name saved", name::isFinishing);
        // The edit screen gets the rename result and shows the new name.
        returnResult(edit, rename, name);
        waitForText(edit, "小明妈妈的新名字");
        assertEquals("小明妈妈的新名字", mamaInfo().getString("nickName"));

        click(edit, R.id.ll_data);
        Intent data = nextStarted(edit);
        InformationActivity baby = launch(data);
        click(baby, R.id.tv_information_princess);
        click(baby, R.id.sb_account_finish_information);
        waitUntil("the baby data saved", baby::isFinishing);
        returnResult(edit, data, baby);
        // The princess choice is stored on the server as babySex "2".
        assertEquals("2", mamaInfo().getString("babySex"));
        // The edit screen shows the birthday exactly as the server returns it.
        waitForText(edit, mamaInfo().getString("babyBirthday"));
    }
}
