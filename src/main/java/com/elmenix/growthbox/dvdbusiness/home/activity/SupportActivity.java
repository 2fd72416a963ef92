package com.elmenix.growthbox.dvdbusiness.home.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens that host support-library fragments.
 */
public class SupportActivity extends AppCompatActivity {
}
