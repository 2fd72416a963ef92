/*
 * Pairs a source URL with its target file; DownloadTask may replace file to add an extension.
 */
package com.elmenix.growthbox.dvdsupport.http.download;

import java.io.File;

public class DownloadItem {

    String url;

    File file;

    public DownloadItem(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
