/*
 * KBannerView asks for a new holder every time it builds a page.
 */
package com.elmenix.growthbox.dvdsupport.uikit.kbanner.holder;

/**
 * Gives a new holder for each page of a KBannerView.
 */
public interface BannerHolderFactory {

    BannerHolder createHolder();
}
