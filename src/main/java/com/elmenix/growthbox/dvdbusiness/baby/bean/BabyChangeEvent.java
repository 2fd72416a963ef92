/*
 * position is 0 until setPosition is called, so an event sent without setting it points at the
 * first item.
 */
package com.elmenix.growthbox.dvdbusiness.baby.bean;

/**
 * Posted when a feed module was replaced in place ("change"); position is its adapter position.
 */
public class BabyChangeEvent {

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
