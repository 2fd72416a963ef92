/*
 * Marks a download failure and carries an integer code that listeners switch on; positive codes
 * name the failing stage, and FORCE_STOP (-1) marks a cancelled task.
 */
package com.elmenix.growthbox.dvdsupport.http.download;

public class DownloadException extends Exception {

    private int code;

    /**
     * 无效参数
     */
    public static final int ILLEGAL_PARAMS = 1;

    /**
     * 下载目录不存在
     */
    public static final int DIRECTION_NOT_EXIST = 2;

    /**
     * 已存在同名文件, 删除文件时
     */
    public static final int EXIST_FILE_CANNOT_DELETE = 3;

    /**
     * 路径为空
     */
    public static final int EMPTY_URL = 4;

    /**
     * 网络等IO异常
     */
    public static final int NET_IO_EXCEPTION = 5;

    /**
     * 文件写异常
     */
    public static final int FILE_WRITE_EXCEPTION = 6;

    /**
     * 未定义的异常
     */
    public static final int UNDEFINED_EXCEPTION = 7;

    /**
     * 任务被取消.
     */
    public static final int FORCE_STOP = -1;

    public DownloadException(int code) {
        // Builds a default message from the code, e.g. code 5 gives download failure : code = [5].
        this("download failure : code = [" + code + "]", code);
    }

    public DownloadException(String message, int code) {
        super(message);
        this.code = code;
    }

    /**
     * Wraps the underlying cause, such as an IOException, while keeping the stage code.
     */
    public DownloadException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
