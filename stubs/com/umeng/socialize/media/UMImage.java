package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng share's image (see README: stubs/): the image's URL or path.
 */
public class UMImage {
    private final String image;

    public UMImage(Context context, String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return image;
    }
}
