package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent IM SDK's V2TIMOfflinePushInfo (see README: stubs/): the offline push info sent with a message.
 */
public class V2TIMOfflinePushInfo {
    String title;
    String desc;
    String iOSSound;
    boolean ignoreIOSBadge;
    String androidOPPOChannelID;
    byte[] ext;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIOSSound(String iOSSound) {
        this.iOSSound = iOSSound;
    }

    public void setIgnoreIOSBadge(boolean ignoreIOSBadge) {
        this.ignoreIOSBadge = ignoreIOSBadge;
    }

    public void setAndroidOPPOChannelID(String androidOPPOChannelID) {
        this.androidOPPOChannelID = androidOPPOChannelID;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }
}
