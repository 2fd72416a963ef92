/*
 * Downloads one or more items in turn on an AsyncTask worker thread with a shared OkHttp client,
 * and relays the outcome to a DownloadListener on the UI thread. onPreExecute calls onStart,
 * publishProgress leads to onProgress, onPostExecute leads to onSuccess or onError, and
 * cancellation leads to onError with FORCE_STOP. The first failing item ends the whole run, and
 * its result carries only that item and the error.
 */
package com.elmenix.growthbox.dvdsupport.http.download;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.elmenix.growthbox.dvdsupport.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

class DownloadTask extends AsyncTask<DownloadItem, DownloadResult, DownloadResult> {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().build();

    private DownloadListener listener;

    DownloadTask(DownloadListener listener) {
        // A null listener is replaced by a no-op one, so the callbacks below never need null
        // checks.
        this.listener = listener == null ? new EmptyDownloadListener() : listener;
    }

    private static class EmptyDownloadListener implements DownloadListener {
        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(long progress, long totalProgress) {

        }

        @Override
        public void onError(DownloadException e) {

        }

        @Override
        public void onSuccess(DownloadItem[] items) {

        }
    }

    /**
     * Appends the media subtype of the response as an extension, e.g. image/jpeg turns file abc
     * into abc.jpeg; with no content type the name is kept, and errors are only logged.
     */
    private void appendExtension(DownloadItem itemInfo, ResponseBody responseBody) {
        try {
            MediaType mediaType = responseBody.contentType();
            String mediaSubType = mediaType == null ? null : mediaType.subtype();
            if (!TextUtils.isEmpty(mediaSubType)) {
                itemInfo.file = new File(itemInfo.file.getPath() + "." + mediaSubType);
            }
        } catch (Exception e) {
            Log.e("DownloadTask", "download: ", e);
        }
    }

    private DownloadResult downloadAll(List<DownloadItem> items) {
        DownloadResult result;
        // Each item gets its own result object, which is both published as progress and returned
        // on failure.
        for (int i = 0, itemCount = items.size(); i < itemCount; i++) {
            // 创建一个结果对象
            result = new DownloadResult();
            // 获取下载的文件信息
            DownloadItem itemInfo = items.get(i);
            result.items = new DownloadItem[]{itemInfo};

            DownloadException error = null;
            // 获取网络流 下载进行读写
            ResponseBody responseBody = null;
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                Request request = new Request.Builder()
                        .url(itemInfo.url)
                        .build();
                Response response = CLIENT.newCall(request).execute();
                // A non-2xx status closes the body and becomes an IOException, so it maps to
                // NET_IO_EXCEPTION like connection errors do; any other exception maps to
                // UNDEFINED_EXCEPTION.
                if (!response.isSuccessful()) {
                    if (response.body() != null) response.body().close();
                    throw new IOException("Unexpected response code " + response.code());
                }
                responseBody = response.body();
            } catch (IOException e) {
                error = new DownloadException(e, DownloadException.NET_IO_EXCEPTION);
            } catch (Exception e) {
                error = new DownloadException(e, DownloadException.UNDEFINED_EXCEPTION);
            }

            if (error != null) {
                result.success = false;
                result.error = error;
                FileUtil.closeQuietly(inputStream);
                FileUtil.closeQuietly(outputStream);
                return result;
            }
            // 把文件扩展名补上
            appendExtension(itemInfo, responseBody);

            File itemFile = itemInfo.file;
            File itemDirection = itemFile.getParentFile();
            boolean directionExist = itemDirection.exists();
            // Fails with DIRECTION_NOT_EXIST when the parent path exists but is not a directory,
            // or is missing and cannot be created.
            if ((directionExist && !itemDirection.isDirectory()) ||
                    (!directionExist && !itemDirection.mkdirs())) {
                result.success = false;
                result.error = new DownloadException(DownloadException.DIRECTION_NOT_EXIST);
                FileUtil.closeQuietly(inputStream);
                FileUtil.closeQuietly(outputStream);
                return result;
            }
            try {
                inputStream = responseBody.byteStream();
            } catch (Exception e) {
                error = new DownloadException(e, DownloadException.FILE_WRITE_EXCEPTION);
            }
            if (error != null) {
                result.success = false;
                result.error = error;
                FileUtil.closeQuietly(inputStream);
                FileUtil.closeQuietly(outputStream);
                return result;
            }
            try {
                outputStream = new FileOutputStream(itemFile);
            } catch (Exception e) {
                error = new DownloadException(e, DownloadException.FILE_WRITE_EXCEPTION);
            }
            if (error != null) {
                result.success = false;
                result.error = error;
                FileUtil.closeQuietly(inputStream);
                FileUtil.closeQuietly(outputStream);
                return result;
            }
            try {
                // Bytes are copied in 2048-byte chunks and flushed before the item counts as
                // successful.
                byte[] buffer = new byte[2048];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                    // With a single item, progress is the running byte count and totalProgress
                    // stays 0; e.g. after three full buffers currentProgress is 6144.
                    if (itemCount == 1) {
                        result.currentProgress += bytesRead;
                        publishProgress(result);
                    }
                }
                outputStream.flush();
                result.success = true;
            } catch (Exception e) {
                error = new DownloadException(e, DownloadException.FILE_WRITE_EXCEPTION);
            }
            if (error != null) {
                result.success = false;
                result.error = error;
                FileUtil.closeQuietly(inputStream);
                FileUtil.closeQuietly(outputStream);
                return result;
            }
            if (itemCount > 1) {
                // With several items, progress counts finished items from zero, so three items
                // report 0/3, 1/3 and 2/3; completion itself is signalled only by onSuccess.
                result.currentProgress = i;
                result.totalProgress = itemCount;
                publishProgress(result);
            }
            // 无错误释放资源
            FileUtil.closeQuietly(inputStream);
            FileUtil.closeQuietly(outputStream);
        }
        // A fresh result returns every item, including any file renamed by appendExtension.
        result = new DownloadResult();
        result.success = true;
        result.items = items.toArray(new DownloadItem[items.size()]);
        return result;
    }

    protected DownloadResult download(DownloadItem... itemInfos) {
        // A null array fails with ILLEGAL_PARAMS; an empty array skips the loop and succeeds with
        // no items.
        if (itemInfos == null) {
            DownloadResult result = new DownloadResult();
            result.success = false;
            result.error = new DownloadException(DownloadException.ILLEGAL_PARAMS);
            return result;
        }
        return downloadAll(Arrays.asList(itemInfos));
    }

    protected void publishResult(DownloadResult result) {
        if (result.success) {
            listener.onSuccess(result.items);
        } else {
            listener.onError(result.error);
        }
    }

    protected void reportProgress(DownloadResult... results) {
        // Only the first value is reported, since downloadAll publishes one result at a time.
        DownloadResult result = results[0];
        listener.onProgress(result.currentProgress, result.totalProgress);
    }

    @Override
    protected DownloadResult doInBackground(DownloadItem... itemInfos) {
        return download(itemInfos);
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls this instead of onPostExecute after cancel, so a cancelled run reports
        // FORCE_STOP rather than its actual result.
        listener.onError(new DownloadException(DownloadException.FORCE_STOP));
    }

    @Override
    protected void onPostExecute(DownloadResult result) {
        publishResult(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected void onProgressUpdate(DownloadResult... values) {
        reportProgress(values);
    }


}
