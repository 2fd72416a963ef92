package com.elmenix.growthbox.dvdsupport.http.bean;

import a.ab;
import a.v;

import android.util.Log;

import b.c_2;
import b.d;
import b.g;
import b.l;
import b.r;

import java.io.IOException;

/**
 * 使用装饰模式来实现上传进度的监听
 */
public final class FileRequestBody<T> extends ab {
    private static final String TAG = "FileUpload";
    private d bufferedSink;//缓冲输入输出流
    private ab requestBody;//请求实体对象
    private RetrofitCallback<T> callback;//回调监听

    public FileRequestBody(ab requestBody, RetrofitCallback<T> callback) {
        this.requestBody = requestBody;
        this.callback = callback;
    }

    private r countingSink(d sink) {

        // Wraps the sink so each write is counted before progress is reported to the callback.
        return new g(sink) {
            long bytesWritten = 0L;
            long contentLength = 0L;

            @Override
            public void a_(c_2 source, long byteCount) throws IOException
            {
                Log.i(TAG, "write: ---------------------");
                super.a_(source, byteCount);
                // The length is fetched only while it is still 0; a body whose length is truly 0
                // is asked again on every write.
                if (contentLength == 0)
                    //获得contentLength的值，后续不再调用
                    contentLength = FileRequestBody.this.a();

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
    public void a(d sink) throws IOException
    {
        // The counting sink is built once and reused, so a second write of this body keeps adding
        // to the same bytesWritten.
        if (bufferedSink == null)
        {
            //包装完成的BufferedSink
            bufferedSink = l.a(countingSink(sink));
        }
        //写入
        requestBody.a(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    @Override
    public v b() {
        return requestBody.b();
    }

    @Override
    public long a() throws IOException {
        return requestBody.a();
    }
}
