/*
 * Trampoline activity that launches the Intent held in BridgeRegistry for a result, passes the
 * outcome back through the registry and finishes. Its window ignores touches. Each resume arms a
 * 500 ms timer that cancels the request and finishes if no result has closed the activity by then;
 * onPause disarms it, which happens when the launched activity covers this one.
 */
package com.elmenix.growthbox.dvdsupport.util.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

public class BridgeActivity extends Activity {
    Handler handler = new Handler();
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                BridgeRegistry.getInstance().cancel();
                finish();
            }
        }
    };

    private void launchPending() {
        Intent intent = BridgeRegistry.getInstance().pendingIntent;
        if (intent != null) {
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BridgeRegistry.getInstance().deliverResult(resultCode, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Skipped after recreation from saved state, so the request isn't launched a second time.
        if (savedInstanceState == null) launchPending();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        launchPending();
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(timeoutTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.postDelayed(timeoutTask, 500);
    }
}
