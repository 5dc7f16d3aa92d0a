/*
 * Drives the plugin's payment calls from InterfaceActivity and follows each one to the game. Pay
 * parses a JSON order and starts AliPayActivity or PayActivity with the order's fields as extras.
 * The payment's answer comes back as a message to gameObjectName.CallBackName, which the tests
 * read from the "Unity" log. WeChat's answer is built with the WeChat SDK and delivered to
 * WXPayEntryActivity as WeChat would send it. Malformed orders start nothing, and AppRegister's
 * broadcast is checked through the SDK's log.
 */
package cn.qualatix.tanba.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.qualatix.tanba.plugin.alipay.AliPayActivity;
import cn.qualatix.tanba.plugin.wxpay.AppRegister;
import cn.qualatix.tanba.plugin.wxpay.PayActivity;
import cn.qualatix.tanba.wxapi.WXPayEntryActivity;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private final InterfaceActivity activity = Robolectric.buildActivity(InterfaceActivity.class).setup().get();

    /**
     * Setting up InterfaceActivity may already have started activities. Clearing them lets
     * nextStarted see only what the test's own calls start, which badPayJsonStartsNothing relies
     * on.
     */
    @Before
    public void forgetTheLaunch() {
        shadowOf(activity.getApplication()).clearNextStartedActivities();
    }

    private Intent nextStarted() {
        // Returns the oldest started intent not yet taken, or null when none is left.
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    /** Waits for the game's message to gameObject.method, as the Unity stand-in logs it. */
    private String gameMessage(String prefix) throws InterruptedException {
        // Polls up to 200 rounds 50 ms apart, about ten seconds, idling the main looper each round
        // so posted callbacks run. Returns null if no entry matches by then.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
            for (ShadowLog.LogItem item : logs) {
                if (item.msg.startsWith(prefix)) {
                    // Strips the prefix and the final character, the closing parenthesis:
                    // "Shop.OnAliPay(123)" with prefix "Shop.OnAliPay(" gives "123".
                    return item.msg.substring(prefix.length(), item.msg.length() - 1);
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void alipayAnswerReachesTheGame() throws Exception {
        activity.Pay("alipay", "{\"gameObjectName\":\"Shop\",\"CallBackName\":\"OnAliPay\",\"orderInfo\":\"app_id=1&biz_content=x\"}");
        Intent intent = nextStarted();
        assertEquals(AliPayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("app_id=1&biz_content=x", intent.getStringExtra("orderInfo"));

        Robolectric.buildActivity(AliPayActivity.class, intent).setup();
        // The answer arrives asynchronously, so gameMessage waits for it; the assertions accept
        // any numeric status except 9000.
        String status = gameMessage("Shop.OnAliPay(");
        assertTrue(status.matches("\\d+"));
        assertNotEquals("9000", status);
    }

    @Test
    public void wechatPaySendsTheOrderAndItsAnswerReachesTheGame() throws Exception {
        activity.Pay("wechat", "{\"gameObjectName\":\"Shop\",\"CallBackName\":\"OnWxPay\",\"orderInfo\":{\"partnerid\":\"p1\","
                + "\"prepayid\":\"wx1\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"sign\":\"s1\",\"appid\":\"a1\"}}");
        Intent intent = nextStarted();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("wx1", intent.getStringExtra("prepayid"));
        assertEquals("Sign=WXPay", intent.getStringExtra("package"));
        assertEquals("a1", intent.getStringExtra("appid"));
        Activity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        assertTrue(pay.isFinishing());

        // WeChat answers the payment: the SDK builds the intent that WeChat sends to WXPayEntryActivity.
        PayResp resp = new PayResp();
        // This error code must come back unchanged as the game's message text, which the assertion
        // on "-2" below checks.
        resp.errCode = -2;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        // Targets the package's wxapi.WXPayEntryActivity; nextStarted then returns the intent that
        // MMessageActV2.send started.
        args.targetClassName = activity.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.bundle = bundle;
        MMessageActV2.send(activity, args);
        Intent answer = nextStarted();
        // The token extra is added by hand before WXPayEntryActivity runs from this intent, so the
        // intent is handled as a WeChat message.
        answer.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertEquals("-2", gameMessage("Shop.OnWxPay("));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void badPayJsonStartsNothing() {
        activity.Pay("alipay", "{\"gameObjectName\":\"Shop\"}");
        // The Alipay order lacks CallBackName and orderInfo, and the WeChat orderInfo is a string
        // where an object is needed.
        activity.Pay("wechat", "{\"gameObjectName\":\"Shop\",\"CallBackName\":\"OnWxPay\",\"orderInfo\":\"not an object\"}");
        assertNull(nextStarted());
    }

    @Test
    public void appRegisterRegistersWithWechat() {
        new AppRegister().onReceive(activity.getApplication(), new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // The WeChat SDK was asked to register; with no signed WeChat app here it declines.
        List<ShadowLog.LogItem> sdk = ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10");
        // Only the last entry is checked, since the SDK may log other lines under this tag first.
        assertEquals("register app failed for wechat app signature check failed", sdk.get(sdk.size() - 1).msg);
    }
}
