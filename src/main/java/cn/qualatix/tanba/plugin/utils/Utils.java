/*
 * Static glue between Unity and native services. Pay parses a JSON request from Unity, stores
 * which Unity object and method should receive the outcome, and starts AliPayActivity or
 * PayActivity with the order fields as extras. PayResult later sends an integer outcome back
 * through UnitySendMessage using those stored names, so Pay must run before it. HttpGet performs a
 * blocking GET with headers taken from a JSON object, and StartUpAppStore launches another
 * installed app by package name or shows a toast.
 */
package cn.qualatix.tanba.plugin.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import cn.qualatix.tanba.plugin.alipay.AliPayActivity;
import cn.qualatix.tanba.plugin.wxpay.PayActivity;

import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * Pay compares only against PLATFORM_ALIPAY, so any other platform string, not just
     * PLATFORM_WXPAY, takes the WeChat branch.
     */
    public static final String PLATFORM_ALIPAY = "alipay";
    public static final String PLATFORM_WXPAY = "wechat";

    /**
     * Set by each Pay call and read by PayResult. A later Pay overwrites the target of an earlier
     * one.
     */
    public static String CallBackName;
    public static String gameObjectName;

    /**
     * Expects input such as {"gameObjectName":"Shop","CallBackName":"OnPay","orderInfo":...}. For
     * Alipay, orderInfo is a string; otherwise it is an object with partnerid, prepayid, package,
     * noncestr, timestamp, sign and appid. A missing key throws JSONException, which is printed,
     * and no activity starts, although the two names may already be stored.
     */
    public static void Pay(String platform,String input) {
        try {
            JSONObject jsonObject = new JSONObject(input);
            gameObjectName = jsonObject.getString("gameObjectName");
            CallBackName = jsonObject.getString("CallBackName");
            if (platform.equals(PLATFORM_ALIPAY)) {
                String orderInfo = jsonObject.getString("orderInfo");
                // The application context has no task of its own, which is why
                // FLAG_ACTIVITY_NEW_TASK is added.
                Context context = UnityPlayer.currentActivity.getApplicationContext();
                Intent intent = new Intent(context,AliPayActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("orderInfo",orderInfo);
                context.startActivity(intent);
            } else {
                // Android's getString coerces non-string values, so a numeric timestamp still
                // arrives as text.
                JSONObject wxOrderInfo = jsonObject.getJSONObject("orderInfo");
                Context context = UnityPlayer.currentActivity.getApplicationContext();
                Intent intent = new Intent(context, PayActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("partnerid",wxOrderInfo.getString("partnerid"));
                intent.putExtra("prepayid",wxOrderInfo.getString("prepayid"));
                intent.putExtra("package",wxOrderInfo.getString("package"));
                intent.putExtra("noncestr",wxOrderInfo.getString("noncestr"));
                intent.putExtra("timestamp",wxOrderInfo.getString("timestamp"));
                intent.putExtra("sign",wxOrderInfo.getString("sign"));
                intent.putExtra("appid",wxOrderInfo.getString("appid"));
                context.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the call on the calling thread through execute, so it cannot run on Android's main
     * thread. It returns the body text for a successful status and null for any other status, an
     * I/O failure or a bad header value. A new client is built on every call.
     */
    public static String HttpGet(JSONObject headers,String url) {
        String responseBody = null;
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        try {
            Iterator<String> it = headers.keys();
            while (it.hasNext()) {
                String key = it.next();
                // addHeader appends rather than replaces, and JSON keys are unique, so each header
                // name is added once.
                builder.addHeader(key,headers.getString(key));
            }

            Request request = builder.url(url).get().build();
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                responseBody = response.body().string();
            }
            // Closing releases the connection; on success, string() has already read the whole
            // body.
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseBody;
    }

    /**
     * Sends the result as decimal text, so 0 becomes "0", to the method CallBackName on
     * gameObjectName. Both names are null if Pay never stored them.
     */
    public static void PayResult(int result) {
        UnityPlayer.UnitySendMessage(gameObjectName,CallBackName,String.valueOf(result));
    }

    /**
     * A missing package throws NameNotFoundException, which is logged and shows the toast. A
     * package with no launcher activity starts nothing.
     */
    public static void StartUpAppStore(String pkgName, PackageManager pm, Context context) {

        try {
            // Flags of 0 request only basic package data; the call serves as the check that the
            // app is installed.
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
            if (packageInfo != null) {
                Intent intent = pm.getLaunchIntentForPackage(pkgName);
                // Starts the package's launcher entry, if it has one.
                if (intent != null) context.startActivity(intent);
            } else {
                Toast.makeText(context, "没有安装"+pkgName, Toast.LENGTH_LONG).show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "没有安装"+pkgName, Toast.LENGTH_LONG).show();
        }

    }

}
