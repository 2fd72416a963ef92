/*
 * Tests the profile screen after sign-up. pick launches InformationActivity for a page, chooses an
 * option, opens the birthday picker and confirms its preset day. The first test then finishes,
 * checks which screen comes next and reads the profile back from the server; the second checks
 * that the other option leads straight to MainActivity.
 */
package com.elmenix.growthbox.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;
import com.elmenix.growthbox.dvdbusiness.login.activity.InformationActivity;
import com.elmenix.growthbox.dvdbusiness.login.activity.InterestTypeActivity;
import com.elmenix.growthbox.dvdbusiness.mine.api.MineApi;
import com.elmenix.growthbox.dvdbusiness.mine.bean.MineMamaInfoBean;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.HashMap;

/** J5: the baby profile (boy + birthday from the wheel picker) is saved on the server. */
public class BabyProfileJobTest extends AccountTestBase {

    private InformationActivity pick(int fromPage, int option) {
        // The extra tells the screen which page it came from; the tests pass 1 and 2.
        InformationActivity info = launch(new Intent(app, InformationActivity.class).putExtra(InformationActivity.intentParamsKey, fromPage));
        tap(info, option);
        tap(info, R.id.rl_information_baby_birthday);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker is confirmed without scrolling, so the saved birthday is whatever day it
        // shows first.
        picker.findViewById(R.id.tv_information_time_picker_finish).performClick();
        return info;
    }

    @Test
    public void boyWithBirthdayIsSaved() {
        signUp();
        InformationActivity info = pick(1, R.id.ck_information_prince);
        // The day the screen shows is kept to compare with the stored one.
        String shown = ((TextView) info.findViewById(R.id.tv_account_dialog_day_content)).getText().toString();
        assertTrue(info.findViewById(R.id.sb_account_finish_information).isEnabled());
        tap(info, R.id.sb_account_finish_information);
        Intent next = nextStarted(info);
        assertEquals(InterestTypeActivity.class.getName(), next.getComponent().getClassName());

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", accounts().getUserModel().getUserId());
        // Reads the profile back for the signed-in user through the app's own API interface.
        MineMamaInfoBean saved = answer(HttpServiceFactory.create(MineApi.class).getMamaInfo(params), MineMamaInfoBean.class);
        assertEquals("1", saved.getData().getBabySex());
        LocalDate day = LocalDate.parse(saved.getData().getBabyBirthday());
        // The stored ISO date is rebuilt in the screen's format, where single-digit months and
        // days stay unpadded, as in 3月5日.
        assertEquals(shown, day.getYear() + "年" + day.getMonthValue() + "月" + day.getDayOfMonth() + "日");
    }

    @Test
    public void pregnantAfterRegisterGoesToMain() {
        signUp();
        InformationActivity info = pick(2, R.id.ck_information_gravid);
        tap(info, R.id.sb_account_finish_information);
        // nextStarted waits up to 15 seconds for the save to finish and the next screen to start.
        assertEquals(MainActivity.class.getName(), nextStarted(info).getComponent().getClassName());
    }
}
