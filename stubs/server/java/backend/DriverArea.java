/*
 * Keeps each driver's certification record and cars in the store's driver_certs and cars tables
 * and registers the handlers that change and read them. cert() creates the record on first use
 * with both statuses at 0. The identity and qualification submissions set their status to 4, and
 * the audit handler accepts identity or license results only while that status is 4, then sets it
 * to 1 or 2 and keeps per-photo reasons that getReason reads back. Cars are never removed, only
 * marked del 1, which carsOf filters out. Each saveCar puts the car back to status 0 and clears
 * its reasons.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Driver certification: the identity form (driver/gerenxx first, driver/savegeren after), the transport
 * qualification (addDriverLicense), the driver's cars (carCertification first, saveCar after, carList,
 * getCarDetail, delCar, improveCar, getCarUser), the summary the order gates read (getDriverLicenseStatus) and
 * the per-photo rejection reasons (getReason).
 *
 * States (DriverApproveStatusEnum): 0 not submitted, 4 under review, 1 passed, 2 refused, 3/5 expired. A car
 * waits in 0 ("审核中" in the car list) until reviewed. Submissions go to review; the review itself is the
 * platform staff's console, here /api/admin/auditDriver (user_id, type identity|license|car, car_id, status 1
 * or 2, reason fields idFront… for a refusal). A passed identity makes the account approved (user approve 1).
 */
final class DriverArea {

    private DriverArea() {
    }

    static Table certs() {
        return Store.get().table("driver_certs");
    }

    static Table cars() {
        return Store.get().table("cars");
    }

    /** The driver's certification record, created empty (status 0) on first use. */
    static Rec cert(Rec user) {
        long uid = user.id();
        Rec c = certs().first(x -> x.l("user_id") == uid);
        if (c == null) {
            c = new Rec();
            c.put("user_id", uid);
            for (String k : new String[]{"user_name", "sfz", "IssueUnit", "sfzimgz", "sfzimgb", "jszh", "jszz", "jszb",
                    "jszfz", "jszfb", "cyzgz", "json2", "id_end_date", "driver_end_date", "license_img",
                    "license_number", "license_start_time", "license_end_time", "xg_time"}) {
                c.put(k, "");
            }
            c.put("id_card_status", 0);
            c.put("license_status", 0);
            c.put("reasons", new Rec());
            c.put("add_time", Util.now());
            certs().insert(c);
        }
        return c;
    }

    /** The cars of a driver that are not deleted, oldest first. */
    static List<Rec> carsOf(long userId) {
        return cars().where(c -> c.l("user_id") == userId && c.i("del") == 0);
    }

    /** A car of the signed-in driver, refused when it is someone else's or gone. */
    static Rec ownCar(Rec user, long carId) {
        Rec c = cars().get(carId);
        if (c == null || c.i("del") != 0 || c.l("user_id") != user.id()) {
            throw ApiError.of("车辆不存在");
        }
        return c;
    }

    static final String[] CAR_FIELDS = {"cph", "car_lx", "car_jh", "car_pp", "syr", "kzz", "syxz", "xszz", "xszf",
            "xszff", "ysjyxkz", "nfcId", "IssuingOrganizations", "RegisterDate", "IssueDate", "color", "energy",
            "use_type", "dlys_num", "address", "xszdq", "guaimg", "trailer", "trailer_auxiliary_page", "car_length",
            "carriage_type", "jiaoyunguan", "zi"};

    static void register(Router r) {
        r.on("/api/driver/getDriverCertification", req -> certAnswer(cert(req.user())));

        Router.Handler submitIdentity = req -> {
            Rec u = req.user();
            String name = req.need("user_name", "姓名");
            String sfz = req.need("sfz", "身份证号");
            if (!sfz.matches("\\d{17}[\\dXx]")) {
                throw ApiError.of("身份证号格式有误");
            }
            Rec c = cert(u);
            if (c.i("id_card_status") == 4) {
                throw ApiError.of("身份认证审核中，请勿重复提交");
            }
            c.put("user_name", name);
            c.put("sfz", sfz.toUpperCase());
            c.put("jszh", req.str("jszh", sfz));
            for (String k : new String[]{"sfzimgz", "sfzimgb", "jszz", "cyzgz", "jszfz", "jszfb"}) {
                if (req.has(k)) {
                    c.put(k, req.str(k));
                }
            }
            c.put("id_card_status", 4);
            c.put("reasons", new Rec());
            c.put("xg_time", Util.now());
            u.put("name", name);
            u.put("user_name", name);
            if (u.i("approve") != 1) {
                u.put("approve", 4);
            }
            return Result.of(null).msg("提交成功，请等待审核");
        };
        r.on("/api/driver/gerenxx", submitIdentity);
        r.on("/api/driver/savegeren", submitIdentity);

        // The road transport qualification certificate.
        r.on("/api/driver/addDriverLicense", req -> {
            Rec c = cert(req.user());
            c.put("license_img", req.need("license_img", "从业资格证照片"));
            c.put("cyzgz", req.str("license_img"));
            c.put("license_start_time", req.str("license_start_time"));
            c.put("license_end_time", req.str("license_end_time"));
            c.put("license_status", 4);
            return Result.of(null).msg("提交成功，请等待审核");
        });

        // Per-photo rejection reasons of the last review: type 1 the identity, 2 the car car_id.
        r.on("/api/driver/getReason", req -> {
            Rec u = req.user();
            Map<String, Object> reasons = req.intv("type", 1) == 2
                    ? asMap(ownCar(u, req.needId("car_id", "车辆")).get("reasons"))
                    : asMap(cert(u).get("reasons"));
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            for (String k : new String[]{"idFront", "idBack", "driverFront", "driverBack", "driverLicense",
                    "driverLicenseBack", "practice"}) {
                Object v = reasons.get(k);
                d.put(k, v == null ? "" : String.valueOf(v));
            }
            return d;
        });

        // What the order gates read: identity and qualification states, whether the qualification is
        // required (config is_need_license), and the driver's cars.
        r.on("/api/driver/getDriverLicenseStatus", req -> {
            Rec u = req.user();
            Rec c = cert(u);
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("id_card_status", c.i("id_card_status"));
            d.put("license_status", c.i("license_status"));
            d.put("is_need_license", needLicense());
            d.put("list", carList(u.id()));
            return d;
        });

        // First submission of a car.
        r.on("/api/driver/carCertification", req -> saveCar(req, req.user(), null));
        // A car again (id), or a new one when no id is given.
        r.on("/api/driver/saveCar", req -> {
            Rec u = req.user();
            long id = req.longv("id", 0);
            return saveCar(req, u, id > 0 ? ownCar(u, id) : null);
        });

        r.on("/api/driver/carList", req -> {
            Rec u = req.user();
            long uid = req.longv("user_id", 0) > 0 ? req.longv("user_id", 0) : u.id();
            List<Map<String, Object>> all = carList(uid);
            int page = req.intv("page", 0);
            if (page <= 0) {
                return all;
            }
            int size = 10;
            int from = Math.min(all.size(), (page - 1) * size);
            return new ArrayList<Map<String, Object>>(all.subList(from, Math.min(all.size(), from + size)));
        });

        r.on("/api/driver/getCarDetail", req -> carAnswer(ownCar(req.user(), req.needId("car_id", "车辆"))));

        r.on("/api/driver/delCar", req -> {
            Rec u = req.user();
            Rec c = ownCar(u, req.needId("car_id", "车辆"));
            long carId = c.id();
            List<Rec> running = Store.get().table("sub_waybills").where(s ->
                    s.l("car_id") == carId && s.i("status") >= 2 && s.i("status") <= 3);
            if (!running.isEmpty()) {
                throw ApiError.of("该车辆有进行中的运单，不能删除");
            }
            c.put("del", 1);
            return Result.of(null).msg("删除成功");
        });

        r.on("/api/driver/improveCar", req -> {
            Rec c = ownCar(req.user(), req.needId("id", "车辆"));
            c.put("car_length", req.need("car_length", "车长"));
            c.put("carriage_type", req.need("carriage_type", "车厢类型"));
            c.put("is_improve", 1);
            c.put("updated_time", Util.now());
            return Result.of(null).msg("保存成功");
        });

        // The car whose details the home screen asks the driver to complete: the first main car not yet
        // improved, else the first car; empty when the driver has none.
        r.on("/api/driver/getCarUser", req -> {
            List<Rec> mine = carsOf(req.user().id());
            Rec pick = null;
            for (Rec c : mine) {
                if (c.i("is_improve") == 0) {
                    pick = c;
                    break;
                }
            }
            if (pick == null && !mine.isEmpty()) {
                pick = mine.get(0);
            }
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            if (pick != null) {
                d.put("car_id", pick.id());
                d.put("cph", pick.s("cph"));
                d.put("is_improve", pick.i("is_improve"));
            }
            return d;
        });

        // The platform's review of a driver's submission (staff console).
        r.on("/api/admin/auditDriver", req -> {
            Rec u = Store.get().users().need(req.needId("user_id", "司机"), "司机");
            int status = req.intv("status", 0);
            if (status != 1 && status != 2) {
                throw ApiError.of("审核结果有误");
            }
            Rec reasons = new Rec();
            for (String k : new String[]{"idFront", "idBack", "driverFront", "driverBack", "driverLicense",
                    "driverLicenseBack", "practice"}) {
                if (req.has(k)) {
                    reasons.put(k, req.str(k));
                }
            }
            String type = req.str("type", "identity");
            if ("car".equals(type)) {
                Rec c = cars().need(req.needId("car_id", "车辆"), "车辆");
                if (c.l("user_id") != u.id()) {
                    throw ApiError.of("车辆不属于该司机");
                }
                c.put("status", status);
                c.put("reasons", status == 2 ? reasons : new Rec());
                return Result.of(null).msg("审核完成");
            }
            Rec c = cert(u);
            String key = "license".equals(type) ? "license_status" : "id_card_status";
            if (c.i(key) != 4) {
                throw ApiError.of("没有待审核的资料");
            }
            c.put(key, status);
            if ("identity".equals(type)) {
                c.put("reasons", status == 2 ? reasons : new Rec());
                u.put("approve", status);
                u.put("is_approve", status == 1 ? 1 : 0);
            }
            return Result.of(null).msg("审核完成");
        });
    }

    private static Object saveCar(Request req, Rec u, Rec existing) {
        String cph = req.need("cph", "车牌号");
        long uid = u.id();
        for (Rec other : carsOf(uid)) {
            if (other.s("cph").equalsIgnoreCase(cph) && (existing == null || other.id() != existing.id())) {
                throw ApiError.of("该车辆已添加");
            }
        }
        Rec c = existing;
        if (c == null) {
            c = new Rec();
            c.put("user_id", uid);
            for (String k : CAR_FIELDS) {
                c.put(k, "");
            }
            c.put("is_zhu", 1);
            c.put("del", 0);
            c.put("is_improve", 0);
            c.put("add_time", Util.now());
            cars().insert(c);
        }
        for (String k : CAR_FIELDS) {
            if (req.has(k)) {
                c.put(k, req.str(k));
            }
        }
        c.put("cph", cph.toUpperCase());
        if (req.has("is_zhu")) {
            c.put("is_zhu", req.intv("is_zhu", 1));
        }
        if (!c.s("car_length").isEmpty() && !c.s("carriage_type").isEmpty()) {
            c.put("is_improve", 1);
        }
        c.put("status", 0);
        c.put("reasons", new Rec());
        c.put("xg_time", Util.now());
        return Result.of(null).msg("提交成功，请等待审核").top("list", carAnswer(c));
    }

    static List<Map<String, Object>> carList(long userId) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Rec c : carsOf(userId)) {
            out.add(carAnswer(c));
        }
        return out;
    }

    /** CarInfoBean / CarInformationbean as the app reads a car. */
    static Map<String, Object> carAnswer(Rec c) {
        Rec d = c.without("reasons");
        d.put("car_status", c.i("status"));
        d.put("upload_zj_status", 0);
        return d;
    }

    private static Map<String, Object> certAnswer(Rec c) {
        Rec d = c.without("reasons");
        d.put("approve", c.i("id_card_status"));
        d.put("status", c.i("id_card_status"));
        return d;
    }

    private static int needLicense() {
        Object cfg = Store.get().seedValue("config");
        if (cfg instanceof Map) {
            Object v = ((Map<?, ?>) cfg).get("is_need_license");
            if (v instanceof Number) {
                return ((Number) v).intValue();
            }
            if (v != null) {
                try {
                    return Integer.parseInt(String.valueOf(v));
                } catch (NumberFormatException ignored) {
                    return 0;
                }
            }
        }
        return 0;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<String, Object>();
    }
}
