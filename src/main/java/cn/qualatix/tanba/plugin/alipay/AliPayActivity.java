package cn.qualatix.tanba.plugin.alipay;

import android.app.Activity;
import android.os.Bundle;

import cn.qualatix.tanba.plugin.utils.Utils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays the "orderInfo" extra from Utils.Pay with Alipay, off the main thread, and hands the
 * answer's resultStatus to Utils.PayResult.
 */
public class AliPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String orderInfo = getIntent().getStringExtra("orderInfo");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(AliPayActivity.this).payV2(orderInfo, true);
                Utils.PayResult(Integer.parseInt(result.get("resultStatus")));
                finish();
            }
        }).start();
    }
}
