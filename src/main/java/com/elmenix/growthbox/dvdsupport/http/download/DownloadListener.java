package com.elmenix.growthbox.dvdsupport.http.download;

/**
 * desc ：下载的回调接口
 */

public interface DownloadListener {


    /**
     * 开始下载
     */
    void onStart();

    /**
     * 当前下载的进度
     *
     * @param progress      当前进度
     * @param totalProgress 总进度
     */
    void onProgress(long progress, long totalProgress);

    /**
     * @param e 异常信息
     */
    void onError(DownloadException e);

    /**
     * @param downloadInfos 已经下载成功的数据. 指同一次下载任务(download)中已经下好的数据
     */
    void onSuccess(DownloadItem[] downloadInfos);
}
