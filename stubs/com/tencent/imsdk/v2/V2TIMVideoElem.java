/*
 * createVideoMessage fills only path, type, duration and snapshot path; videoType has no getter.
 */
package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent IM SDK's V2TIMVideoElem (see README: stubs/): a video element.
 */
public class V2TIMVideoElem extends V2TIMElem {
    String videoPath;
    String videoType;
    int duration;
    int videoSize;
    String videoUuid;
    String snapshotPath;
    int snapshotSize;
    int snapshotWidth;
    int snapshotHeight;
    String snapshotUuid;

    public String getVideoPath() {
        return videoPath;
    }

    public int getDuration() {
        return duration;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public String getVideoUUID() {
        return videoUuid;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public int getSnapshotSize() {
        return snapshotSize;
    }

    public int getSnapshotWidth() {
        return snapshotWidth;
    }

    public int getSnapshotHeight() {
        return snapshotHeight;
    }

    public String getSnapshotUUID() {
        return snapshotUuid;
    }
}
