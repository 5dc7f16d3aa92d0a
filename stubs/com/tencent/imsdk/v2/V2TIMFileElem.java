package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent IM SDK's V2TIMFileElem (see README: stubs/): a file element.
 */
public class V2TIMFileElem extends V2TIMElem {
    String path;
    String fileName;
    int fileSize;
    String uuid;

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getUUID() {
        return uuid;
    }
}
