package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fleet membership as the driver sees it, on FleetArea's table fleet_members (owner_id, user_id, cph; type 1 the
 * fleet invited the driver, 2 the driver applied; status 1 waiting, 2 agreed, 3 refused): the driver's fleets
 * and invitations (driver/driverList), finding a fleet owner (driver/searchPerson), applying to join with a car
 * (Captain/inviteDriver) and answering (driver/personApprove: the driver answers an invitation, the fleet owner
 * an application).
 */
final class CaptainArea {

    private CaptainArea() {
    }

    static void register(Router r) {
        r.on("/api/driver/driverList", req -> {
            Rec u = req.user();
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Rec m : Table.newestFirst(FleetArea.members().where(x -> x.l("user_id") == u.id()))) {
                out.add(view(m));
            }
            return out;
        });

        // Fleet owners by name or phone.
        r.on("/api/driver/searchPerson", req -> {
            req.user();
            String q = req.str("car_person");
            if (q.isEmpty()) {
                throw ApiError.of("请输入车队长姓名或手机号");
            }
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Rec f : Store.get().users().where(x -> x.i("level") >= 7 && x.i("level") <= 9)) {
                String name = AccountArea.displayName(f);
                if (name.contains(q) || f.s("phone").contains(q)) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put("owner_id", f.id());
                    m.put("user_id", f.id());
                    m.put("person_name", name);
                    m.put("tel", f.s("phone"));
                    m.put("cph", "");
                    out.add(m);
                }
            }
            return out;
        });

        // The driver applies to join owner_id's fleet with one of his cars.
        r.on("/api/Captain/inviteDriver", req -> {
            Rec u = req.user();
            long ownerId = req.needId("owner_id", "车队长");
            Rec owner = Store.get().users().get(ownerId);
            if (owner == null || owner.i("level") < 7 || owner.i("level") > 9) {
                throw ApiError.of("车队长不存在");
            }
            String cph = req.need("cph", "车牌号");
            if (DriverArea.carsOf(u.id()).stream().noneMatch(c -> c.s("cph").equalsIgnoreCase(cph))) {
                throw ApiError.of("车辆" + cph + "不存在");
            }
            Rec old = FleetArea.members().first(x -> x.l("owner_id") == ownerId && x.l("user_id") == u.id()
                    && x.s("cph").equalsIgnoreCase(cph) && x.i("status") != 3);
            if (old != null) {
                throw ApiError.of(old.i("status") == 2 ? cph + "已是该车队成员" : cph + "已申请，等待处理");
            }
            FleetArea.members().insert(Rec.of("owner_id", ownerId, "user_id", u.id(), "cph", cph.toUpperCase(),
                    "type", 2, "status", 1, "add_time", Util.now()));
            return Result.of(null).msg("申请已发送");
        });

        // status 2 agree, 3 refuse; the driver answers an invitation, the fleet owner an application.
        r.on("/api/driver/personApprove", req -> {
            Rec u = req.user();
            int status = req.intv("status", 0);
            if (status != 2 && status != 3) {
                throw ApiError.of("操作有误");
            }
            String cph = req.need("cph", "车牌号");
            boolean isDriver = u.i("level") == 1;
            long ownerId = isDriver ? req.needId("owner_id", "车队长") : u.id();
            long driverId = isDriver ? u.id() : req.needId("user_id", "司机");
            int answerableType = isDriver ? 1 : 2;
            Rec m = FleetArea.members().first(x -> x.l("owner_id") == ownerId && x.l("user_id") == driverId
                    && x.s("cph").equalsIgnoreCase(cph) && x.i("status") == 1 && x.i("type") == answerableType);
            if (m == null) {
                throw ApiError.of("没有待处理的" + (isDriver ? "邀请" : "申请"));
            }
            m.put("status", status);
            m.put("answer_time", Util.now());
            String msg = status == 2 ? "已同意" : "已拒绝";
            return Result.of(Rec.of("code", 200, "msg", msg)).msg(msg);
        });
    }

    /** A membership row as the captain screens read it; empty 1 when the car carries no running waybill. */
    static Map<String, Object> view(Rec m) {
        Rec owner = Store.get().users().get(m.l("owner_id"));
        Rec driver = Store.get().users().get(m.l("user_id"));
        long driverId = m.l("user_id");
        String cph = m.s("cph");
        boolean busy = Store.get().table("sub_waybills").first(s -> s.l("user_id") == driverId
                && s.s("cph").equalsIgnoreCase(cph) && s.i("status") >= 2 && s.i("status") <= 3) != null;
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        v.put("owner_id", m.l("owner_id"));
        v.put("owner_name", owner == null ? "" : AccountArea.displayName(owner));
        v.put("owner_tel", owner == null ? "" : owner.s("phone"));
        v.put("user_id", driverId);
        v.put("user_name", driver == null ? "" : AccountArea.displayName(driver));
        v.put("user_tel", driver == null ? "" : driver.s("phone"));
        v.put("cph", cph);
        v.put("type", m.i("type"));
        v.put("status", m.i("status"));
        v.put("empty", busy ? 0 : 1);
        return v;
    }
}
