package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent IM SDK's V2TIMTextElem (see README: stubs/): a text element; a text-at one also keeps the IDs it names.
 */
public class V2TIMTextElem extends V2TIMElem {
    String text;
    List<String> atUserList = new ArrayList<>();

    public String getText() {
        return text;
    }
}
