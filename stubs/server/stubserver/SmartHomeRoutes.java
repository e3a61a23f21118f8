package stubserver;

import static stubserver.StubServer.GSON;
import static stubserver.StubServer.answer;
import static stubserver.StubServer.eq;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of the app's SmartHome part, per indoor unit: areas (ISUSED B) and scenes (ISUSED A) in one
 * table, its devices ("cells") and their alarm records, linkages.
 */
class SmartHomeRoutes {

    static void add(StubServer s) {
        s.route("appIndoorUnit/getArea.do", req -> ok(scenes(s, req)));
        s.route("appIndoorUnit/getScene.do", req -> ok(scenes(s, req)));
        s.route("appIndoorUnit/addArea.do", req -> addScene(s, req));
        s.route("appIndoorUnit/addScene.do", req -> addScene(s, req));
        s.route("appIndoorUnit/editScene.do", req -> {
            Map<String, Object> row = s.row("smartscenes", "RID", req.get("RID"));
            if (row == null || req.get("SCENENAME").trim().isEmpty()) {
                return answer("102", "修改失败", null);
            }
            if (nameTaken(s, row.get("INDOORUNITID"), req.get("SCENENAME"), row.get("RID"))) {
                return answer("102", "名称已存在", null);
            }
            row.put("SCENENAME", req.get("SCENENAME"));
            row.put("ICONURL", req.get("ICONURL"));
            return answer("101", "修改成功", null);
        });
        // by name; arming (布防) and disarming (撤防) go together
        s.route("appIndoorUnit/delScene.do", req -> {
            String name = req.get("SCENENAME");
            String pair = name.equals("布防") ? "撤防" : name.equals("撤防") ? "布防" : name;
            boolean gone = s.table("smartscenes").removeIf(r -> eq(r.get("INDOORUNITID"), req.get("INDOORUNITID"))
                    && (eq(r.get("SCENENAME"), name) || eq(r.get("SCENENAME"), pair))
                    && (req.get("ISUSED").isEmpty() || eq(r.get("ISUSED"), req.get("ISUSED"))));
            return gone ? answer("101", "删除成功", null) : answer("102", "删除失败", null);
        });
        // the unit's devices, of one area when AREAID is given
        s.route("appIndoorUnit/getIndoorUnitCell.do", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : s.rows("smartdevices", r -> eq(r.get("INDOORUNITID"), req.get("INDOORUNITID"))
                    && (req.get("AREAID").isEmpty() || eq(r.get("AREAID"), req.get("AREAID"))))) {
                out.add(withArea(s, d));
            }
            return ok(out);
        });
        s.route("appIndoorUnit/getIndoorUnitCellAlarm.do", req -> {
            List<Map<String, Object>> list = s.rows("smartalarms", r -> eq(r.get("INDOORUNITID"), req.get("INDOORUNITID"))
                    && eq(r.get("CELLID"), req.get("CELLID")));
            list.sort((a, b) -> str(b.get("ADDTIME")).compareTo(str(a.get("ADDTIME"))));
            return ok(list);
        });
        // what a linkage can act on: devices (A; an IR gateway keeps H) and scenes (B, UID = the scene's RID)
        s.route("appIndoorUnit/getExeCell.do", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : s.rows("smartdevices", r -> eq(r.get("INDOORUNITID"), req.get("INDOORUNITID")))) {
                Map<String, Object> e = withArea(s, d);
                e.put("TYPE", eq(d.get("TYPE"), "H") ? "H" : "A");
                out.add(e);
            }
            for (Map<String, Object> sc : s.rows("smartscenes", r -> eq(r.get("INDOORUNITID"), req.get("INDOORUNITID"))
                    && eq(r.get("ISUSED"), "A"))) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("UID", sc.get("RID"));
                e.put("TYPE", "B");
                e.put("DEVICENAME", sc.get("SCENENAME"));
                out.add(e);
            }
            return ok(out);
        });
        s.route("appIndoorUnit/getLinkage.do", req -> ok(s.rows("smartlinkages", r -> eq(r.get("INDOORUNITID"), req.get("INDOORUNITID")))));
        s.route("appIndoorUnit/addLinkage.do", req -> saveLinkages(s, req, false));
        s.route("appIndoorUnit/editLinkage.do", req -> saveLinkages(s, req, true));
        s.route("appIndoorUnit/delLinkage.do", req -> s.table("smartlinkages").removeIf(r -> isLinkage(r, req.get("INDOORUNITID"), req.get("NAME")))
                ? answer("101", "删除成功", null) : answer("102", "删除失败", null));
    }

    /** Areas or scenes (ISUSED) of a unit, each as {master, detail}. */
    private static List<Map<String, Object>> scenes(StubServer s, StubServer.Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : s.rows("smartscenes", r -> eq(r.get("INDOORUNITID"), req.get("INDOORUNITID"))
                && eq(r.get("ISUSED"), req.get("ISUSED")))) {
            Map<String, Object> master = new LinkedHashMap<>(r);
            master.remove("DETAIL");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("master", master);
            item.put("detail", r.get("DETAIL") == null ? new ArrayList<>() : r.get("DETAIL"));
            out.add(item);
        }
        return out;
    }

    private static Map<String, Object> addScene(StubServer s, StubServer.Req req) {
        String name = req.get("SCENENAME").trim();
        if (name.isEmpty()) {
            return answer("102", "请输入名称", null);
        }
        if (nameTaken(s, req.get("INDOORUNITID"), name, null)) {
            return answer("102", "名称已存在", null);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("INDOORUNITID", req.get("INDOORUNITID"));
        row.put("SCENENAME", name);
        row.put("ICONURL", req.get("ICONURL"));
        row.put("ISUSED", req.get("ISUSED"));
        s.insert("smartscenes", row);
        return answer("101", "添加成功", null);
    }

    /** delScene deletes by unit and name alone: a name stands once on a unit, across its areas and scenes. */
    private static boolean nameTaken(StubServer s, Object unit, String name, Object rid) {
        return !s.rows("smartscenes", r -> eq(r.get("INDOORUNITID"), unit) && eq(r.get("SCENENAME"), name)
                && !eq(r.get("RID"), rid)).isEmpty();
    }

    private static Map<String, Object> withArea(StubServer s, Map<String, Object> d) {
        Map<String, Object> e = new LinkedHashMap<>(d);
        Map<String, Object> area = s.row("smartscenes", "RID", d.get("AREAID"));
        e.put("AREANAME", area == null ? null : area.get("SCENENAME"));
        return e;
    }

    private static boolean isLinkage(Map<String, Object> r, String unit, String name) {
        return eq(r.get("INDOORUNITID"), unit) && eq(((Map<?, ?>) r.get("master")).get("NAME"), name);
    }

    /** DATA: a JSON list of {master, detail}; a new name is added, an edit replaces the linkage of that name. */
    private static Map<String, Object> saveLinkages(StubServer s, StubServer.Req req, boolean edit) {
        List<Map<String, Object>> data = GSON.fromJson(req.get("DATA"), new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        if (data == null || data.isEmpty()) {
            return answer("102", "没有联动信息", null);
        }
        String unit = req.get("INDOORUNITID");
        for (Map<String, Object> l : data) {
            String name = str(((Map<?, ?>) l.get("master")).get("NAME"));
            if (!edit && !s.rows("smartlinkages", r -> isLinkage(r, unit, name)).isEmpty()) {
                return answer("102", "联动名称已存在", null);
            }
        }
        for (Map<String, Object> l : data) {
            String name = str(((Map<?, ?>) l.get("master")).get("NAME"));
            s.table("smartlinkages").removeIf(r -> isLinkage(r, unit, name));
            l.put("INDOORUNITID", unit);
            s.insert("smartlinkages", l);
        }
        return answer("101", edit ? "修改成功" : "添加成功", null);
    }
}
