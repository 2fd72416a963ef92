/*
 * Opens the Mine tab of a signed-up user and checks its labels, the Wi-Fi state and that each row
 * starts its screen. The second test runs the broker and a BoxStandIn box. After the message
 * screen opens the red dot is hidden, and a chat message from the box makes it show. The box is
 * stopped in finally, whatever the outcome.
 */
package com.elmenix.growthbox.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.activity.MqttWeiChatActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.SettingActivity;
import com.elmenix.growthbox.dvdbusiness.mine.activity.MineAllAnchorActivity;
import com.elmenix.growthbox.dvdbusiness.mine.activity.MineCollectionActivity;
import com.elmenix.growthbox.dvdbusiness.mine.activity.MineHistoryActivity;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import boxstub.BoxStandIn;

/** J13: the Mine tab's profile, slots and rows; with J9's box link, the message slot's red dot of a new box chat message. */
public class MineTabJobTest extends MainTestBase {

    private MainActivity openMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.view.ViewGroup) main.findViewById(R.id.custom_tab_container)).getChildAt(4).performClick();
        String name = AccountManager.getAccountManager(app).getUserModel().getNickName();
        // The name view may not exist until the fragment's view is created, hence the null check;
        // the text match waits for the profile to load.
        waitUntil("the profile", () -> main.findViewById(R.id.tv_mien_name) != null
                && name.equals(((TextView) main.findViewById(R.id.tv_mien_name)).getText().toString()));
        return main;
    }

    @Test
    public void profileAndRowsOpenTheirScreens() {
        signUp();
        MainActivity main = openMineTab();
        waitUntil("the icons", () -> "我的收藏".equals(((TextView) main.findViewById(R.id.tv_mine_collection)).getText().toString()));
        assertEquals("盒子主播", ((TextView) main.findViewById(R.id.tv_mine_video)).getText().toString());
        assertEquals("听单品", ((TextView) main.findViewById(R.id.tv_box_music)).getText().toString());
        assertEquals("消息中心", ((TextView) main.findViewById(R.id.tv_msg_title)).getText().toString());
        // The Wi-Fi label changes only after the box's state arrives, so it is waited for.
        waitUntil("the box's Wi-Fi state", () -> "Wi-Fi已连接".equals(((TextView) main.findViewById(R.id.tv_connect)).getText().toString()));
        tap(main.findViewById(R.id.ll_collection));
        assertEquals(MineCollectionActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        tap(main.findViewById(R.id.ll_anchor));
        assertEquals(MineAllAnchorActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        tap(main.findViewById(R.id.ll_play_history));
        assertEquals(MineHistoryActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        tap(main.findViewById(R.id.ll_setting));
        assertEquals(SettingActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void boxChatMessageShowsRedDot() throws Exception {
        // The broker starts before sign-up and the main screen, so it is already running when they
        // are created.
        startBroker();
        signUp();
        MainActivity main = openMineTab();
        BoxStandIn box = startBox();
        try {
            View dot = main.findViewById(R.id.tv_msg_red_we_chat);
            tap(main.findViewById(R.id.ll_message));
            assertEquals(MqttWeiChatActivity.class.getName(), nextStarted(main).getComponent().getClassName());
            // Opening the message screen leaves the dot hidden.
            assertEquals(View.GONE, dot.getVisibility());
            waitUntil("the box's message", () -> {
                // The message is resent on every poll, so a message sent before the app is
                // listening does not decide the test.
                box.chatMessage("http://127.0.0.1/clip.wav", 3);
                return dot.getVisibility() == View.VISIBLE;
            });
        } finally {
            box.stop();
        }
    }
}
