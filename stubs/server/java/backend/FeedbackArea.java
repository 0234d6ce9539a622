package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Feedback and complaints (user/feedBack, its history user/feedBackList) and the evaluations of waybills
 * (user/addComment, user/commentList). A feedback starts "in progress" (status 1) until the platform replies
 * (status 2, with reply_desc and reply_time); the history's status 0 means all. A complaint about a waybill
 * carries bill_id and page_type, and the waybill must exist.
 */
final class FeedbackArea {

    private FeedbackArea() {
    }

    static void register(Router r) {
        r.on("/api/user/feedBack", req -> {
            Rec u = req.user();
            String desc = req.need("desc", "反馈内容");
            String tel = req.need("contact_tel", "联系电话");
            if (!Util.isPhone(tel)) {
                throw ApiError.of("联系电话格式有误");
            }
            int type = req.intv("type", 0);
            if (type <= 0) {
                throw ApiError.of("请选择反馈类型");
            }
            Rec f = new Rec();
            f.put("user_id", u.id());
            f.put("type", type);
            f.put("title_id", req.intv("title_id", 0));
            f.put("title", req.need("title", "问题类型"));
            f.put("desc", desc);
            f.put("contact_tel", tel);
            String bill = req.str("bill_id");
            if (!bill.isEmpty()) {
                long billId = ConfigArea.parseLong(bill);
                if (Store.get().table("sub_waybills").get(billId) == null
                        && Store.get().table("waybills").get(billId) == null) {
                    throw ApiError.of("运单不存在");
                }
                f.put("bill_id", billId);
                f.put("page_type", req.str("page_type"));
            }
            f.put("status", 1);
            f.put("reply_desc", "");
            f.put("reply_time", "");
            f.put("add_time", Util.now());
            Store.get().table("feedback").insert(f);
            return Result.of(null).msg("提交成功");
        });

        r.on("/api/user/feedBackList", req -> {
            long uid = req.user().id();
            int status = req.intv("status", 0);
            List<Rec> mine = Table.newestFirst(Store.get().table("feedback").where(f -> f.l("user_id") == uid
                    && (status == 0 || f.i("status") == status)));
            List<Rec> out = new ArrayList<Rec>();
            for (Rec f : Util.page(mine, req)) {
                out.add(Rec.of("add_time", f.s("add_time"), "contact_tel", f.s("contact_tel"), "desc", f.s("desc"),
                        "reply_desc", f.s("reply_desc"), "reply_time", f.s("reply_time"), "title", f.s("title"),
                        "type", f.i("type"), "status", f.i("status")));
            }
            return Rec.of("list", out);
        });

        // An evaluation (1 to 5 stars and a text) of a main waybill, once per user and sub waybill.
        r.on("/api/user/addComment", req -> {
            Rec u = req.user();
            long mainId = req.needId("add_id", "运单");
            Store.get().table("waybills").need(mainId, "运单");
            long subId = req.longv("sub_id", 0);
            if (subId > 0) {
                Rec s = Store.get().table("sub_waybills").need(subId, "子运单");
                if (s.l("main_id") != mainId) {
                    throw ApiError.of("子运单不属于该运单");
                }
            }
            int star = req.intv("star", 0);
            if (star < 1 || star > 5) {
                throw ApiError.of("请选择1到5星的评分");
            }
            String content = req.need("content", "评价内容");
            Table t = Store.get().table("comments");
            if (t.first(c -> c.l("user_id") == u.id() && c.l("add_id") == mainId && c.l("sub_id") == subId) != null) {
                throw ApiError.of("您已评价过该运单");
            }
            t.insert(Rec.of("user_id", u.id(), "user_name", AccountArea.displayName(u), "add_id", mainId,
                    "sub_id", subId, "star", star, "content", content, "add_time", Util.now()));
            return Result.of(null).msg("评价成功");
        });

        // The evaluations of a main waybill, newest first; a page at a time when page is sent (from 1, ten a page).
        r.on("/api/user/commentList", req -> {
            long mainId = req.needId("add_id", "运单");
            List<Rec> out = new ArrayList<Rec>();
            for (Rec c : Table.newestFirst(Store.get().table("comments").where(c -> c.l("add_id") == mainId))) {
                out.add(Rec.of("add_time", c.s("add_time"), "content", c.s("content"), "star", c.s("star"),
                        "user_name", c.s("user_name")));
            }
            return Rec.of("list", req.has("page") ? Util.page(out, req) : out);
        });
    }
}
