/*
 * Lets the user pick a wallet top-up amount from six fixed values and pay it through the payment
 * SDK. setlect keeps the highlighted button, the pay label and amount in step. Tapping pay creates
 * msgApi and posts the user id and amount to the server; OnResponse turns a success reply into a
 * PayReq sent through msgApi, so msgApi must have been created by that tap before a reply arrives.
 * The payment outcome arrives later as a broadcast caught by receiver, which is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.mitenix.xiaoliankaimen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.vo.SAppWinXinPayVO;

import java.util.HashMap;
import java.util.Map;

public class RechargeActivity extends BaseActivity implements View.OnClickListener, HttpListener {
    private TextView tvpay,tv20, tv50,tv100, tv200, tv500, tv1000;
    /**
     * Starts at "20" to match setlect(0) in onCreate; it is kept as a string because it is sent
     * unchanged as the VAL form field.
     */
    private String amount = "20";
    private IWXAPI msgApi = null;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        initView();
        // Highlights the 20 option and sets the pay label before any tap.
        setlect(0);
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCASTVAR_PAYWINXIN");
        // Stays registered until onDestroy, so a result broadcast is still handled while this
        // activity is in the background.
        registerReceiver(receiver, filter);
    }
    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvpay= (TextView) findViewById(R.id.tv_pay);
        tv1000= (TextView) findViewById(R.id.tv_1000);
        tv500= (TextView) findViewById(R.id.tv_500);
        tv200= (TextView) findViewById(R.id.tv_200);
        tv100= (TextView) findViewById(R.id.tv_100);
        tv50= (TextView) findViewById(R.id.tv_50);
        tv20= (TextView) findViewById(R.id.tv_20);
        tvpay.setOnClickListener(this);
        tv1000.setOnClickListener(this);
        tv500.setOnClickListener(this);
        tv200.setOnClickListener(this);
        tv100.setOnClickListener(this);
        tv50.setOnClickListener(this);
        tv20.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_20:
                setlect(0);
                break;
            case R.id.tv_50:
                setlect(1);
                break;
            case R.id.tv_100:
                setlect(2);
                break;
            case R.id.tv_200:
                setlect(3);
                break;
            case R.id.tv_500:
                setlect(4);
                break;
            case R.id.tv_1000:
                setlect(5);
                break;
            case R.id.tv_pay:
                // A new client is made on each tap, and OnResponse depends on it being non-null.
                msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
                String userid = PrefrenceUtils.getStringUser("userId", this);
                Map<String, String> map = new HashMap<>();
                // Form fields are the user id, the selected amount as VAL, PLATFORM fixed to "1"
                // and TYPE fixed to "CZ"; the same user id is also passed to postMap as its own
                // argument.
                map.put("USERID", userid);
                map.put("VAL", amount);
                map.put("PLATFORM", "1");
                map.put("TYPE", "CZ");
                okHttpUtil.postMap("https://203.0.113.10:8080/ylcloud/appWallet/eAppWinXinPay.do?", map, userid, new OkHttpUtil.HttpCallBack() {
                    @Override
                    public void onSusscess(String s) {
                        OnResponse(s, 1);
                    }
                });
                break;
        }
    }

    /**
     * Maps index 0 to 5 onto 20, 50, 100, 200, 500 and 1000. All buttons are greyed first, then
     * only the chosen one turns red and the label and amount change; an index outside 0 to 5
     * leaves every button grey and amount unchanged.
     */
    private void setlect(int index) {
        resetTv();
        switch (index) {
            case 0:
                tv20.setBackground(getResources().getDrawable(R.drawable.red_wallet_tv));
                tvpay.setText("立即充值: 20元");
                amount = "20";
                break;
            case 1:
                tv50.setBackground(getResources().getDrawable(R.drawable.red_wallet_tv));
                tvpay.setText("立即充值: 50元");
                amount = "50";
                break;
            case 2:
                tv100.setBackground(getResources().getDrawable(R.drawable.red_wallet_tv));
                tvpay.setText("立即充值: 100元");
                amount = "100";
                break;
            case 3:
                tv200.setBackground(getResources().getDrawable(R.drawable.red_wallet_tv));
                tvpay.setText("立即充值: 200元");
                amount = "200";
                break;
            case 4:
                tv500.setBackground(getResources().getDrawable(R.drawable.red_wallet_tv));
                tvpay.setText("立即充值: 500元");
                amount = "500";
                break;
            case 5:
                tv1000.setBackground(getResources().getDrawable(R.drawable.red_wallet_tv));
                tvpay.setText("立即充值: 1000元");
                amount = "1000";
                break;
        }
    }

    private void resetTv() {
        tv20.setBackground(getResources().getDrawable(R.drawable.gray_wallet_tv));
        tv50.setBackground(getResources().getDrawable(R.drawable.gray_wallet_tv));
        tv100.setBackground(getResources().getDrawable(R.drawable.gray_wallet_tv));
        tv200.setBackground(getResources().getDrawable(R.drawable.gray_wallet_tv));
        tv500.setBackground(getResources().getDrawable(R.drawable.gray_wallet_tv));
        tv1000.setBackground(getResources().getDrawable(R.drawable.gray_wallet_tv));
    }

    @Override
    public void OnResponse(String response, int type) {
        // A null or unparsable reply does nothing. Code "101" carries the order fields for the
        // payment request; any other code shows the server's msg.
        if (response != null) {
            SAppWinXinPayVO sAppWinXinPayVO = DataPaser.json2Bean(response, SAppWinXinPayVO.class);
            if (sAppWinXinPayVO != null) {
                if ("101".equals(sAppWinXinPayVO.getCode())) {
                    SAppWinXinPayVO.SAppWinXinPayResVO sAppWinXinPayResVO = sAppWinXinPayVO.getsAppWinXinPayResVO();
                    // Every field except extData is copied straight from the server reply.
                    PayReq req = new PayReq();
                    req.appId = sAppWinXinPayResVO.getAppId();
                    req.partnerId = sAppWinXinPayResVO.getPartnerId();
                    req.prepayId = sAppWinXinPayResVO.getPrepayId();
                    req.nonceStr = sAppWinXinPayResVO.getNonceStr();
                    req.timeStamp = sAppWinXinPayResVO.getTimeStamp();
                    req.packageValue = sAppWinXinPayResVO.getPackageValue();
                    req.sign =sAppWinXinPayResVO.getSign();
                    req.extData	         = "app data";
                    Toast.makeText(this, "正常调起支付", Toast.LENGTH_SHORT).show();
                    msgApi.registerApp("YOUR_WX_APP_ID");
                    msgApi.sendReq(req);
                }else {
                    ToastUtil.showMessage(this,sAppWinXinPayVO.getMsg());
                }
            }
        }
    }
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // errCode defaults to 2 when absent, which matches no branch, so no toast appears. 0
            // means success and also sets the static WalletActivity.isRefresh flag, -1 means
            // failure, and -2 means cancel.
            int errCode = intent.getIntExtra("errCode",2);
            if (errCode == 0) {
                WalletActivity.isRefresh = true;
                Toast.makeText(context, "支付成功",Toast.LENGTH_SHORT).show();
            } else if (errCode == -1) {
                Toast.makeText(context, "支付失败",Toast.LENGTH_SHORT).show();
            } else if (errCode == -2) {
                Toast.makeText(context, "支付取消",Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registerReceiver in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(receiver);
    }
}
