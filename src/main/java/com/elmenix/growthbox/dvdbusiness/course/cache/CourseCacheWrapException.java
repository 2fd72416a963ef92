/*
 * Exception that can carry a file path plus total and usable space figures, and prints them ahead
 * of the normal stack trace. The constructors don't fill these fields. Callers set them through
 * the setters before throwing; otherwise the trace shows path:null and zeros.
 */
package com.elmenix.growthbox.dvdbusiness.course.cache;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;

public class CourseCacheWrapException extends Exception {
    private String path;
    private long totalSpace;
    private long usableSpace;

    public CourseCacheWrapException() {
    }

    public CourseCacheWrapException(String s) {
        super(s);
    }

    public CourseCacheWrapException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public CourseCacheWrapException(Throwable throwable) {
        super(throwable);
    }


    /**
     * Appendable.append of a null path writes the text "null". The IOException catch is needed for
     * the Appendable signature, though PrintStream and PrintWriter report errors through
     * checkError instead of throwing.
     */
    private void printSpaceMessage(Appendable stream) {
        try {
            stream.append("path:").append(path).append("\n");
            stream.append("totalSpace:").append(String.valueOf(totalSpace)).append("\n");
            stream.append("usableSpace:").append(String.valueOf(usableSpace)).append("\n");
        } catch (IOException ignore) {
        }
    }

    public String getPath() {
        return path;
    }

    public long getTotalSpace() {
        return totalSpace;
    }

    public long getUsableSpace() {
        return usableSpace;
    }

    @Override
    public void printStackTrace() {

        // Routing through the PrintStream overload makes the no-argument form print the space
        // lines too.
        this.printStackTrace(System.err);

    }

    @Override
    public void printStackTrace(PrintStream s) {
        printSpaceMessage(s);
        super.printStackTrace(s);
    }

    @Override
    public void printStackTrace(PrintWriter s) {
        printSpaceMessage(s);
        super.printStackTrace(s);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTotalSpace(long totalSpace) {
        this.totalSpace = totalSpace;
    }

    public void setUsableSpace(long usableSpace) {
        this.usableSpace = usableSpace;
    }
}
