/*
 * Wraps an extra-info payload and turns it into JSON with Gson.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.live;

import com.google.gson.Gson;

public class IMMessageExtraInfo
{
    private IMMessageExtraInfoData info;

    public IMMessageExtraInfoData getInfo() {
        return info;
    }

    public void setInfo(IMMessageExtraInfoData info) {
        this.info = info;
    }

    /**
     * Any exception from Gson is swallowed and null is returned. With info unset, Gson's default
     * dropping of null fields gives {}.
     */
    public String toJsonString() {
        String desc = null;
        try
        {
            Gson gson = new Gson();
            desc = gson.toJson(this);
        }
        catch (Exception e)
        {

        }

        return desc;
    }
}
