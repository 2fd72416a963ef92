/*
 * Serializable option entry for a shutdown-timer choice. It holds the text to show, an int time
 * value and a selection flag. The constructor sets only the text and the time, so each new
 * instance starts unselected (false) until setCheckedNow is called. The time is stored exactly as
 * passed; no unit or range is enforced here.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

import java.io.Serializable;

public class BoxShutDownTimeBean implements Serializable{

    private boolean isCheckedNow;
    private String shownContent;
    private int timeLeftShutDownBox;

    public BoxShutDownTimeBean(String shownContent, int timeLeft) {
        this.shownContent = shownContent;
        this.timeLeftShutDownBox = timeLeft;
    }

    public boolean isCheckedNow() {
        return isCheckedNow;
    }

    public String getShownContent() {
        return shownContent;
    }

    public int getTimeLeftShutDownBox() {
        return timeLeftShutDownBox;
    }

    public void setCheckedNow(boolean checkedNow) {
        isCheckedNow = checkedNow;
    }

    public void setShownContent(String shownContent) {
        this.shownContent = shownContent;
    }

    public void setTimeLeftShutDownBox(int timeLeftShutDownBox) {
        this.timeLeftShutDownBox = timeLeftShutDownBox;
    }
}
