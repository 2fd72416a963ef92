/*
 * Gives the user default feedback on downloads: start and progress are ignored, and errors become
 * toasts chosen by DownloadException code. On success the downloaded images are added to the
 * system gallery on a background task, while a toast names the folder they were saved in.
 */
package com.elmenix.growthbox.dvdsupport.http.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdsupport.util.FileUtil;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;

import java.io.File;

public class DefaultDownloadListener implements DownloadListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(long progress, long totalProgress) {

    }

    @Override
    public void onError(DownloadException e) {
        // A null exception shows nothing.
        if (e != null) {
            int code = e.getCode();
            switch (code) {
                case DownloadException.ILLEGAL_PARAMS:
                    ToastUtil.showToast(R.string.download_failure_invalid_params);
                    break;
                case DownloadException.DIRECTION_NOT_EXIST:
                    ToastUtil.showToast(R.string.download_failure_direction_not_exists);
                    break;
                case DownloadException.EMPTY_URL:
                    ToastUtil.showToast(R.string.download_failure_url_is_empty);
                    break;
                case DownloadException.NET_IO_EXCEPTION:
                    ToastUtil.showToast(R.string.download_failure_net_io_exception);
                    break;
                // Codes without their own message, such as FORCE_STOP, EXIST_FILE_CANNOT_DELETE,
                // FILE_WRITE_EXCEPTION and UNDEFINED_EXCEPTION, are shown through a generic
                // message formatted with the numeric code.
                default:
                    // 默认的是没有定义的异常
                    String errorMsg = ResourceUtil.getString(R.string.download_failure_with_code, code);
                    ToastUtil.showToast(errorMsg);
                    break;
            }
        }
    }

    @Override
    public void onSuccess(DownloadItem[] downloadInfos) {
        try {
            // 下载图片成功, 插入到相册中
            insertIntoGallery(downloadInfos);
            // Only the folder of the first item is shown; a null or empty array throws here and
            // ends in the catch without any toast.
            String path = downloadInfos[0].getFile().getParent();
            //如果文件存储在外部存储那么要去掉SD前面的路径如：storage/emulated/0
            if (FileUtil.isExternalStorageAvailable()){
                //S路径分割符
                String absoluteSDPathName = Environment.getExternalStorageDirectory().getPath()+File.separator;
                // When external storage is available, the storage root plus separator is cut off,
                // e.g. /storage/emulated/0/x becomes x.
                path = path.replace(absoluteSDPathName,"");
            }
                ToastUtil.showMessage(ResourceUtil.getString(R.string.download_success_tip,
                        path));
        } catch (Exception e) {
            Log.e("ImagesDownloadListener", "onFileDownloadSuccess: ", e);
        }
    }

    /**
     * 把下载的图片插入到手机相册中
     *
     * @param result 图片的数据
     */
    public void insertIntoGallery(final DownloadItem[] result) {
        // Runs with no arguments: result is captured from the enclosing call, and insertAll does
        // the work from doInBackground on a worker thread.
        new AsyncTask<String, Void, String>() {
            protected String insertAll(String... params) {
                if (result != null && result.length > 0) {
                    try {
                        // 把文件插入到系统图库
                        Context context = AppContextHolder.getInstance().getContext();
                        for (DownloadItem imageInfo : result) {
                            // Each file is inserted with its own name as title, and the scan
                            // broadcast afterwards targets only the parent folder of the first
                            // item; any failure, even midway through the loop, is logged and stops
                            // the remaining inserts.
                            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                    imageInfo.file.getAbsolutePath(), imageInfo.file.getName(), "com.examplevendor.download");
                        }
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(result[0].file.getParentFile());
                        intent.setData(uri);
                        context.sendBroadcast(intent);
                    } catch (Throwable e) {
                        Log.e("ImagesDownloadListener", "sendToSysPicture: ", e);
                    }
                }
                return null;
            }

            @Override
            protected String doInBackground(String... strings) {
                return insertAll(strings);
            }

        }.execute();
    }
}
