/*
 * Checks the family screens: the member list, the grouped invite code and sharing it, unbinding a
 * member, and that member rejoining by code. The family helper reads the server's group data, and
 * the screens are compared with it. signIn and logIn switch which user is current, so every step
 * runs as the user who signed in or logged in last: the admin, then a new relative, then the
 * admin, then the relative again.
 */
package com.elmenix.growthbox.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.mine.activity.InviteFamilyActivity;
import com.elmenix.growthbox.dvdbusiness.mine.activity.InviteFamilyHomeActivity;
import com.elmenix.growthbox.dvdservice.accountservice.UserModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J32: the family screen shows the members and the invite code, shares the code, and unbinds a member, who comes back by the code. */
public class FamilyJobTest extends MineTestBase {

    private static JSONObject family() {
        return ask(mine().getGroupIndex(params()));
    }

    /** Opens the family entry as the Mine tab does; a user who has a family goes on to its members. */
    private InviteFamilyActivity openFamily() {
        // For a user who already has a family, the entry screen starts the member list and
        // finishes itself; openFamily asserts both before launching the list.
        InviteFamilyHomeActivity home = Robolectric.buildActivity(InviteFamilyHomeActivity.class).setup().get();
        Intent members = nextStarted(home);
        assertEquals(InviteFamilyActivity.class.getName(), members.getComponent().getClassName());
        assertTrue(home.isFinishing());
        return launch(members);
    }

    /** The member row around the member's name. */
    private static View row(View name) {
        // Climbs from the name view through its parents until it reaches a view that contains the
        // unbind button, which is taken as the member's row.
        return name.findViewById(R.id.tv_users_data_unbind) != null ? name : row((View) name.getParent());
    }

    @Test
    public void membersCodeShareAndUnbind() throws Exception {
        UserModel user = signIn();
        String adminMobile = user.getMobile(), adminName = user.getNickName(), code = family().getString("inviteCode");
        InviteFamilyActivity members = openFamily();
        // The code is shown in groups of three; a code of "123456789", for example, appears as
        // "123-456-789".
        waitForText(members, code.substring(0, 3) + "-" + code.substring(3, 6) + "-" + code.substring(6));
        // The admin's row shows the tv_users_data_power marker.
        assertEquals(View.VISIBLE, row(waitForText(members, adminName)).findViewById(R.id.tv_users_data_power).getVisibility());
        click(members, R.id.tv_share_to_wx);
        Intent share = nextStarted(members).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(code));

        // A second signIn creates another user and makes them current; they then join the admin's
        // family through bindByCode with isForceBind "0".
        UserModel relative = signIn();
        String relativeName = relative.getNickName(), relativeMobile = relative.getMobile();
        assertEquals("1", ask(mine().bindByCode(params("inviteCode", code, "isForceBind", "0"))).getString("isCommit"));
        logIn(adminMobile);
        InviteFamilyActivity again = openFamily();
        row(waitForText(again, relativeName)).findViewById(R.id.tv_users_data_unbind).performClick();
        assertDialogShows("确定要解除" + relativeName + "和成长盒子的绑定关系么？");
        tapDialog(R.id.right_btn);
        waitUntil("the relative gone", () -> find(again.getWindow().getDecorView(), relativeName) == null);
        // Once the relative is gone from the screen, the server's member list must hold a single
        // entry.
        assertEquals(1, family().getJSONArray("dataList").length());

        // the removed relative has no family and no box: the code entry stays open, and the admin's code brings them back
        logIn(relativeMobile);
        assertEquals("0", boxStatus().getStatus());
        InviteFamilyHomeActivity home = Robolectric.buildActivity(InviteFamilyHomeActivity.class).setup().get();
        // The entry screen must stay open after the family query answers, and the latest dialog
        // closing marks that answer.
        waitUntil("the family answered", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(home.isFinishing());
        ((EditText) home.findViewById(R.id.et_code)).setText(code);
        click(home, R.id.tv_commit);
        assertEquals(InviteFamilyActivity.class.getName(), startedName(home));
        waitForText(launch(new Intent(app, InviteFamilyActivity.class)), adminName);
        // Rejoining by the admin's code gives the relative a box again: status goes from "0" to
        // "1".
        assertEquals("1", boxStatus().getStatus());
    }
}
