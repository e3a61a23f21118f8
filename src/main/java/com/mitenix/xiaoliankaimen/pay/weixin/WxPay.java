/*
 * Starts a WeChat payment in two steps. The constructor posts the order map to one of three server
 * endpoints chosen by index. The callback then turns the returned pre-pay fields into a PayReq and
 * hands it to the WeChat app. Creating the object starts the request, and no further call is
 * needed. Each new instance overwrites the static isWallet flag, so the flag describes only the
 * most recently started payment.
 */
package com.mitenix.xiaoliankaimen.pay.weixin;

import java.util.Map;

import android.content.Context;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.vo.SAppWinXinPayVO;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：向服务器下预支付单（index 0 物业账单，3 商城订单，4 充值），再把 PayReq 交给微信；
 * 结果由 WXPayEntryActivity 广播
 */
public class WxPay implements HttpListener {

	/** 当前支付是否为钱包充值 */
	public static boolean isWallet;

	private Context context;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	public WxPay(Context context, Map<String, String> map, int index) {
		this.context = context;
		// The flag is set before the request goes out, and any index other than 4 clears it.
		isWallet = index == 4;
		String url;
		// Indexes 3 and 4 have their own endpoints; every other value, 0 included, goes to the
		// bill endpoint.
		if (index == 3) {
			url = "https://203.0.113.10:8080/ylcloud/appPay/eAppWinXinPay.do";
		} else if (index == 4) {
			url = "https://203.0.113.10:8080/ylcloud/appWallet/eAppWinXinPay.do";
		} else {
			url = "https://203.0.113.10:8080/ylcloud/appBillPay/eAppWinXinPay.do";
		}
		// The map's USERID entry is also passed to the helper as a separate argument.
		okHttpUtil.postMap(url, map, map.get("USERID"), new OkHttpUtil.HttpCallBack() {
			@Override
			public void onSusscess(String json) {
				OnResponse(json, 1);
			}
		});
	}

	@Override
	public void OnResponse(String json, int flag) {
		// A null body is reported as a network error, while a body that fails to parse is dropped
		// without a message.
		if (json == null) {
			ToastUtil.showMessage(context, "网络异常");
			return;
		}
		SAppWinXinPayVO vo = DataPaser.json2Bean(json, SAppWinXinPayVO.class);
		if (vo == null) {
			return;
		}
		// Only code "101" with a filled result object goes on; in every other case the server's
		// own message is shown.
		if (!"101".equals(vo.getCode()) || vo.getsAppWinXinPayResVO() == null) {
			ToastUtil.showMessage(context, vo.getMsg());
			return;
		}
		SAppWinXinPayVO.SAppWinXinPayResVO res = vo.getsAppWinXinPayResVO();
		PayReq req = new PayReq();
		req.appId = res.getAppId();
		req.partnerId = res.getPartnerId();
		req.prepayId = res.getPrepayId();
		req.nonceStr = res.getNonceStr();
		req.timeStamp = res.getTimeStamp();
		req.packageValue = res.getPackageValue();
		req.sign = res.getSign();
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		// The app id from the answer is registered before sending, so the request goes out under
		// that id.
		api.registerApp(res.getAppId());
		// A false return, meaning WeChat could not be launched, is the only failure reported here.
		if (!api.sendReq(req)) {
			ToastUtil.showMessage(context, "微信支付调起失败");
		}
	}
}
