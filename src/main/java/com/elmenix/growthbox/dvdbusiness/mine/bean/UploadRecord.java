/*
 * Uploads a recorded audio file and then registers the record with the device service, reporting
 * each stage to a single listener. uploadFile sends the file through FileUpload; on success it
 * stores the returned path as the record's network URL and calls addRecord, which builds an
 * AiDeviceApi2 call from the record's fields and hands it to AiDeviceManager. All callers share
 * the one UploadRecord instance and its one listener field, so setting a listener replaces the
 * previous one. When a listener is set, every failure path ends in onFailed2 and a successful
 * registration ends in onRecordAdded.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

import android.text.TextUtils;
import android.util.Log;

import retrofit2.Call;

import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceApi2;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.FileUpload;
import com.elmenix.growthbox.dvdsupport.http.bean.RetrofitUploadInterface;

import java.io.File;

public class UploadRecord {
    private static UploadRecord uploadRecord = null;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static UploadRecord getUploadRecord() {
        if(uploadRecord == null){
            uploadRecord = new UploadRecord();
        }
        return uploadRecord;
    }

    /**
     * Callbacks for the upload flow. onUploadStart fires before any input check, and all three
     * receive the EventRecordBean that was passed in, which may be null.
     */
    public interface UploadRecordListener{
        void onUploadStart(EventRecordBean recordPatchBean);
        void onRecordAdded(EventRecordBean recordPatchBean);
        void onFailed2(EventRecordBean recordPatchBean);
    }

    /**
     * Read when each callback fires, not captured when the upload starts, so a listener set while
     * an upload is running receives that upload's result; when it is null, notifications are
     * skipped.
     */
    private UploadRecordListener mUploadRecordListener;

    private UploadRecord() {
    }

    /**
     * Trace: for a bean with a non-empty file path, onUploadStart fires, the file is uploaded, and
     * a response with data has its alyFilePath copied into fileNetUrl before addRecord runs. A
     * null bean or an empty path skips the upload and reports onFailed2 right after onUploadStart.
     */
    public void uploadFile(final EventRecordBean eventRecordBean){
        Log.i("eventMessage", "----------------uploadFile: ");
        if(mUploadRecordListener != null ){
            mUploadRecordListener.onUploadStart(eventRecordBean);
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either one sends the flow to the
        // else branch.
        if(eventRecordBean != null && !TextUtils.isEmpty(eventRecordBean.getFileUrl())){
            FileUpload.uploadFile(new File(eventRecordBean.getFileUrl()), new RetrofitUploadInterface<RecordResultBean>() {
                // Progress updates are ignored, and no listener callback reports them.
                @Override
                public void onProgress(long progress, long total) {

                }

                @Override
                public void onSuccess(RecordResultBean data) {
                    Log.i("eventMessage", "----------------onUploadSuccess: ");
                    // A response without a data payload counts as a failure even though the
                    // request returned, because there is no path to register.
                    if(data != null && data.getData() != null){
                        // This must come before addRecord, which reads getFileNetUrl when it
                        // builds the call.
                        eventRecordBean.setFileNetUrl(data.getData().getAlyFilePath());
                        addRecord(eventRecordBean);
                    }else {
                        if(mUploadRecordListener != null){
                            mUploadRecordListener.onFailed2(eventRecordBean);
                        }
                    }
                }

                @Override
                public void onFail(BaseResponse ex) {
                    if(mUploadRecordListener != null){
                        mUploadRecordListener.onFailed2(eventRecordBean);
                    }
                }
            }, RecordResultBean.class);
        }else {
            if(mUploadRecordListener != null) {
                mUploadRecordListener.onFailed2(eventRecordBean);
            }
        }
    }

    /**
     * Public, so it can also be called directly for a record whose file is already uploaded. It
     * sends the name, image URL, network URL, voice time and the getIs_conceal value in one
     * AiDeviceApi2 call.
     */
    public void addRecord(final EventRecordBean eventRecordBean){
        Log.i("eventMessage", "----------------addRecord: ");
        if(eventRecordBean != null ){
            Call call = AiDeviceApi2.uploadRecord(eventRecordBean.getName(),eventRecordBean.getImageUrl(),eventRecordBean.getFileNetUrl(),eventRecordBean.getVoiceTime(), eventRecordBean.getIs_conceal());
            AiDeviceManager.getInstance().addRecord(call, new AiDeviceManager.ResultCallback<AddRecordBean>() {
                // Helper inside the anonymous callback; onSuccess delegates to it, so success
                // handling lives in one place.
                public void onAddSuccess(AddRecordBean bean) {
                    Log.i("eventMessage", "----------------onSuccess: ");
                    if(mUploadRecordListener != null) {
                        mUploadRecordListener.onRecordAdded(eventRecordBean);
                    }
                }

                @Override
                public void onSuccess(AddRecordBean response) {
                    onAddSuccess(response);
                }
                @Override
                public void onFailed(BaseResponse baseResponse) {
                    if(mUploadRecordListener != null) {
                        mUploadRecordListener.onFailed2(eventRecordBean);
                    }
                }
            });
        }else {
            if(mUploadRecordListener != null) {
                mUploadRecordListener.onFailed2(eventRecordBean);
            }
        }
    }
    /**
     * Replaces any earlier listener; passing null turns notifications off.
     */
    public void setUploadRecordListener(UploadRecordListener uploadRecordListener) {
        this.mUploadRecordListener = uploadRecordListener;
    }
}
