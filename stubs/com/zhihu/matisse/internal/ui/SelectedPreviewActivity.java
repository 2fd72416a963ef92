// Small replacement of the Matisse image picker (com.zhihu.matisse): only what this app calls.
package com.zhihu.matisse.internal.ui;

import android.app.Activity;

/** Plain stand-in: the app only names this screen (instanceof); this picker has no preview screens and never starts it. */
public class SelectedPreviewActivity extends Activity {
}
