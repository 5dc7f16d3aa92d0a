package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent IM SDK's V2TIMElem (see README: stubs/): one element of a message; more are chained after it.
 */
public class V2TIMElem {
    V2TIMElem nextElem;

    public V2TIMElem getNextElem() {
        return nextElem;
    }

    /** Chains the element at the end of this element's chain. */
    public void appendElem(V2TIMElem elem) {
        V2TIMElem last = this;
        while (last.nextElem != null) {
            last = last.nextElem;
        }
        last.nextElem = elem;
    }
}
