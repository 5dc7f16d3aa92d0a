package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share's platforms (see README: stubs/).
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
