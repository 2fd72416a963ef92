/*
 * Carries either a progress update or the final outcome of DownloadTask.
 */
package com.elmenix.growthbox.dvdsupport.http.download;

class DownloadResult {
    boolean success;

    long currentProgress;

    long totalProgress;

    DownloadException error;

    DownloadItem[] items;
}
