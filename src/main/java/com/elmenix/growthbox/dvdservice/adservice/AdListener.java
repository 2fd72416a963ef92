/*
 * Callbacks from AdFragment to its host: ready to show, skip or timeout, and ad tap.
 */
package com.elmenix.growthbox.dvdservice.adservice;

public interface AdListener {
    void showAd();

    void onSkip();

    void onAdClick();
}
