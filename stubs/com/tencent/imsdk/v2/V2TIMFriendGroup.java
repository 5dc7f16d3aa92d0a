package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent IM SDK's V2TIMFriendGroup (see README: stubs/): a friend group.
 */
public class V2TIMFriendGroup {
    String name;
    long friendCount;
    List<String> friendIDList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public long getFriendCount() {
        return friendCount;
    }

    public List<String> getFriendIDList() {
        return friendIDList;
    }
}
