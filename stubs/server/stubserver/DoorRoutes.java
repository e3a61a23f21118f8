package stubserver;

import static stubserver.StubServer.answer;
import static stubserver.StubServer.eq;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Routes of the app's Door part: locks and opening, faces, guest passwords, finding a unit to call. */
class DoorRoutes {

    static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    static void add(StubServer s) {
        // the locks of a house: the community's gates (BLOCKID 0), its block's, its cell's
        s.route("appcity/getLock.do", req -> ok(locks(s, req, null)));
        s.route("appcity/getBlueTooth.do", req -> ok(locks(s, req, "B")));
        s.route("appcity/openDoorByMobile.do", req -> locks(s, req, "W").stream()
                .anyMatch(l -> eq(l.get("LOCKMAC"), req.get("LOCKMAC"))) ? ok("开门成功") : answer("102", "您无权打开此门", null));
        // through the lock's cloud link: only a lock that is online (GAP "T") opens
        s.route("appcity/openDoorByAliyun.do", req -> {
            Map<String, Object> lock = s.row("locks", "LOCKMAC", req.get("LOCKMAC"));
            return lock != null && eq(lock.get("GAP"), "T") ? ok("开门成功") : answer("102", "设备不在线", null);
        });
        s.route("appcity/openDoor.do", req -> {
            Map<String, Object> lock = s.row("locks", "LOCKMAC", req.get("LOCKMAC"));
            return lock != null && eq(lock.get("LOCKTYPE"), "B") ? answer("101", lock.get("LOCKNAME") + "已打开", null)
                    : answer("102", "门锁不存在", null);
        });
        s.route("appcity/addPoint.do", req -> {
            Map<String, Object> user = s.row("users", "userId", req.get("USERID"));
            if (user == null) {
                return answer("102", "用户不存在", null);
            }
            user.put("PTNADDUP", str(Double.parseDouble(str(user.get("PTNADDUP")).isEmpty() ? "0" : str(user.get("PTNADDUP"))) + 5));
            return ok(user.get("PTNADDUP"));
        });

        s.route("appcity/getFaceFile.do", req -> ok(s.rows("faces", r -> eq(r.get("UNITID"), req.get("UNITID")))));
        s.route("appcity/delFaceFile.do", req -> s.table("faces").removeIf(r -> eq(r.get("UNITID"), req.get("UNITID"))
                && eq(r.get("IMAGE"), req.get("IMAGE"))) ? ok(null) : answer("102", "人脸不存在", null));
        s.route("appcity/addFaceFile.do", req -> {
            Map<String, Object> community = s.row("communities", "RID", req.get("COMMUNITYID"));
            if (community == null || eq(community.get("FORBIDFACEFLAG"), "T")) {
                return answer("102", "该小区禁止上传人脸！", null);
            }
            if (req.get("NAME").isEmpty() || !req.files.containsKey("file")) {
                return answer("102", "请填写姓名并上传照片", null);
            }
            Map<String, Object> face = new LinkedHashMap<>();
            for (String k : new String[] {"COMMUNITYID", "BLOCKID", "CELLID", "UNITID", "NAME", "IDCARD", "TYPE"}) {
                face.put(k, req.get(k));
            }
            face.put("IMAGE", req.files.get("file"));
            face.put("CREATEDATE", TIME.format(new Date()));
            return ok(s.insert("faces", face));
        });

        // guest passes: a pass past its hours is expired ("E"), a revoked one "C", an open one "O"
        s.route("appcity/getMyGuest.do", req -> {
            List<Map<String, Object>> passes = s.rows("guests", r -> eq(r.get("USERID"), req.get("USERID")));
            for (Map<String, Object> p : passes) {
                long end = TIME.parse(str(p.get("CRETIME"))).getTime() + Long.parseLong(str(p.get("HOUR"))) * 3600000;
                if (eq(p.get("STATUE"), "O") && end < System.currentTimeMillis()) {
                    p.put("STATUE", "E");
                }
            }
            return ok(passes);
        });
        s.route("appcity/reduceGuestPassword.do", req -> {
            int hours = Integer.parseInt(req.get("HOUR"));
            if (!req.get("PHONE").matches("1\\d{10}") || hours < 1 || hours > 24) {
                return answer("102", "访客手机号或有效时间有误", null);
            }
            Map<String, Object> pass = new LinkedHashMap<>();
            for (String k : new String[] {"USERID", "COMMUNITYID", "BLOCKID", "UNITID", "PHONE", "HOUR", "PASSTYPE"}) {
                pass.put(k, req.get(k));
            }
            pass.put("PASSWORD", String.format("%06d", new Random().nextInt(1000000)));
            pass.put("STATUE", "O");
            pass.put("CRETIME", TIME.format(new Date()));
            s.insert("guests", pass);
            // the SMS gateway's stand-in
            System.out.println("SMS to " + req.get("PHONE") + ": 访客密码 " + pass.get("PASSWORD") + "，" + hours + "小时内有效");
            return answer("101", "访客密码" + pass.get("PASSWORD") + "已发送给访客", null);
        });
        s.route("appcity/updateGuestStatus.do", req -> {
            Map<String, Object> pass = s.row("guests", "RID", req.get("RID"));
            if (pass == null) {
                return answer("102", "通行证不存在", null);
            }
            pass.put("STATUE", "C");
            return answer("101", "撤销成功", null);
        });

        // a unit by its numbers in a community; its residents' user ids to call, the owner first
        s.route("appcity/findUnit.do", req -> {
            Map<String, Object> unit = null;
            for (Map<String, Object> block : s.rows("blocks", r -> eq(r.get("COMMUNITYID"), req.get("COMMUNITYID"))
                    && eq(r.get("BLOCKNO"), req.get("BLOCKNO")))) {
                Map<String, Object> cell = s.rows("cells", r -> eq(r.get("BLOCKID"), block.get("RID"))
                        && eq(r.get("CELLNO"), req.get("CELLNO"))).stream().findFirst().orElse(null);
                Object cellId = cell == null ? (req.get("CELLNO").isEmpty() ? 0 : null) : cell.get("RID");
                for (Map<String, Object> u : s.rows("units", r -> eq(r.get("BLOCKID"), block.get("RID"))
                        && eq(r.get("CELLID"), cellId) && eq(r.get("UNITNO"), req.get("UNITNO")))) {
                    unit = u;
                }
            }
            if (unit == null) {
                return answer("102", "该房间不存在", null);
            }
            Object unitId = unit.get("RID");
            List<String> ids = new ArrayList<>();
            for (Map<String, Object> house : s.rows("houses", r -> eq(r.get("UNITID"), unitId) && eq(r.get("STATE"), "A"))) {
                Map<String, Object> user = s.row("users", "MOBILE", house.get("MOBILE"));
                if (user != null) {
                    ids.add(eq(house.get("USERTYPE"), "O") ? 0 : ids.size(), str(user.get("userId")));
                }
            }
            if (ids.isEmpty()) {
                return answer("103", "该房间暂无住户", null);
            }
            Map<String, Object> out = answer("101", "成功", null);
            out.put("unit", java.util.Collections.singletonMap("callOrderMobile", String.join("|", ids)));
            return out;
        });
    }

    /** The locks (of one type, or all) a house reaches: its community's gates, its block's and its cell's. */
    static List<Map<String, Object>> locks(StubServer s, StubServer.Req req, String type) {
        return s.rows("locks", r -> eq(r.get("COMMUNITYID"), req.get("COMMUNITYID"))
                && (type == null || eq(r.get("LOCKTYPE"), type))
                && (eq(r.get("BLOCKID"), 0) || eq(r.get("BLOCKID"), req.get("BLOCKID")))
                && (eq(r.get("CELLID"), 0) || eq(r.get("CELLID"), req.get("CELLID"))));
    }
}
