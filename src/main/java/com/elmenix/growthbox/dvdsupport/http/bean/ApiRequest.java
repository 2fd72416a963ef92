package com.elmenix.growthbox.dvdsupport.http.bean;

import c.b_2;

/**
 * Holder for a call object of type b_2, set and read through the accessors below.
 */
public class ApiRequest
{
    private b_2 mCall;

    public b_2 getCall()
    {
        return mCall;
    }

    public void setCall(b_2 mCall)
    {
        this.mCall = mCall;
    }
}
