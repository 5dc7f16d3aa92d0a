/*
 * Passes share, sign-in and push start-up requests to the Umeng SDKs and reports each outcome to a
 * CallBack as a status string plus a message. umengShare and umengAuth turn a target name into a
 * SHARE_MEDIA value, hand the work to the SDK, and relay its listener events as "success", "error"
 * or "cancel". Results arrive later through those listeners, not as return values. umengInit
 * stands apart and only starts the push agent for the given activity.
 */
package cn.qualatix.tanba.plugin.im;

import android.app.Activity;
import android.util.Log;

import cn.qualatix.tanba.plugin.unity.CallBack;

import com.umeng.message.PushAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Umeng {
    /**
     * Takes no callback and reports nothing back.
     */
    public static void umengInit(Activity activity) {
        PushAgent mPushAgent = PushAgent.getInstance(activity);
        mPushAgent.onAppStart();
    }

    /**
     * The target string picks the platform and shareInfo holds the share content as JSON. When
     * parsing fails, callBack gets "error" with the JSONException's message.
     */
    public static void umengShare(final Activity activity, final String target, String shareInfo, final CallBack callBack) {
        try {
            final SHARE_MEDIA shareMedia;
            // Five target names are recognised here, and any other value leaves shareMedia null.
            switch (target) {
                case "wechat":
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    break;
                case "wechat_circle":
                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case "qq":
                    shareMedia = SHARE_MEDIA.QQ;
                    break;
                case "qzone":
                    shareMedia = SHARE_MEDIA.QZONE;
                    break;
                case "sina":
                    shareMedia = SHARE_MEDIA.SINA;
                    break;
                default:
                    shareMedia = null;
            }
            // These three keys are read for every target, so a missing one reports "error" even
            // when the target is unknown.
            JSONObject shareJson = new JSONObject(shareInfo);
            String shareText = shareJson.getString("shareText");
            String shareImage = shareJson.getString("shareImage");
            String shareUrl = shareJson.getString("shareUrl");
            // For an unrecognised target no share starts and no exception is thrown, so callBack
            // is never called.
            if (shareMedia != null) {
                ShareAction shareAction = new ShareAction(activity)
                        .setPlatform(shareMedia)
                        .withText(shareText)
                        .withMedia(new UMImage(activity, shareImage));
                // These three keys are also required. If any is missing, parsing stops here,
                // before share(), nothing is sent and callBack gets "error".
                String thumbnail = shareJson.getString("thumbnail");
                String description = shareJson.getString("description");
                String title = shareJson.getString("title");
                // shareUrl becomes the link of a web card whose thumbnail is built from the
                // thumbnail value, the same way shareImage was.
                UMWeb web = new UMWeb(shareUrl);
                web.setDescription(description);
                web.setThumb(new UMImage(activity, thumbnail));
                web.setTitle(title);
                shareAction
                        .withMedia(web)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                Log.v("share", "开始");
                            }

                            // Only onResult reports "success", with an empty message, while
                            // onStart just logs.
                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                Log.v("share", "成功");
                                callBack.onStatusChange("success", "");
                            }

                            // The Throwable's message is passed on unchanged and can be null if it
                            // has none.
                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                Log.v("share", "失败");
                                callBack.onStatusChange("error", throwable.getMessage());
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                Log.v("share", "取消");
                                callBack.onStatusChange("cancel", "");
                            }
                        })
                        .share();
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            callBack.onStatusChange("error", jsonException.getMessage());
        }
    }

    public static void umengAuth(Activity activity, String target, final CallBack callBack) {
        SHARE_MEDIA shareMedia;
        // Sign-in knows only wechat, qq and sina. The wechat_circle and qzone names accepted by
        // umengShare, like any other name, leave shareMedia null, and the null is still passed to
        // getPlatformInfo.
        switch (target) {
            case "wechat":
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
            case "qq":
                shareMedia = SHARE_MEDIA.QQ;
                break;
            case "sina":
                shareMedia = SHARE_MEDIA.SINA;
                break;
            default:
                shareMedia = null;
        }
        UMShareAPI.get(activity).getPlatformInfo(activity, shareMedia, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.v("share", "开始");
            }

            // Copies four fields from the SDK's map into JSON. A key the map lacks gives null, and
            // org.json's put with a null value removes the key, so that field is left out rather
            // than written as null.
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.v("share", "成功");
                Log.v("share", map.toString());
                JSONObject userInfo = new JSONObject();
                try {
                    userInfo.put("uid", map.get("uid"));
                    userInfo.put("name", map.get("name"));
                    userInfo.put("profile_image_url", map.get("profile_image_url"));
                    userInfo.put("gender", map.get("gender"));
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                // This call sits outside the try, so callBack gets "success" even if a put fails,
                // with whatever fields were added before it.
                callBack.onStatusChange("success", userInfo.toString());
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.v("share", "失败");
                callBack.onStatusChange("error", throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.v("share", "取消");
                callBack.onStatusChange("cancel", "");
            }
        });
    }
}
