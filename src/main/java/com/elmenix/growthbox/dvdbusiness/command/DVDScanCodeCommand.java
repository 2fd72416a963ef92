/*
 * Opens the NFC screen with the boolean extra form_code_empty set to true. Unlike most commands
 * here, it neither reads params nor checks context for null.
 */
package com.elmenix.growthbox.dvdbusiness.command;

import android.content.Intent;

import com.elmenix.growthbox.dvdbusiness.mine.activity.MineNFCActivity;
import com.elmenix.growthbox.dvdsupport.command.BaseCommand;

public class DVDScanCodeCommand extends BaseCommand {
    public void goNFCEmpty() {
        Intent intent = new Intent(context, MineNFCActivity.class);
        intent.putExtra("form_code_empty", true);
        context.startActivity(intent);
    }
}
