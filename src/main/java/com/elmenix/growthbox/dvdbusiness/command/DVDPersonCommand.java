/*
 * Turns each personal-page command into a MineEvent posted on the default EventBus, and leaves the
 * navigation to whichever subscriber handles MineEvent. The handlers differ only in the type
 * number they set, so a subscriber must match these exact values.
 */
package com.elmenix.growthbox.dvdbusiness.command;

import com.elmenix.growthbox.dvdbusiness.mine.bean.MineEvent;
import com.elmenix.growthbox.dvdsupport.command.BaseCommand;

import org.greenrobot.eventbus.EventBus;

public class DVDPersonCommand extends BaseCommand {
    public void editData() {
        MineEvent mineEvent = new MineEvent();
        mineEvent.setType(1);
        EventBus.getDefault().post(mineEvent);
    }

    public void enterPlayHistory() {
        MineEvent mineEvent = new MineEvent();
        mineEvent.setType(2);
        EventBus.getDefault().post(mineEvent);
    }

    public void enterMyCollection() {
        MineEvent mineEvent = new MineEvent();
        mineEvent.setType(3);
        EventBus.getDefault().post(mineEvent);
    }

    public void enterMyAnchor() {
        MineEvent mineEvent = new MineEvent();
        mineEvent.setType(4);
        EventBus.getDefault().post(mineEvent);
    }

    public void enterBoxHearing() {
        MineEvent mineEvent = new MineEvent();
        mineEvent.setType(5);
        EventBus.getDefault().post(mineEvent);
    }

    public void enterMyMessage() {
        MineEvent mineEvent = new MineEvent();
        mineEvent.setType(6);
        EventBus.getDefault().post(mineEvent);
    }

    /**
     * The numbers do not follow method order: this handler uses 10 and enterFamilyTape uses 9,
     * while the first six handlers use 1 to 6. Types 7 and 8 are not set in this class.
     */
    public void enterBoxChat() {
        MineEvent mineEvent = new MineEvent();
        mineEvent.setType(10);
        EventBus.getDefault().post(mineEvent);
    }

    public void enterFamilyTape() {
        MineEvent mineEvent = new MineEvent();
        mineEvent.setType(9);
        EventBus.getDefault().post(mineEvent);
    }
}
