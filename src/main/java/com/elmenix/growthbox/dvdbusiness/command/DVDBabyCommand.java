/*
 * Routes picture-book and anchor commands from a JSON params string to their screens. Each public
 * go method parses the keys it needs and packs them into extras or a params object. It then hands
 * off to a private open method, which starts the activity from the inherited context only when
 * that context is non-null. Anchor details instead start from the activity on top of
 * ActivityStack, for a result with request code 1. Parse failures print a stack trace and open
 * nothing.
 */
package com.elmenix.growthbox.dvdbusiness.command;

import android.app.Activity;
import android.content.Intent;

import com.elmenix.growthbox.dvdbusiness.baby.activity.AnchorActivity;
import com.elmenix.growthbox.dvdbusiness.baby.activity.BabyAgeBookActivity;
import com.elmenix.growthbox.dvdbusiness.baby.activity.BabyAllClassActivity;
import com.elmenix.growthbox.dvdbusiness.baby.activity.BabyClassActivity;
import com.elmenix.growthbox.dvdbusiness.baby.activity.BookShelfActivity;
import com.elmenix.growthbox.dvdbusiness.baby.activity.HotAnchorActivity;
import com.elmenix.growthbox.dvdbusiness.baby.bean.AgeBookCommandParams;
import com.elmenix.growthbox.dvdbusiness.baby.bean.BabyClassCommandParams;
import com.elmenix.growthbox.dvdbusiness.mine.activity.MineAnchorActivity;
import com.elmenix.growthbox.dvdsupport.command.BaseCommand;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

import org.json.JSONException;
import org.json.JSONObject;

public class DVDBabyCommand extends BaseCommand {
    public void goAnchorList() {
        try {
            JSONObject object = new JSONObject(params);
            String type = object.optString("type");

            // The type value picks the screen. "3" opens the user's own anchor list with no
            // extras. Any other value, including the empty string from a missing key, opens the
            // hot anchor list and passes type on.
            switch (type) {
                case "3":
                    openMineAnchor();
                    break;
                default:
                    openHotAnchor(type);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void goCategory() {
        try {
            JSONObject object = new JSONObject(params);
            String categoryId = object.optString("categoryId");
            String categoryTitle = object.optString("categoryTitle");

            // Both values travel in one BabyClassCommandParams extra under the key
            // BabyClassCommandParams, so the receiving screen must read it by that same key.
            // Missing keys still open the screen, with an empty id and title.
            BabyClassCommandParams commandParams = new BabyClassCommandParams();
            commandParams.setCategoryId(categoryId);
            commandParams.setCategoryTitle(categoryTitle);

            openBabyClass(commandParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void goAgeCategory() {
        try {
            JSONObject object = new JSONObject(params);
            String ageGroupId = object.optString("ageGroupId");
            String title = object.optString("title");

            // Follows the same pattern as goCategory, with ageGroupId and title carried in an
            // AgeBookCommandParams extra.
            AgeBookCommandParams commandParams = new AgeBookCommandParams();
            commandParams.setAgeGroupId(ageGroupId);
            commandParams.setTitle(title);

            openAgeBook(commandParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs no params and opens the book shelf directly.
     */
    public void goPictureBookHome() {
        if (context != null) {
            Intent intent = new Intent(context, BookShelfActivity.class);
            context.startActivity(intent);
        }
    }

    public void goAnchorDetails(){
        try {
            JSONObject object = new JSONObject(params);
            String announcerId = object.optString("announcerId");
            openAnchor(announcerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void goAllCategory() {
        if (context != null) {
            Intent intent = new Intent(context, BabyAllClassActivity.class);
            context.startActivity(intent);
        }
    }

    private void openMineAnchor() {
        if (context != null) {
            Intent intent = new Intent(context, MineAnchorActivity.class);
            context.startActivity(intent);
        }
    }

    private void openHotAnchor(String type) {
        if (context != null) {
            Intent intent = new Intent(context, HotAnchorActivity.class);
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }

    private void openAgeBook(AgeBookCommandParams commandParams) {
        if (context != null) {
            Intent intent = new Intent(context, BabyAgeBookActivity.class);
            // The params object goes in as a single extra, and putExtra only accepts it because
            // the type is Serializable or Parcelable.
            intent.putExtra("AgeBookCommandParams", commandParams);
            context.startActivity(intent);
        }
    }

    private void openBabyClass(BabyClassCommandParams commandParams) {
        if (context != null) {
            Intent intent = new Intent(context, BabyClassActivity.class);
            intent.putExtra("BabyClassCommandParams", commandParams);
            context.startActivity(intent);
        }
    }

    /**
     * Unlike the other open methods, this one starts from the current activity rather than
     * context, because startActivityForResult is an Activity method. Request code 1 is what that
     * activity's onActivityResult receives when the anchor screen returns. If no activity is
     * tracked, nothing opens.
     */
    private void openAnchor(String announcerId) {
        // 打开主播界面
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        if (null != activity) {
            Intent intent = new Intent(activity, AnchorActivity.class);
            intent.putExtra("announcerId", announcerId);
            activity.startActivityForResult(intent, 1);
        }
    }
}
