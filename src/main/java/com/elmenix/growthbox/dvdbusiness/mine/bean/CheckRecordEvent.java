/*
 * Event carrying one row index, which is set in the constructor and only read after that.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

/**
 * Posted by a tape row when its check box changes; position is the row's index in the list.
 */
public class CheckRecordEvent {
    private int position;

    public CheckRecordEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
