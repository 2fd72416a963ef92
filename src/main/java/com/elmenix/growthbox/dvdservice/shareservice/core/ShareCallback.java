package com.elmenix.growthbox.dvdservice.shareservice.core;

/**
 * Handed to ShareManager with a web page's share. Android's share sheet reports no result, so it
 * receives no calls.
 */
public class ShareCallback {
}
