/*
 * Lets the WeChat SDK deliver a payment result. handleIntent hands the incoming intent to this
 * handler. onResp rebroadcasts the result's errCode under the PayActivity.PAYWINXIN action, and
 * the activity then finishes.
 */
package com.mitenix.xiaoliankaimen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mitenix.xiaoliankaimen.PayActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** 微信支付结果回到此页：以 PAYWINXIN 广播 errCode（0 成功，-1 失败，-2 取消）后关闭 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = WXAPIFactory.createWXAPI(this, null);
		api.handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Intent intent = new Intent(PayActivity.PAYWINXIN);
		// Stored as an int extra, so receivers must read it with getIntExtra.
		intent.putExtra("errCode", resp.errCode);
		sendBroadcast(intent);
	}
}
