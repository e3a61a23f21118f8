package stubserver;

import static stubserver.StubServer.answer;
import static stubserver.StubServer.eq;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Routes that several parts of the app call: ads, notices, the user's houses and addresses. */
class CommonRoutes {

    static void add(StubServer s) {
        // ads of one place (COVERS: A home banner, C pop-up, E welcome) for the user's operator
        s.route("appcity/getAdByPosition.do", req -> {
            String community = req.params.containsKey("COMMUNITYID") ? req.get("COMMUNITYID") : "0";
            List<Map<String, Object>> ads = s.rows("ads", r -> eq(r.get("OPERID"), req.get("OPERID"))
                    && eq(r.get("COVERS"), req.get("COVERS"))
                    && (eq(r.get("COMMUNITYID"), "0") || eq(r.get("COMMUNITYID"), community)));
            return ads.isEmpty() ? answer("204", "暂无广告", null) : ok(ads);
        });
        // notices of a community for everyone, a block, or a cell; the latest first
        s.route("appcity/getNotice.do", req -> ok(latestFirst(s.rows("notices", r -> eq(r.get("COMMUNITYID"), req.get("COMMUNITYID"))
                && (eq(r.get("BLOCKID"), 0) || eq(r.get("BLOCKID"), req.get("BLOCKID")))
                && (eq(r.get("CELLID"), 0) || eq(r.get("CELLID"), req.get("CELLID")))))));
        s.route("appcity/getMyUnit.do", req -> ok(housesOf(s, req.get("MOBILE"))));
        // the user's delivery addresses, the default one first
        s.route("appOto/getAdrrByUserId.do", req -> {
            List<Map<String, Object>> list = s.rows("addresses", r -> eq(r.get("USERID"), req.get("USERID")));
            list.sort((a, b) -> eq(b.get("ISDEFAULT"), "T") ? 1 : eq(a.get("ISDEFAULT"), "T") ? -1 : 0);
            return ok(list);
        });
    }

    static List<Map<String, Object>> latestFirst(List<Map<String, Object>> rows) {
        rows.sort((a, b) -> StubServer.str(b.get("CRETIME")).compareTo(StubServer.str(a.get("CRETIME"))));
        return rows;
    }

    /**
     * The houses a mobile has applied for, approved ones before pending ones (the home page takes the first
     * as the user's house), newest first within each, each with its unit, cell, block and community.
     */
    static List<Map<String, Object>> housesOf(StubServer s, String mobile) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> house : s.rows("houses", r -> eq(r.get("MOBILE"), mobile))) {
            Map<String, Object> unit = s.row("units", "RID", house.get("UNITID"));
            Map<String, Object> block = s.row("blocks", "RID", unit.get("BLOCKID"));
            Map<String, Object> cell = s.row("cells", "RID", unit.get("CELLID"));
            Map<String, Object> community = s.row("communities", "RID", unit.get("COMMUNITYID"));
            Map<String, Object> h = new LinkedHashMap<>();
            h.put("RID", house.get("RID"));
            h.put("STATE", house.get("STATE"));
            h.put("USERTYPE", house.get("USERTYPE"));
            h.put("COMMUNITYID", unit.get("COMMUNITYID"));
            h.put("COMMUNITYNAME", community.get("COMMUNITYNAME"));
            h.put("FORBIDFACEFLAG", community.get("FORBIDFACEFLAG"));
            h.put("BLOCKID", block.get("RID"));
            h.put("BLOCKNO", block.get("BLOCKNO"));
            h.put("BLOCKNAME", block.get("BLOCKNAME"));
            h.put("CELLID", cell == null ? 0 : cell.get("RID"));
            h.put("CELLNO", cell == null ? "" : cell.get("CELLNO"));
            h.put("CEllNAME", cell == null ? "" : cell.get("CELLNAME"));
            h.put("UNITID", unit.get("RID"));
            h.put("UNITNO", unit.get("UNITNO"));
            h.put("UNITAREA", unit.get("UNITAREA"));
            out.add(0, h);
        }
        out.sort(Comparator.comparing(h -> eq(h.get("STATE"), "P")));
        return out;
    }
}
