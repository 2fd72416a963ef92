package com.elmenix.growthbox.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceApi2;
import com.elmenix.growthbox.dvdbusiness.mine.config.PresetWifiActivity;
import com.elmenix.growthbox.dvdbusiness.mine.config.WifiPreConfigActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import boxstub.BoxStandIn;

/** J24: Wi-Fi presets are added, edited and deleted on the server and listed; the one the box joined is in use. */
public class WifiPresetJobTest extends MineTestBase {

    /**
     * Set at the start of the test; submit and open use it and must not run before that.
     */
    private ActivityController<PresetWifiActivity> list;

    /** Saves the form (or deletes its preset) and comes back to the list, which reloads. */
    private void submit(WifiPreConfigActivity form, int button) {
        click(form, button);
        // The form closes only after the server has answered.
        waitUntil("the preset saved", form::isFinishing);
        // Pausing and resuming the list makes it reload, since no result is handed back from the
        // form.
        list.pause().resume();
    }

    private WifiPreConfigActivity fill(WifiPreConfigActivity form, String name, String password) {
        ((EditText) form.findViewById(R.id.ed_wifi_name)).setText(name);
        ((EditText) form.findViewById(R.id.ed_wifi_password)).setText(password);
        // Returns the same form so a fill can go straight into submit.
        return form;
    }

    private WifiPreConfigActivity open(String row) {
        ((View) waitForText(list.get(), row).getParent()).performClick();
        return launch(nextStarted(list.get()));
    }

    @Test
    public void addEditAndDeletePresets() throws Exception {
        signIn();
        list = Robolectric.buildActivity(PresetWifiActivity.class).setup();
        for (String name : new String[]{"Home", "Office"}) {
            click(list.get(), R.id.right_btn2);
            // Each preset gets its lower-case name plus "1234" as its password, so Home's is
            // "home1234".
            submit(fill(launch(nextStarted(list.get())), name, name.toLowerCase() + "1234"), R.id.tv_config_box);
        }
        waitForText(list.get(), "Office");

        WifiPreConfigActivity edit = open("Home");
        EditText password = edit.findViewById(R.id.ed_wifi_password);
        // The edit form loads the saved password after it opens, so the test waits for it before
        // changing anything.
        waitUntil("the preset's password", () -> "home1234".equals(password.getText().toString()));
        // Saving from an existing preset's form renames that preset and does not add a new one.
        submit(fill(edit, "Home2", "home1234"), R.id.tv_config_box);
        waitForText(list.get(), "Home2");

        // On an existing preset's form, right_btn2 deletes that preset.
        submit(open("Office"), R.id.right_btn2);
        // The server must now hold only the renamed preset.
        JSONArray presets = ask(AiDeviceApi2.getApi()).getJSONArray("wifiList");
        assertEquals(1, presets.length());
        assertEquals("Home2", presets.getJSONObject(0).getString("wifiName"));
        waitUntil("the deleted row gone", () -> find(list.get().getWindow().getDecorView(), "Office") == null);

        // the box joins Home2: its preset is the one in use
        startBroker();
        BoxStandIn box = BoxStandIn.start(System.getProperty("mqtt.broker.url"), ask(AiDeviceApi2.getBoxStatus()).getJSONObject("topic").getString("deviceName"));
        box.bindWifi("Home2");
        box.stop();
        list.pause().resume();
        // The tag next to Home2 is checked once the reloaded list marks that preset as the one in
        // use.
        waitUntil("使用中", () -> ((CheckedTextView) ((View) find(list.get().getWindow().getDecorView(), "Home2").getParent()).findViewById(R.id.tv_wifi_tag)).isChecked());

        // the last preset deleted: its row goes and the empty tip shows
        submit(open("Home2"), R.id.right_btn2);
        waitUntil("the last row gone", () -> find(list.get().getWindow().getDecorView(), "Home2") == null);
        // With no presets left the list shows its empty tip.
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.tv_empty_tips).getVisibility());
    }
}
