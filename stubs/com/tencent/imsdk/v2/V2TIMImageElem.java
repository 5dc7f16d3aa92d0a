package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent IM SDK's V2TIMImageElem (see README: stubs/): an image element.
 */
public class V2TIMImageElem extends V2TIMElem {
    String path;
    List<V2TIMImage> imageList = new ArrayList<>();

    public String getPath() {
        return path;
    }

    public List<V2TIMImage> getImageList() {
        return imageList;
    }

    /** One stored size of the image. */
    public static class V2TIMImage {
        int type;
        int width;
        int height;
        String url;
        String uuid;

        public int getType() {
            return type;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getUrl() {
            return url;
        }

        public String getUUID() {
            return uuid;
        }
    }
}
