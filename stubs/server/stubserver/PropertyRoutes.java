package stubserver;

import static stubserver.StubServer.answer;
import static stubserver.StubServer.eq;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Routes of the app's Property part: bills and WeChat prepay orders. */
class PropertyRoutes {

    /** The merchant's WeChat app id, merchant number and signing key. */
    static final String APPID = "YOUR_WX_APP_ID", PARTNERID = "1900000109", KEY = "stub-merchant-key";

    static void add(StubServer s) {
        // a unit's bills, newest month first
        s.route("appcity/getMyBill.do", req -> {
            List<Map<String, Object>> bills = s.rows("bills", r -> eq(r.get("UNITID"), req.get("UNITID")));
            bills.sort((a, b) -> str(b.get("BILLMONTH")).compareTo(str(a.get("BILLMONTH"))));
            return bills.isEmpty() ? answer("204", "暂无账单", null) : ok(bills);
        });
        // a bill's lines, each with the bill's state
        s.route("appcity/getMyBillDetail.do", req -> {
            Map<String, Object> bill = s.row("bills", "BILLUUID", req.get("BILLUUID"));
            if (bill == null) {
                return answer("204", "账单不存在", null);
            }
            List<Map<String, Object>> lines = s.rows("billitems", r -> eq(r.get("BILLUUID"), req.get("BILLUUID")));
            for (Map<String, Object> line : lines) {
                line.put("BILLSTATE", bill.get("BILLSTATE"));
            }
            return ok(lines);
        });
        // prepay order for an unpaid bill of the amount billed
        s.route("appBillPay/eAppWinXinPay.do", req -> {
            Map<String, Object> bill = s.row("bills", "BILLUUID", req.get("ORDERNUM"));
            if (bill == null) {
                return answer("201", "账单不存在", null);
            }
            if (eq(bill.get("BILLSTATE"), "P")) {
                return answer("201", "该账单已缴费", null);
            }
            if (money(req.get("VAL")) != money(str(bill.get("BILLTOTAL")))) {
                return answer("201", "支付金额与账单不符", null);
            }
            return prepay(s, req, "WY", req.get("ORDERNUM"), req.get("VAL"));
        });
        // prepay order for a shop order: DATA holds the order (master, detail)
        s.route("appPay/eAppWinXinPay.do", req -> {
            Map<?, ?> data = req.get("DATA").isEmpty() ? null : StubServer.GSON.fromJson(req.get("DATA"), Map.class);
            Map<?, ?> master = data == null ? null : (Map<?, ?>) data.get("master");
            if (master == null || money(str(master.get("totalVal"))) <= 0) {
                return answer("201", "订单信息有误", null);
            }
            return prepay(s, req, "DD", str(master.get("ORDERNO")), str(master.get("totalVal")));
        });
        // prepay order for a wallet recharge
        s.route("appWallet/eAppWinXinPay.do", req -> money(req.get("VAL")) <= 0
                ? answer("201", "充值金额有误", null) : prepay(s, req, "CZ", "", req.get("VAL")));
    }

    /** Amount in cents, -1 when it is no amount. */
    static long money(String v) {
        try {
            return Math.round(Double.parseDouble(v) * 100);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Records an unpaid prepay order and answers the signed pay request for WeChat. */
    static Map<String, Object> prepay(StubServer s, StubServer.Req req, String type, String orderNum, String val)
            throws Exception {
        if (req.get("USERID").isEmpty()) {
            return answer("201", "请先登录", null);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("PREPAYID", "wx" + System.nanoTime());
        row.put("TYPE", type);
        row.put("ORDERNUM", orderNum);
        row.put("VAL", val);
        row.put("USERID", req.get("USERID"));
        row.put("STATE", "N");
        s.insert("prepays", row);
        Map<String, String> pay = new TreeMap<>();
        pay.put("appid", APPID);
        pay.put("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())));
        pay.put("package", "Sign=WXPay");
        pay.put("partnerid", PARTNERID);
        pay.put("prepayid", str(row.get("PREPAYID")));
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        pay.forEach((k, v) -> text.append(k).append('=').append(v).append('&'));
        byte[] md5 = MessageDigest.getInstance("MD5").digest((text + "key=" + KEY).getBytes(StandardCharsets.UTF_8));
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("appId", APPID);
        vo.put("partnerId", PARTNERID);
        vo.put("prepayId", pay.get("prepayid"));
        vo.put("nonceStr", pay.get("noncestr"));
        vo.put("timeStamp", pay.get("timestamp"));
        vo.put("packageValue", pay.get("package"));
        vo.put("sign", String.format("%032X", new BigInteger(1, md5)));
        Map<String, Object> out = ok(null);
        out.put("sAppWinXinPayResVO", vo);
        return out;
    }
}
