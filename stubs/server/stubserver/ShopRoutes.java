package stubserver;

import static stubserver.StubServer.GSON;
import static stubserver.StubServer.answer;
import static stubserver.StubServer.eq;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Routes of the app's Shop part: the mall and its orders, rentals, the neighbourhood posts. */
class ShopRoutes {

    static void add(StubServer s) {
        s.route("appOto/shopList.do", req -> ok(s.rows("shops", r -> eq(r.get("COMMUNITYID"), req.get("COMMUNITYID")))));
        s.route("appOto/getProd.do", req -> ok(s.rows("prods", r -> eq(r.get("SHOPID"), req.get("SHOPID")))));
        // DATA: the order as OrderRequest (master, detail); prices come from the shop's products
        s.route("appOto/addOrder.do", req -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> data = GSON.fromJson(req.get("DATA"), Map.class);
            @SuppressWarnings("unchecked")
            Map<String, Object> master = data == null ? null : (Map<String, Object>) data.get("master");
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> lines = data == null ? null : (List<Map<String, Object>>) data.get("detail");
            Map<String, Object> shop = master == null ? null : s.row("shops", "RID", master.get("shopId"));
            if (shop == null || lines == null || lines.isEmpty()) {
                return answer("102", "订单信息不完整", null);
            }
            List<Map<String, Object>> detail = new ArrayList<>();
            double total = 0;
            for (Map<String, Object> line : lines) {
                Map<String, Object> prod = s.row("prods", "RID", line.get("prodId"));
                long count = Long.parseLong(str(line.get("count")));
                if (prod == null || !eq(prod.get("SHOPID"), shop.get("RID")) || count <= 0) {
                    return answer("102", "商品信息有误", null);
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("PRODID", str(prod.get("RID")));
                d.put("PRODNAME", prod.get("PRODNAME"));
                d.put("COUNT", count);
                d.put("VAL", prod.get("VAL"));
                detail.add(d);
                total += count * ((Number) prod.get("VAL")).doubleValue();
            }
            Date now = new Date();
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("USERID", req.get("USERID"));
            order.put("SHOPID", shop.get("RID"));
            order.put("SHOPNAME", shop.get("SHOPNAME"));
            order.put("SHOPIMAGE", shop.get("SHOPIMAGE"));
            order.put("CUSTOMNAME", master.get("customName"));
            order.put("CUSTOMPHONE", master.get("customPhone"));
            order.put("ADDRESS", master.get("address"));
            order.put("REMARKS", master.get("remarks"));
            order.put("STATE", "WZF");
            order.put("CRETIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
            order.put("TOTALVAL", total);
            s.insert("orders", order);
            order.put("ORDERNUM", new SimpleDateFormat("yyyyMMddHHmmss").format(now) + order.get("RID"));
            order.put("detail", detail);
            return answer("101", "下单成功", master(order));
        });
        // the user's orders in the given states (comma separated), newest first, as {master, detail}
        s.route("appOto/getOrderByUserId.do", req -> {
            List<String> states = Arrays.asList(req.get("STATE").split(","));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : s.rows("orders", r -> eq(r.get("USERID"), req.get("USERID"))
                    && states.contains(str(r.get("STATE"))))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("master", master(o));
                m.put("detail", o.get("detail"));
                out.add(0, m);
            }
            return ok(out);
        });
        s.route("appcity/getAllLeaseHouse.do", req -> ok(newestFirst(s.rows("leases", r -> true))));
        s.route("appcity/getMyLeaseHouse.do", req -> ok(newestFirst(s.rows("leases", r -> eq(r.get("USERID"), req.get("USERID"))))));
        s.route("appcf/getUfrienddatas.do", req -> ok(newestFirst(s.rows("ufriends", r -> eq(r.get("COMMUNITYID"), req.get("COMMUNITYID"))))));
        // a post of the user to the community's neighbourhood; name and head photo from the user's record
        s.route("appcf/addUfrienddatas.do", req -> {
            Map<String, Object> user = s.row("users", "userId", req.get("USERID"));
            if (user == null || req.get("CONTENT").trim().isEmpty()) {
                return answer("102", user == null ? "用户不存在" : "内容不能为空", null);
            }
            Map<String, Object> post = new LinkedHashMap<>();
            post.put("USERID", req.get("USERID"));
            post.put("USERNAME", user.get("USERNAME"));
            post.put("HEADIMGURL", user.get("photo"));
            post.put("COMMUNITYID", req.get("COMMUNITYID"));
            post.put("CONTENT", req.get("CONTENT"));
            post.put("IMAGES", "");
            post.put("CRETIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            s.insert("ufriends", post);
            return answer("101", "发布成功", null);
        });
    }

    /** An order row without its lines. */
    private static Map<String, Object> master(Map<String, Object> order) {
        Map<String, Object> m = new LinkedHashMap<>(order);
        m.remove("detail");
        return m;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        Collections.reverse(rows);
        return rows;
    }
}
