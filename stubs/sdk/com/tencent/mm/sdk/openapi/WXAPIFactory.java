package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat open SDK's API factory and the WeChat app behind it.
 * Pay: a registered app's complete PayReq is "shown" to the user, who never pays here: WeChat
 * answers errCode -2 (cancelled) by starting the app's own {@code <package>.wxapi.WXPayEntryActivity}
 * with the answer in its extras, as WeChat does. (Tests alone may change that answer.)
 */
public class WXAPIFactory {

    /** The extra of the answer intent that holds WeChat's errCode. */
    public static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            private String registered = appId;

            @Override
            public boolean sendReq(com.tencent.mm.sdk.modelmsg.SendAuth.Req req) {
                return com.tencent.mm.sdk.modelmsg.SendAuth.answer(context, req);
            }

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return id != null && !id.isEmpty();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (registered == null || req == null || !req.checkArgs()) {
                    return false;
                }
                if (req instanceof PayReq && registered.equals(((PayReq) req).appId)) {
                    Intent answer = new Intent().setClassName(context.getPackageName(),
                            context.getPackageName() + ".wxapi.WXPayEntryActivity");
                    answer.putExtra(EXTRA_ERRCODE, -2);
                    answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(answer);
                    return true;
                }
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERRCODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, -1);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
