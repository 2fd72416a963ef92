/*
 * Plain data bean for a server reply: a client reads code, msg, data_version, sess_key and
 * visitor_status from it, and isResultOk reduces the reply to a single success test. The transient
 * context and json fields sit next to the parsed values. Gson skips transient fields by default,
 * so those two can only be filled through setContext and setJson.
 */
package com.elmenix.growthbox.dvdsupport.http.bean;

public class ApiResponse
{
    /**
     * Business failure codes that callers compare with getCode() when isResultOk() is false.
     */
    public static final int FEED_REPORT_FEED_HAS_DELETED = 11006;//举报的内容已经被删除
    public static final int WX_IS_NOT_BOUND = 80002;//微信未关联
    public static final int WX_IS_NOT_SELLER = 80003;//微信对应的用户非卖家
    public static final int WX_HAS_BOUND = 80004; //微信已经被用户关联
    public static final int MOBILE_HAS_REGISTER = 80006; //手机已经注册过
    public static final int MOBILE_HAS_BOUND = 800010;//手机号已绑定
    public static final int FEED_REPORT_HAS_REPORTED = 16001;//已经举报过

    /**
     * RESULT_OK is the only code isResultOk accepts; the negative constants name other failure
     * kinds a caller can store through setCode.
     */
    public static final int RESULT_OK = 0; //成功
    public static final int RESULT_ERROR_UNKNOWN = -100; //其他未知错误
    public static final int RESULT_ERROR_JSON_DECODE = -2000;//json解析错误
    public static final int REQUEST_ERROR_BROKEN_PARAM = -2100;//请求参数不合法异常
    public static final int RESULT_ERROR_IO = -2200;//IO 异常

    private int code;
    private String msg;
    private String data_version;
    private String sess_key;
    private int visitor_status;
    /**
     * Being transient, context and json are left out of Gson parsing and output, so they stay null
     * unless set by hand.
     */
    private transient Object context;
    private transient String json;

    public final int getCode()
    {
        return code;
    }

    public final Object getContext()
    {
        return this.context;
    }

    public final String getData_version()
    {
        return data_version;
    }

    public final String getJson()
    {
        return json;
    }

    public String getMsg()
    {
        return msg;
    }

    public final String getSess_key()
    {
        return sess_key;
    }

    public final int getVisitor_status()
    {
        return visitor_status;
    }

    /**
     * 服务器返回成功（code == 0）
     */
    public final boolean isResultOk()
    {
        // code is a primitive int that starts at 0, so a reply whose JSON has no code field also
        // counts as OK.
        return code == RESULT_OK;
    }

    public final void setCode(int code)
    {
        this.code = code;
    }

    public final void setContext(Object context)
    {
        this.context = context;
    }

    public final void setData_version(String data_version)
    {
        this.data_version = data_version;
    }


    public final void setJson(String serviceContent)
    {
        this.json = serviceContent;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public final void setSess_key(String sess_key)
    {
        this.sess_key = sess_key;
    }

    public final void setVisitor_status(int visitor_status)
    {
        this.visitor_status = visitor_status;
    }

}
