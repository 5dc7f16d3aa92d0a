/*
 * Takes all its WeChat callback handling from the inherited Umeng activity.
 */
package cn.qualatix.tanba.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
