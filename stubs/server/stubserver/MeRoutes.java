package stubserver;

import static stubserver.StubServer.answer;
import static stubserver.StubServer.eq;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Routes of the app's Me part: profile, addresses, wallet, settings, car applications. */
class MeRoutes {

    static final String[] PROFILE = {"USERNAME", "SEX", "BIRTHDATE", "EDUCATION", "JOB", "SIGNATURE", "REALNAME"};
    static final String[] ADDRESS = {"NAME", "MOBILE", "PROVINCE", "CITY", "DISTRICT", "ADDRESS", "ISDEFAULT"};

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static void add(StubServer s) {
        s.route("appcity/perfectAppUser", req -> {
            Map<String, Object> user = s.row("users", "userId", req.get("USERID"));
            if (user == null) {
                return answer("102", "用户不存在", null);
            }
            for (String k : PROFILE) {
                if (req.params.containsKey(k)) {
                    user.put(k, req.get(k));
                }
            }
            return ok(null);
        });
        // the photo is the uploaded part "file"; its stored name comes back as "rid"
        s.route("appcity/addUserHeader.do", req -> {
            Map<String, Object> user = s.row("users", "userId", req.get("USERID"));
            String photo = req.files.get("file");
            if (user == null || photo == null) {
                return answer("102", "头像上传失败", null);
            }
            user.put("photo", photo);
            Map<String, Object> out = answer("101", "头像修改成功", null);
            out.put("rid", photo);
            return out;
        });

        s.route("appOto/addRecevieAdrr.do", req -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("USERID", req.get("USERID"));
            saveAddress(s, row, req);
            s.insert("addresses", row);
            return answer("101", "添加成功", null);
        });
        s.route("appOto/updateRecevieAdrr.do", req -> {
            Map<String, Object> row = s.row("addresses", "RID", req.get("RID"));
            if (row == null) {
                return answer("102", "地址不存在", null);
            }
            saveAddress(s, row, req);
            return answer("101", "修改成功", null);
        });
        s.route("appOto/deleteRecevieAdrr.do", req ->
                s.table("addresses").removeIf(r -> eq(r.get("RID"), req.get("RID")))
                        ? answer("101", "删除成功", null) : answer("102", "地址不存在", null));

        // wallet: balance, recharges (walletadds) and spending (walletconsumes)
        s.route("appcity/getMyWallet.do", req -> {
            Map<String, Object> out = ok(null);
            out.put("map", s.row("wallets", "USERID", req.get("USERID")));
            return out;
        });
        // a recharge paid in PayActivity: the user's paid recharge order (STATE Y, set when WeChat's notice reaches
        // the back-end) is credited once (then STATE C) with its own amount; ADDBALANCE is not trusted
        s.route("appcity/addWallet.do", req -> {
            List<Map<String, Object>> paid = s.rows("prepays", r -> eq(r.get("TYPE"), "CZ") && eq(r.get("STATE"), "Y")
                    && eq(r.get("USERID"), req.get("USERID")));
            if (paid.isEmpty()) {
                return answer("102", "没有待入账的充值", null);
            }
            paid.get(0).put("STATE", "C");
            addBalance(s, req.get("USERID"), str(paid.get(0).get("VAL")));
            return answer("101", "充值成功", null);
        });
        s.route("appcity/getWalletAddRecord.do", req -> ok(newestFirst(s.rows("walletadds", r -> eq(r.get("USERID"), req.get("USERID"))))));
        s.route("appcity/getWalletConsumeRecord.do", req -> ok(newestFirst(s.rows("walletconsumes", r -> eq(r.get("USERID"), req.get("USERID"))))));
        s.route("appcity/getOrders.do", req -> ok(newestFirst(s.rows("payorders", r -> eq(r.get("USERID"), req.get("USERID"))
                && (eq(r.get("COMMUNITYID"), req.get("COMMUNITYID")) || eq(r.get("TYPE"), "CZ"))))));

        s.route("appcity/getMyNoDisturbTime.do", req -> {
            List<Map<String, Object>> rows = s.rows("nodisturb", r -> eq(r.get("USERID"), req.get("USERID")));
            return rows.isEmpty() ? answer("204", "暂无数据", null) : ok(rows);
        });
        s.route("appcity/addMyNoDisturbTime.do", req -> {
            Map<String, Object> row = s.row("nodisturb", "USERID", req.get("USERID"));
            if (row == null) {
                row = new LinkedHashMap<>();
                row.put("USERID", req.get("USERID"));
                s.table("nodisturb").add(row);
            }
            row.put("STATUS", req.get("STATUS"));
            return answer("101", "设置成功", null);
        });
        // the newest version of an app type, for everyone ("0") or the user's operator
        s.route("appcity/getUpgrade.do", req -> {
            Map<String, Object> best = null;
            for (Map<String, Object> r : s.rows("upgrades", r -> eq(r.get("TYPE"), req.get("TYPE"))
                    && (eq(r.get("OPERID"), "0") || eq(r.get("OPERID"), req.get("OPERID"))))) {
                if (best == null || Integer.parseInt(str(r.get("VERSIONNUMBER"))) > Integer.parseInt(str(best.get("VERSIONNUMBER")))) {
                    best = r;
                }
            }
            return best == null ? answer("204", "暂无版本", null) : ok(best);
        });
        s.route("appcity/editPassword.do", req -> {
            Map<String, Object> user = s.row("users", "userId", req.get("USERID"));
            if (user == null || !eq(user.get("PASSWORD"), req.get("OLDPASSWORD"))) {
                return answer("102", "原密码错误", null);
            }
            if (req.get("PASSWORD").isEmpty()) {
                return answer("102", "新密码不能为空", null);
            }
            user.put("PASSWORD", req.get("PASSWORD"));
            return answer("101", "密码修改成功", null);
        });

        s.route("appcity/getMyCarApply.do", req -> ok(newestFirst(s.rows("carapplies", r -> eq(r.get("USERID"), req.get("USERID"))))));
        s.route("appcity/addCarApply.do", req -> {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String k : new String[] {"USERID", "COMMUNITYID", "NAME", "MOBILE", "CARNO"}) {
                row.put(k, req.get(k));
            }
            row.put("STATE", "P");
            row.put("CRETIME", now());
            s.insert("carapplies", row);
            return answer("101", "申请已提交", null);
        });
    }

    /** Copies the address fields; a default address takes the mark from the user's others. */
    static void saveAddress(StubServer s, Map<String, Object> row, StubServer.Req req) {
        for (String k : ADDRESS) {
            row.put(k, req.get(k));
        }
        if (eq(row.get("ISDEFAULT"), "T")) {
            for (Map<String, Object> r : s.rows("addresses", r -> eq(r.get("USERID"), row.get("USERID")))) {
                r.put("ISDEFAULT", "F");
            }
            row.put("ISDEFAULT", "T");
        }
    }

    /** Credits a user's wallet and records the recharge. */
    static void addBalance(StubServer s, String userId, String val) {
        Map<String, Object> wallet = s.row("wallets", "USERID", userId);
        if (wallet == null) {
            wallet = new LinkedHashMap<>();
            wallet.put("USERID", Long.parseLong(userId));
            wallet.put("BALANCE", 0.0);
            s.table("wallets").add(wallet);
        }
        wallet.put("BALANCE", ((Number) wallet.get("BALANCE")).doubleValue() + Double.parseDouble(val));
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("USERID", userId);
        rec.put("VAL", val);
        rec.put("PAYTYPE", "W");
        rec.put("REMARK", "余额充值");
        rec.put("CRETIME", now());
        s.table("walletadds").add(rec);
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        rows.sort((a, b) -> str(b.get("CRETIME")).compareTo(str(a.get("CRETIME"))));
        return rows;
    }
}
