/*
 * Sends one scanned code to the server and acts on the reply for the capture screen. Settings are
 * chained onto a binder made by create, then submit picks the endpoint: NFC binding wins over
 * picture-book mode, which wins over a plain code scan. The reply either runs a server-sent
 * command, claims a book, or drives a two-step NFC bind in which a first answer of status "0"
 * makes the same binder resend with actType "0". Outcomes are reported through the ScanCallback,
 * EventBus posts, new screens or a fresh scan, and several end by finishing the activity.
 */
package com.elmenix.growthbox.dvdbusiness.qr;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.elmenix.growthbox.dvdbusiness.home.activity.AddedPictureBookOfMineActivity;
import com.elmenix.growthbox.dvdbusiness.home.bean.RefreshPictureBookFragmentListEvent;
import com.elmenix.growthbox.dvdbusiness.mine.activity.MineNFCActivity;
import com.elmenix.growthbox.dvdbusiness.qr.bean.QrCodeBean;
import com.elmenix.growthbox.dvdbusiness.qr.bean.QrEvent;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdservice.feedService.bean.FeedCommand;
import com.elmenix.growthbox.dvdsupport.command.BaseCommand;
import com.elmenix.growthbox.dvdsupport.command.CommandFactory;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.http.bean.RetrofitResponse;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;
import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.CaptureActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class QrBinder {

    private ScanCallback callback;
    private boolean nfc;
    private String param;
    private String code;
    private QRCaptureActivity activity;
    /**
     * Kept so EventBus subscribers that receive this binder can read the code through
     * getScannedCode.
     */
    private String scannedCode;
    private boolean music;
    /**
     * Points back to this binder so the setters can return it; only create sets it, so a binder
     * built any other way gets null from every setter except setPictureBook.
     */
    private QrBinder self;
    /**
     * Request-side step of the NFC bind; handleBindResult changes it from "1" to "0" before
     * resubmitting, so it always holds the step last sent.
     */
    private String actType;
    private boolean pictureBook;

    public static QrBinder create(QRCaptureActivity activity) {
        QrBinder binder = new QrBinder();
        binder.activity = activity;
        binder.self = binder;
        return binder;
    }

    public QrBinder setCallback(ScanCallback callback) {
        this.callback = callback;
        return self;
    }

    public QrBinder setCode(String code) {
        this.code = code;
        return self;
    }

    public QrBinder setNfc(boolean nfc) {
        this.nfc = nfc;
        return self;
    }

    public String getScannedCode() {
        return scannedCode;
    }

    public QrBinder setParam(String param) {
        this.param = param;
        return self;
    }

    public QrBinder setMusic(boolean music) {
        this.music = music;
        return self;
    }

    public QrBinder setActType(String actType) {
        this.actType = actType;
        return self;
    }

    public QrBinder setPictureBook(boolean pictureBook) {
        this.pictureBook = pictureBook;
        return this;
    }

    /**
     * Rebuilds the parameter map on every call, so a resubmit sends the current actType. Example:
     * nfc true with actType "1" posts codeNFC, type, param and actType "1" to bindScan;
     * pictureBook alone posts only isbn to scanBook; otherwise only code goes to scanCode.
     */
    public void submit(final String scanResult) {
        scannedCode = scanResult;
        retrofit2.Call<QrCodeBean> apiCall;

        HashMap<String, String> params = new HashMap<>();
        if (nfc) {
            params.put("codeNFC", scanResult);
            params.put("type", code);
            params.put("param", param);
            params.put("actType", actType);
            apiCall = HttpServiceFactory.create(QrApi.class).bindScan(params);
        } else {
            if (pictureBook) {
                params.put("isbn", scanResult);
                apiCall = HttpServiceFactory.create(QrApi.class).scanBook(params);
            } else {
                params.put("code", scanResult);
                apiCall = HttpServiceFactory.create(QrApi.class).scanCode(params);
            }
        }
        HttpRetrofitUtil.enqueueWithContext(activity, apiCall, new RetrofitResponse() {
            @Override
            public void success(Object structure) {
                handleResponse((QrCodeBean) structure);
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                // In picture-book mode a failed request hands the scanned code to the add-book
                // screen and closes both this activity and the scanner.
                if (pictureBook) {
                    // 扫码失败，进入扫码领绘本
                    AddedPictureBookOfMineActivity.start(activity, scanResult);
                    activity.finish();
                    ActivityStack.getInstance().finishActivity(CaptureActivity.class);
                } else {
                    // Other failures reopen the scanner once so the user can try again: the
                    // callback's onBindFailed does it, else it is opened here.
                    if (!TextUtils.isEmpty(baseResponse.getMsg())) {
                        ToastUtil.show(baseResponse.getMsg());
                    }
                    if (callback != null) {
                        callback.onBindFailed();
                    } else {
                        new IntentIntegrator(activity).initiateScan();
                    }
                }
            }

            public void handleResponse(QrCodeBean result) {
                // Only code 0 with data is handled below; code 0 without data does nothing, and
                // any other code shows the message and opens a fresh scanner rather than calling
                // onBindFailed.
                if (result.getCode() == 0) {
                    if (result.getData() != null) {
                        if (nfc) {
                            handleBindResult(result.getData(), scanResult);
                        } else if (pictureBook) {
                            if (result.getData() != null && result.getData().getRes() != null) {
                                ToastUtil.show(result.getData().getMsg());
                                // Success needs both a callback and res "200"; anything else,
                                // including "200" with no callback, opens the add-book screen with
                                // the ISBN.
                                if (callback != null && TextUtils.equals(result.getData().getRes(), "200")) {
                                    callback.onBindSuccess();
                                    EventBus.getDefault().post(new RefreshPictureBookFragmentListEvent());
                                } else {
                                    // 返回结果不是200，进入扫码领绘本
                                    AddedPictureBookOfMineActivity.start(activity, scanResult);
                                    activity.finish();
                                    ActivityStack.getInstance().finishActivity(CaptureActivity.class);
                                }
                            }
                        } else {
                            // Generic scans run the command the server returns; success is
                            // reported only after the command passes its version check and
                            // executes, and if the content is null, no command is built or the
                            // check fails, no callback fires.
                            FeedCommand command = result.getData().getCommand();
                            if (command.getContent() != null) {
                                BaseCommand baseCommand = CommandFactory.create(activity,
                                    command.getContent());
                                if (baseCommand != null) {
                                    if (baseCommand.checkVersion(true)) {
                                        baseCommand.executeCommand();
                                        if (callback != null) {
                                            callback.onBindSuccess();
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {

                    if (!TextUtils.isEmpty(result.getMsg())) {
                        ToastUtil.show(result.getMsg());
                    }
                    new IntentIntegrator(activity).initiateScan();
                }
            }
        });
    }

    /**
     * Decides the next NFC step from the actType just sent and the actType and status returned,
     * which must match it. Trace: send "1", get ("1","0"), then actType becomes "0" and submit
     * runs again; send "0", get ("0","1"), then MineNFCActivity opens. A returned actType that
     * differs from the one sent, or an unlisted status, takes no action.
     */
    private void handleBindResult(QrCodeBean.DataBean data, final String scanResult) {
        //通过一系列的接口，最终改变状态，这是第一个接口的返回结果

        if (TextUtils.equals(actType, "1")) {
            if (TextUtils.equals(data.getActType(), "1") && TextUtils.equals(data.getStatus(), "0")) {
                //-1,这个接口绑定失败  0,改变actType为0，再调一次 1,绑定成功

                actType = "0";
                submit(scanResult);
            } else if (TextUtils.equals(data.getActType(), "1") && TextUtils.equals(data.getStatus(), "-1")) {
                ToastUtil.show(data.getMessage());
                new IntentIntegrator(activity).initiateScan();
            } else if (TextUtils.equals(data.getActType(), "1") && TextUtils.equals(data.getStatus(), "1")) {
                // A bind finished in one step posts this binder on EventBus, directly when music
                // is set and wrapped in a QrEvent otherwise; neither path calls the callback.
                if (music) {
                    Log.i("qrlog", "绑定成功");
                    EventBus.getDefault().post(self);
                    activity.finish(); //完了再结束掉QRCaptureActivity
                    return;
                } else {
                    Log.i("qrlog", "is_music");
                    QrEvent event = new QrEvent();
                    event.setObject(self);
                    EventBus.getDefault().post(event);
                    activity.finish(); //完了再结束掉QRCaptureActivity
                    return;
                }
            }
        } else if (TextUtils.equals(actType, "0")) {
            if (TextUtils.equals(data.getActType(), "0") && TextUtils.equals(data.getStatus(), "0")) {
                ToastUtil.show(data.getMessage());
                new IntentIntegrator(activity).initiateScan();
            } else if (TextUtils.equals(data.getActType(), "0") && TextUtils.equals(data.getStatus(), "-1")) {
                ToastUtil.show(data.getMessage());
                new IntentIntegrator(activity).initiateScan();
            } else if (TextUtils.equals(data.getActType(), "0") && TextUtils.equals(data.getStatus(), "1")) {

                ToastUtil.show(data.getMessage());
                Log.i("qrlog", "绑定成功");
                Intent gotoIntent = new Intent(activity, MineNFCActivity.class);
                activity.startActivity(gotoIntent);
                activity.finish(); //完了再结束掉QRCaptureActivity
                return;
            }
        } else if (TextUtils.equals(actType, "-1")) {
            // For actType "-1" every status just shows the message and rescans.
            if (TextUtils.equals(data.getActType(), "-1") && TextUtils.equals(data.getStatus(), "0")) {
                ToastUtil.show(data.getMessage());
                new IntentIntegrator(activity).initiateScan();
            } else if (TextUtils.equals(data.getActType(), "-1") && TextUtils.equals(data.getStatus(), "-1")) {
                ToastUtil.show(data.getMessage());
                new IntentIntegrator(activity).initiateScan();
            } else if (TextUtils.equals(data.getActType(), "-1") && TextUtils.equals(data.getStatus(), "1")) {
                ToastUtil.show(data.getMessage());
                new IntentIntegrator(activity).initiateScan();
            }
        }
    }

    /**
     * Implemented by the capture screen. onBindSuccess follows an executed command or a claimed
     * book; onBindFailed follows only a failed request outside picture-book mode, and NFC replies
     * handled in handleBindResult use neither.
     */
    public interface ScanCallback {

        void onBindSuccess();

        void onBindFailed();
    }
}
