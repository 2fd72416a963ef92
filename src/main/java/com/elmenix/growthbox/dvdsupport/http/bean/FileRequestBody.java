package com.elmenix.growthbox.dvdsupport.http.bean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.util.Log;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

/**
 * 使用装饰模式来实现上传进度的监听
 */
public final class FileRequestBody<T> extends RequestBody {
    private static final String TAG = "FileUpload";
    private BufferedSink bufferedSink;//缓冲输入输出流
    private RequestBody requestBody;//请求实体对象
    private RetrofitCallback<T> callback;//回调监听

    public FileRequestBody(RequestBody requestBody, RetrofitCallback<T> callback) {
        this.requestBody = requestBody;
        this.callback = callback;
    }

    private Sink countingSink(BufferedSink sink) {

        // Wraps the sink so each write is counted before progress is reported to the callback.
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;
            long contentLength = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException
            {
                Log.i(TAG, "write: ---------------------");
                super.write(source, byteCount);
                // The length is fetched only while it is still 0; a body whose length is truly 0
                // is asked again on every write.
                if (contentLength == 0)
                    //获得contentLength的值，后续不再调用
                    contentLength = FileRequestBody.this.contentLength();

                //增加当前写入的字节数
                bytesWritten += byteCount;
                //回调上传接口
                callback.onProgress(contentLength, bytesWritten);//回调上传进度
            }
        };
    }

    /**
     * 重写调用实际的上传方法
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException
    {
        // The counting sink is built for each write around the sink it is given, so a second write
        // of this body (a retry) goes to the new sink and counts from 0 again.
        //包装完成的BufferedSink
        bufferedSink = Okio.buffer(countingSink(sink));
        //写入
        requestBody.writeTo(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }
}
