/*
 * An Activity subclass that adds nothing to Activity's default behavior.
 */
package com.elmenix.growthbox.dvdbusiness.audio.activity;

import android.app.Activity;

public class DeviceHistoryActivity extends Activity {
}
