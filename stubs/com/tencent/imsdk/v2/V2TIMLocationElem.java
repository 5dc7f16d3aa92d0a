package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent IM SDK's V2TIMLocationElem (see README: stubs/): a location element.
 */
public class V2TIMLocationElem extends V2TIMElem {
    String desc;
    double longitude;
    double latitude;

    public String getDesc() {
        return desc;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
