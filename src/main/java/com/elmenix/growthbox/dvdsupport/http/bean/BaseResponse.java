/*
 * Base reply bean that HttpRetrofitUtil and FileUpload parse with Gson, or build by hand to
 * describe a failure. Callers pass subclasses in as the response class. json carries the raw body
 * text after parsing.
 */
package com.elmenix.growthbox.dvdsupport.http.bean;

public class BaseResponse {
    /**
     * Not final, so assigning it changes what both isRequestOK and isSuccess accept, for every
     * response.
     */
    public static int SUCCESS_CODE = 0;

    private int code;
    private String visitor_status;
    private String sess_key;
    private String msg;
    private String json;

    public int getCode() {
        return code;
    }

    public String getJson() {
        return json;
    }

    public String getMsg() {
        return msg;
    }

    public String getSess_key() {
        return sess_key;
    }

    public String getVisitor_status() {
        return visitor_status;
    }

    //服务器请求成功
    public boolean isRequestOK() {
        // isRequestOK and isSuccess run the same test; code starts at 0, so a hand-built instance
        // passes both unless setCode is called.
        return code == SUCCESS_CODE;
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSess_key(String sess_key) {
        this.sess_key = sess_key;
    }

    public void setVisitor_status(String visitor_status) {
        this.visitor_status = visitor_status;
    }

    @Override
    public String toString() {
        // Includes the whole json text, which can make the log line in HttpRetrofitUtil as long as
        // the body.
        return "BaseResponse{" +
                "code=" + code +
                ", visitor_status='" + visitor_status + '\'' +
                ", sess_key='" + sess_key + '\'' +
                ", msg='" + msg + '\'' +
                ", json='" + json + '\'' +
                '}';
    }
}
