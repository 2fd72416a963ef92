/*
 * Carries only the row index; the receiver resolves which row it refers to.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

/**
 * Asks the record list to drop the row at position.
 */
public class DeleteRecordEvent {
    private int position;

    public DeleteRecordEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
