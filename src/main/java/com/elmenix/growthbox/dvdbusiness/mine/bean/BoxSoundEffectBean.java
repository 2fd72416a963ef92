package com.elmenix.growthbox.dvdbusiness.mine.bean;

import java.io.Serializable;

/**
 * Serializable option entry for a sound-effect choice. It pairs display text with a soundType
 * string and a selection flag. The constructor leaves the flag false, and only setCheckedNow
 * changes it. soundType is kept as given, with no check against a fixed set.
 */
public class BoxSoundEffectBean implements Serializable{

    private boolean isCheckedNow;
    private String shownContent;
    private String soundType;

    public BoxSoundEffectBean(String showContent,String soundType) {
        this.shownContent = showContent;
        this.soundType = soundType;
    }

    public boolean isCheckedNow() {
        return isCheckedNow;
    }

    public String getShownContent() {
        return shownContent;
    }

    public String getSoundType() {
        return soundType;
    }

    public void setCheckedNow(boolean checkedNow) {
        isCheckedNow = checkedNow;
    }

    public void setShownContent(String shownContent) {
        this.shownContent = shownContent;
    }

    public void setSoundType(String soundType) {
        this.soundType = soundType;
    }
}
