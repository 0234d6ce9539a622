package backend;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Daily sign-in points of drivers: driver/driverSign (once a day; the n-th day in a row earns n points, at most
 * MAX_POINTS), driver/getDriverSignDate (the run of days so far, whether today is signed, and this week's
 * seven days) and driver/getDriverMonthDate (the days of one month). The points add up in the account's
 * "point". Table "signs": user_id, date (yyyy-MM-dd), point.
 */
final class IntegralArea {

    private IntegralArea() {
    }

    static final int MAX_POINTS = 7;

    static Table signs() {
        return Store.get().table("signs");
    }

    static void register(Router r) {
        r.on("/api/driver/driverSign", req -> {
            Rec u = req.user();
            LocalDate today = LocalDate.now();
            if (signOn(u, today) != null) {
                throw ApiError.of("今天已经签到过了");
            }
            int point = Math.min(MAX_POINTS, run(u, today.minusDays(1)) + 1);
            signs().insert(Rec.of("user_id", u.id(), "date", today.toString(), "point", point, "add_time", Util.now()));
            u.put("point", String.valueOf(u.i("point") + point));
            return Result.of(Rec.of("point", String.valueOf(point), "total", u.s("point"))).msg("签到成功");
        });

        r.on("/api/driver/getDriverSignDate", req -> {
            Rec u = req.user();
            LocalDate today = LocalDate.now();
            boolean signed = signOn(u, today) != null;
            int days = run(u, signed ? today : today.minusDays(1));
            LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < 7; i++) {
                list.add(day(u, monday.plusDays(i), today, days));
            }
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("days", days);
            d.put("now_status", signed ? 1 : 0);
            d.put("point", u.s("point"));
            d.put("list", list);
            return Result.of(d).top("status", 1);
        });

        // time "yyyy-MM" (this month when absent).
        r.on("/api/driver/getDriverMonthDate", req -> {
            Rec u = req.user();
            YearMonth month;
            try {
                month = req.has("time") ? YearMonth.parse(req.str("time").substring(0, Math.min(7, req.str("time").length())))
                        : YearMonth.now();
            } catch (DateTimeParseException e) {
                throw ApiError.of("月份格式有误");
            }
            LocalDate today = LocalDate.now();
            int days = run(u, signOn(u, today) != null ? today : today.minusDays(1));
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (int i = 1; i <= month.lengthOfMonth(); i++) {
                list.add(day(u, month.atDay(i), today, days));
            }
            return list;
        });

        // The points mall page the driver home's "积分商城" entry (config driverFuns) opens, and the sign-in
        // screen's links to it (type rule, bill, order): the points rule (the web view sends no login, so the
        // account's own points stay on the sign-in screen).
        r.on("/integral/mall", req -> {
            StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>积分商城</title>"
                    + "</head><body><h1>积分商城</h1>");
            h.append("<h2>积分规则</h2><p>每天签到一次；连续签到第n天得n积分，每天最多").append(MAX_POINTS)
                    .append("积分，中断后从1积分重新计算。</p>");
            h.append("</body></html>");
            return Reply.text(200, "text/html; charset=utf-8", h.toString());
        });
    }

    static Rec signOn(Rec u, LocalDate date) {
        String d = date.toString();
        return signs().first(s -> s.l("user_id") == u.id() && s.s("date").equals(d));
    }

    /** How many days in a row up to and including this one were signed. */
    static int run(Rec u, LocalDate last) {
        int n = 0;
        LocalDate d = last;
        while (signOn(u, d) != null) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    /** IntegralSignBean of one day: status 1 signed; the points it earned, or would earn if signed in turn. */
    private static Map<String, Object> day(Rec u, LocalDate date, LocalDate today, int runSoFar) {
        Rec s = signOn(u, date);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("date", date.toString());
        m.put("status", s != null ? 1 : 0);
        int point;
        if (s != null) {
            point = s.i("point");
        } else if (date.isAfter(today) || date.isEqual(today)) {
            boolean signedToday = signOn(u, today) != null;
            long ahead = date.toEpochDay() - today.toEpochDay() + (signedToday ? 0 : 1);
            point = (int) Math.min(MAX_POINTS, runSoFar + ahead);
        } else {
            point = 0;
        }
        m.put("point", String.valueOf(point));
        m.put("title", date.isEqual(today) ? "今天" : (date.getMonthValue() + "." + date.getDayOfMonth()));
        return m;
    }
}
