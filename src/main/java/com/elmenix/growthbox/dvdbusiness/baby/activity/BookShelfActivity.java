/*
 * Hosts a single PictureBookFragment in a plain FragmentActivity, without the shared title bar
 * activity.
 */
package com.elmenix.growthbox.dvdbusiness.baby.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.home.fragment.PictureBookFragment;

/**
 * The picture book shelf (/content/myBook/bookList) on its own screen, as the picture book tab
 * shows it; from DVDBabyCommand.goPictureBookHome and the player.
 */
public class BookShelfActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_shelf);
        // Runs only on first creation. After a recreate, the fragment manager restores the
        // fragment itself, and replacing it again would swap in a fresh one and lose its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_book_shelf, new PictureBookFragment())
                    .commit();
        }
    }
}
