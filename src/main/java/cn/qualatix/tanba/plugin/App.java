/*
 * Sets up the app's SDKs once per process, when Android creates the Application. onCreate
 * configures the common SDK first, then registers the WeChat, QQ and Sina Weibo share credentials
 * and FileProviders, and last starts push registration. Push registration reports back only
 * through a callback that writes to the log.
 */
package cn.qualatix.tanba.plugin;

import android.app.Application;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;

public class App extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(true);

        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APPID", "YOUR_WEIXIN_APPSECRET");
        //微信 适配android N
        PlatformConfig.setWXFileProvider(getPackageName() + ".provider");
        //QQ
        PlatformConfig.setQQZone("YOUR_QQ_APPID", "YOUR_QQ_APPKEY");
        // 适配android N
        PlatformConfig.setQQFileProvider(getPackageName() + ".provider");

        //新浪微博
        PlatformConfig.setSinaWeibo("YOUR_SINA_APPKEY", "YOUR_SINA_APPSECRET", "http://sns.whalecloud.com");

        // Registration finishes later on the callback. The device token it returns is only logged;
        // nothing here stores it or passes it on.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.v("deviceToken:", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                // Both failure arguments are dropped, so the log shows only "error" and not the
                // reason.
                Log.v("deviceToken", "error");
            }
        });
    }
}
