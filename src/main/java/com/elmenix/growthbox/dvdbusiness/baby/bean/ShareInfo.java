package com.elmenix.growthbox.dvdbusiness.baby.bean;

import com.elmenix.growthbox.dvdbusiness.audio.bean.ShareBean;

/**
 * Share card of an album detail page; the same fields as a track's share card.
 */
public class ShareInfo extends ShareBean {
}
