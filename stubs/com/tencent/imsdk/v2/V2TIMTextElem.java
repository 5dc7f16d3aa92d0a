package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent IM SDK's V2TIMTextElem (see README: stubs/): a text element.
 */
public class V2TIMTextElem extends V2TIMElem {
    String text;

    public String getText() {
        return text;
    }
}
