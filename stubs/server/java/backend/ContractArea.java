package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Transport contracts: every sub waybill is a contract between its consignor and its driver (WaybillArea makes
 * the page: driver/getLink with hth = the sub waybill's id, and /pages/contract.html). driver/contractList pages
 * through the contracts the signed-in user is a party of, newest first: bean.ContractBean
 * {add_id, add_time, goods, hTsn, id, kg, price, weight}.
 */
final class ContractArea {

    private ContractArea() {
    }

    static void register(Router r) {
        r.on("/api/driver/contractList", req -> {
            long uid = req.user().id();
            List<Rec> mine = Table.newestFirst(Store.get().table("sub_waybills").where(s ->
                    s.l("user_id") == uid || s.l("owner_id") == uid));
            List<Rec> out = new ArrayList<Rec>();
            for (Rec s : Util.page(mine, req)) {
                Rec m = Store.get().table("waybills").get(s.l("main_id"));
                out.add(Rec.of("id", String.valueOf(s.id()), "add_id", String.valueOf(s.l("main_id")),
                        "add_time", s.s("add_time"), "goods", s.s("goods"), "hTsn", String.valueOf(s.id()),
                        "kg", s.s("kg"), "price", s.s("price"), "weight", m == null ? s.s("kg") : m.s("weight")));
            }
            return Rec.of("list", out);
        });
    }
}
