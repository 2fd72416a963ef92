/*
 * Runs a barcode scan through the ZXing IntentIntegrator as soon as the screen is set up, then
 * passes any non-empty result to a new QrBinder together with the bind settings read from the
 * launching intent. The activity is also that binder's ScanCallback: success closes this screen
 * and the scanner activity after a one-second delay, and failure starts the scan again. The
 * scanner field is kept so a rescan reuses the same integrator; when it is null a new one is
 * built, with a book-barcode prompt in picture-book mode.
 */
package com.elmenix.growthbox.dvdbusiness.qr;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractAppCompatActivity;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * function:二维码扫描界面
 **/
public class QRCaptureActivity extends AbstractAppCompatActivity implements QrBinder.ScanCallback {

    private boolean bindNfc = false;
    private boolean isMusic = false;
    private boolean isPictureBook = false;
    private String bindId;
    /**
     * Sent as the binder's starting actType; it is set to "1" before each NFC bind, and the
     * binder's own changes to its copy never come back here.
     */
    private String actType = "1";
    private String bindType = "-1";
    private boolean rescanPending = false;
    private IntentIntegrator scanner;

    @Override
    public void onBindSuccess() { // 绑定最终成功，重置状态
        rescanPending = false;
        // The delay leaves one second before both this screen and the scanner's CaptureActivity
        // close; scanner is cleared so nothing reuses it afterwards.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                scanner = null;
                ActivityStack.getInstance().finishActivity(CaptureActivity.class);
            }
        }, 1000);
    }

    @Override
    public void onBindFailed() {
        if (scanner != null) {
            scanner.initiateScan();
        } else {
            if (isPictureBook) {
                (scanner = new IntentIntegrator(this).setPrompt("对准图书的条形码")).initiateScan();
            } else {
                (scanner = new IntentIntegrator(this)).initiateScan();
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.capture_appcompat;
    }

    @Override
    protected void initViewsAndEvents() {
        // Makes this window ignore touches, so taps on it do nothing while the scan runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Bundle getters give false or null for absent keys, so the field defaults above hold
            // only when the intent has no extras at all.
            bindNfc = getIntent().getExtras().getBoolean("bind_nfc");
            bindType = getIntent().getExtras().getString("bind_type");
            bindId = getIntent().getExtras().getString("bind_id");
            isMusic = getIntent().getExtras().getBoolean("is_music");
            isPictureBook = getIntent().getExtras().getBoolean("bind_picture_book_isbn");
        }
        if (isPictureBook) {
            (scanner = new IntentIntegrator(this).setPrompt("对准图书的条形码")).initiateScan();
        } else {
            (scanner = new IntentIntegrator(this)).initiateScan();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // parseActivityResult yields null for a request code that is not the integrator's, and
        // empty contents mean the scan returned no code, e.g. after the user backs out; both cases
        // end in finish().
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null && !TextUtils.isEmpty(result.getContents())) {
            if (bindNfc) {
                actType = "1";
            }
            // 调用绑定器处理
            QrBinder.create(this)
                .setActType(actType)
                .setParam(bindId)
                .setNfc(bindNfc)
                .setCode(bindType)
                .setMusic(isMusic)
                .setPictureBook(isPictureBook)
                .setCallback(this)
                .submit(result.getContents());

        } else {
            super.onActivityResult(requestCode, resultCode, intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rescanPending) {
            rescanPending = false;
            if (scanner != null) {
                scanner.initiateScan();
            } else {
                if (isPictureBook) {
                    (scanner = new IntentIntegrator(this).setPrompt("对准图书的条形码")).initiateScan();
                } else {
                    (scanner = new IntentIntegrator(this)).initiateScan();
                }
            }
        }
    }
}
