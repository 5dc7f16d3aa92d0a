/*
 * Receives the intents WeChat sends back and lets the IWXAPI object turn them into calls on this
 * handler. Only pay responses go on, as their error code, to Utils.PayResult, and the activity
 * closes after any response. A first launch and a relaunch with a new intent both go through
 * handleIntent, so api must be created in onCreate before onNewIntent can use it.
 */
package cn.qualatix.tanba.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.qualatix.tanba.plugin.utils.Utils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat hands its pay result to wxapi.WXPayEntryActivity; the error code goes on to
 * Utils.PayResult. The ID must match PayActivity's.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent being handled now, not the one that
        // first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types are ignored here, but finish still runs for them.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Utils.PayResult(resp.errCode);
        }
        finish();
    }
}
