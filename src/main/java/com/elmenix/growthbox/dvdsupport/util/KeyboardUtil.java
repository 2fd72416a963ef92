/*
 * Hides the soft keyboard, either for whatever view has focus in an activity or for a given view's
 * window.
 */
package com.elmenix.growthbox.dvdsupport.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    public static void hideKeyboardFrom(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to target, so the call does nothing.
        if (view != null) {
            view.clearFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static void hideKeyboardForView(View view, Context context) {
        // Unlike hideKeyboardFrom, focus is left on the view and flag 0 is passed.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
