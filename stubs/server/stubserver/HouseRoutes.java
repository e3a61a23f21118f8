package stubserver;

import static stubserver.StubServer.answer;
import static stubserver.StubServer.eq;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Routes of the app's House part: choosing a house, certifying it, the user's houses, indoor units. */
class HouseRoutes {

    static void add(StubServer s) {
        s.route("appcity/findByLikeName.do", req -> ok(s.rows("communities",
                r -> str(r.get("COMMUNITYNAME")).contains(req.get("COMMUNITYNAME")))));
        s.route("appcity/getBlock.do", req -> ok(s.rows("blocks", r -> eq(r.get("COMMUNITYID"), req.get("COMMUNITYID")))));
        s.route("appcity/getCell.do", req -> ok(s.rows("cells", r -> eq(r.get("BLOCKID"), req.get("BLOCKID")))));
        // the rooms of a block, or of one of its cells; the owner's mobile stays on the server
        s.route("appcity/getUnit.do", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> u : s.rows("units", r -> eq(r.get("BLOCKID"), req.get("BLOCKID"))
                    && (!req.params.containsKey("CELLID") || eq(r.get("CELLID"), req.get("CELLID"))))) {
                Map<String, Object> room = new LinkedHashMap<>();
                room.put("RID", u.get("RID"));
                room.put("UNITNO", u.get("UNITNO"));
                room.put("COMMUNITYID", u.get("COMMUNITYID"));
                out.add(room);
            }
            return out.isEmpty() ? answer("204", "暂无房间", null) : ok(out);
        });
        // an application for a house: approved at once for the unit's owner, else pending
        s.route("appcity/authentication.do", req -> {
            Map<String, Object> unit = s.row("units", "RID", req.get("UNITID"));
            if (unit == null) {
                return answer("102", "房屋不存在", null);
            }
            if (!s.rows("houses", r -> eq(r.get("MOBILE"), req.get("MOBILE")) && eq(r.get("UNITID"), req.get("UNITID"))).isEmpty()) {
                return answer("102", "该房屋已提交认证", null);
            }
            boolean owner = eq(unit.get("OWNERMOBILE"), req.get("MOBILE"));
            Map<String, Object> house = new LinkedHashMap<>();
            house.put("MOBILE", req.get("MOBILE"));
            house.put("UNITID", unit.get("RID"));
            house.put("USERTYPE", req.get("USERTYPE"));
            house.put("STATE", owner ? "A" : "P");
            s.insert("houses", house);
            return answer("101", owner ? "认证成功" : "提交成功，请等待审核", house);
        });
        s.route("appcity/deleteMyUnit.do", req -> s.table("houses").removeIf(r -> eq(r.get("RID"), req.get("RID"))
                && eq(r.get("MOBILE"), req.get("MOBILE"))) ? answer("101", "删除成功", null) : answer("102", "房屋不存在", null));

        s.route("appIndoorUnit/getIndoorUnit.do", req -> ok(s.rows("indoorunits", r -> eq(r.get("UNITID"), req.get("UNITID")))));
        s.route("appIndoorUnit/register.do", req -> {
            String mac = req.get("MAC").trim();
            if (mac.isEmpty()) {
                return answer("102", "室内机mac不能为空", null);
            }
            if (s.row("indoorunits", "MAC", mac) != null) {
                return answer("102", "该室内机已注册", null);
            }
            Map<String, Object> iu = new LinkedHashMap<>();
            for (String k : new String[] {"USERID", "UNITID", "BLOCKID", "COMMUNITYID"}) {
                iu.put(k, req.get(k));
            }
            iu.put("MAC", mac);
            iu.put("NAME", "室内机" + mac.substring(Math.max(0, mac.length() - 5)));
            s.insert("indoorunits", iu).put("INDOORUNITID", iu.get("RID"));
            return answer("101", "注册成功", null);
        });
        s.route("appIndoorUnit/delIndoorUnit.do", req -> s.table("indoorunits").removeIf(r -> eq(r.get("INDOORUNITID"), req.get("INDOORUNITID")))
                ? answer("101", "删除成功", null) : answer("102", "室内机不存在", null));
    }
}
