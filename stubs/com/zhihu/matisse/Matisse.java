// Small replacement of the Matisse image picker (com.zhihu.matisse): only what this app calls.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.Set;

/** Entry point: Matisse.from(activity).choose(types, ...)...forResult(code); read the result with obtainPathResult. */
public final class Matisse {

    /** Result extra: the chosen images' file paths, in the order they were chosen. */
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /** Starts a selection of the given types; mediaTypeExclusive is kept for the caller's sake (only images are offered). */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes);
    }

    public static List<String> obtainPathResult(Intent data) {
        // A null intent gives null here, while Matisse's own method reads the extra directly and
        // so throws on null.
        return data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }
}
