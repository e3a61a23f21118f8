package com.tencent.mm.sdk.modelmsg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Stand-in for the WeChat open SDK's sign-in request and answer. "WeChat" here is the device's
 * WeChat account (made once and kept, an open id and a nickname); it agrees to the sign-in and
 * answers through the app's own {@code <package>.wxapi.WXEntryActivity} with a one-time code,
 * which the back-end exchanges for the account (the code carries open id and nickname).
 */
public final class SendAuth {

    public static class Req {
        public String scope;
        public String state;
    }

    public static class Resp {
        public int errCode;
        public String code;
        public String state;

        public Resp(Bundle bundle) {
            errCode = bundle.getInt("errCode");
            code = bundle.getString("code");
            state = bundle.getString("state");
        }
    }

    /** WeChat's side of a sign-in: false when the request is incomplete. */
    public static boolean answer(Context context, Req req) {
        if (req.scope == null || req.scope.isEmpty()) {
            return false;
        }
        SharedPreferences account = context.getSharedPreferences("wechat_account", Context.MODE_PRIVATE);
        String openId = account.getString("openid", null);
        if (openId == null) {
            openId = "o" + UUID.randomUUID().toString().replace("-", "").substring(0, 27);
            account.edit().putString("openid", openId).apply();
        }
        String nickname = "微信用户" + openId.substring(openId.length() - 4);
        String code = Base64.encodeToString((openId + "|" + nickname + "|" + UUID.randomUUID())
                .getBytes(Charset.forName("UTF-8")), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
        intent.putExtra("errCode", 0);
        intent.putExtra("code", code);
        intent.putExtra("state", req.state);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
