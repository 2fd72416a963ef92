/*
 * Checks both ways a signed-in user becomes a guest again: the settings logout with its confirm
 * dialog, and a quit message published by the box over MQTT. The second test asks AiDeviceManager
 * for the box status to learn the device name, then starts a BoxStandIn on that name against the
 * test broker. It repeats the quit until the app reacts. Both tests end on the account screen with
 * the visitor status back to guest, and the box is stopped in a finally block so that a failed
 * wait does not leave it running.
 */
package com.elmenix.growthbox.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.BoxBaseStatus;
import com.elmenix.growthbox.dvdbusiness.audio.view.QuitDialog;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.SettingActivity;
import com.elmenix.growthbox.dvdbusiness.login.activity.AccountActivity;
import com.elmenix.growthbox.dvdservice.accountservice.UserModel;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import boxstub.BoxStandIn;

/** J8: log out from the settings, and a forced logout sent by the box. */
public class LogoutJobTest extends AccountTestBase {

    @Test
    public void logoutFromSettings() {
        signUp();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The logout asks for confirmation first; only the dialog's OK button starts the account
        // screen.
        tap(setting, R.id.tv_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm_dialog_ok).performClick();
        Intent next = nextStarted(setting);
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UserModel.VISITOR_IDENTITY_GUEST, accounts().getUserModel().getVisitorStatus());
    }

    @Test
    public void boxQuitForcesLogout() throws Exception {
        // The broker must be up before signUp and before the main screen is built.
        startBroker();
        signUp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the anonymous callback hand the status back. The wait below
        // ends only once onSuccess has filled it.
        BoxBaseStatus[] status = new BoxBaseStatus[1];
        AiDeviceManager.getInstance().getBoxStatus(new AiDeviceManager.ResultCallback<BoxBaseStatus>() {
            @Override
            public void onSuccess(BoxBaseStatus response) {
                status[0] = response;
            }

            @Override
            public void onFailed(BaseResponse response) {
            }
        });
        waitUntil("the box status", () -> status[0] != null);
        BoxStandIn box = BoxStandIn.start(System.getProperty("mqtt.broker.url"), status[0].getData().getTopic().getDeviceName());
        try {
            Intent[] next = new Intent[1];
            int[] polls = {0};
            // sent again each second until the app has subscribed to the box's topic
            waitUntil("the forced logout", () -> {
                // Polls 0, 50, 100 and so on send the quit, so a message sent before the app
                // subscribed gets another chance.
                if (polls[0]++ % 50 == 0) {
                    box.quit("another-phone");
                }
                // Each poll consumes one started intent, and intents for other screens are dropped
                // until the account screen shows up.
                next[0] = shadowOf(main).getNextStartedActivity();
                return next[0] != null && next[0].getComponent() != null
                        && AccountActivity.class.getName().equals(next[0].getComponent().getClassName());
            });
            assertEquals(UserModel.VISITOR_IDENTITY_GUEST, accounts().getUserModel().getVisitorStatus());
            // Launching the screen from the forced-logout intent must show a QuitDialog on top of
            // it.
            launch(next[0]);
            assertTrue(ShadowDialog.getLatestDialog() instanceof QuitDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            box.stop();
        }
    }
}
