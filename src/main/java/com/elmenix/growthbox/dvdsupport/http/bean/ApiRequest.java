package com.elmenix.growthbox.dvdsupport.http.bean;

import retrofit2.Call;

/**
 * Holder for a Retrofit call, set and read through the accessors below.
 */
public class ApiRequest
{
    private Call mCall;

    public Call getCall()
    {
        return mCall;
    }

    public void setCall(Call mCall)
    {
        this.mCall = mCall;
    }
}
