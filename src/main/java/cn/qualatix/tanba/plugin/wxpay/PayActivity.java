/*
 * Hands one WeChat payment request to the WeChat SDK and closes at once. onCreate copies seven
 * order fields from the extras that Utils.Pay fills into a PayReq and sends it through the API.
 * The payment outcome is not received here.
 */
package cn.qualatix.tanba.plugin.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayActivity extends Activity {

    /**
     * Hold the extras only long enough to fill the request in onCreate.
     */
    private String prepayid;
    private String packageName;
    private String noncestr;
    private String timestamp;
    private String partnerid;
    private String appId;
    private String sign;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        prepayid = intent.getStringExtra("prepayid");
        packageName = intent.getStringExtra("package");
        noncestr = intent.getStringExtra("noncestr");
        timestamp = intent.getStringExtra("timestamp");
        partnerid = intent.getStringExtra("partnerid");
        appId = intent.getStringExtra("appid");
        sign = intent.getStringExtra("sign");

        // The API is bound to this fixed id, while the request's appId comes from the extras. The
        // false argument turns off signature checking.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        PayReq request = new PayReq();
        request.appId = appId;
        request.nonceStr = noncestr;
        request.packageValue = packageName;
        request.partnerId = partnerid;
        request.sign = sign;
        request.timeStamp = timestamp;
        request.prepayId = prepayid;

        api.sendReq(request);

        // Finishing right after sending leaves no screen of this activity behind.
        finish();
    }

}
