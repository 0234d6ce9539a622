package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's own bank cards (driver wallet cards): list, add (also the Agricultural Bank card with its
 * branch), edit, delete, choose the default. Adding, editing and deleting need the SMS code sent to the account's
 * phone. A card is {id, name (bank), yinhang (card number), true_name (holder), status (1 = default)}; the first
 * card of a user is the default, and deleting the default passes it to the newest card left.
 */
final class BankCardArea {

    /** The bank of the card the NHK screens bind (AddNHKBankCardActivity.NHK_BANK_NAME). */
    static final String NHK_BANK = "中国农业银行";

    private BankCardArea() {
    }

    static void register(Router r) {
        r.on("/api/driver/bankList", req -> {
            long uid = req.user().id();
            List<Rec> out = new ArrayList<Rec>();
            for (Rec c : cardsOf(uid)) {
                out.add(view(c));
            }
            // a bare data array: the loopj callers (RechargeActivity, WithdrawActivity, AdvancePayActivity) read
            // "data" as the list, and HttpUtils.doGET hands a data array to getList() as well
            return out;
        });

        // Bank-card recognition of a card photo the app uploaded (img = its URL on the image host). There is no
        // OCR engine here: the card number is the run of 16 to 19 digits the stored image file carries as text
        // (a PNG text chunk or a JPEG comment of a test photo), and the bank is named from the number's issuer
        // prefix. A photo not stored here, or one without such a number, is refused as not recognised.
        r.on("/api/driver/BankLicense", req -> {
            req.user();
            String img = req.need("img", "银行卡照片");
            String path = img.replaceFirst("^[a-zA-Z]+://[^/]+", "");
            Reply file = Store.get().serveFile(path);
            if (file == null) {
                throw ApiError.of("图片不存在");
            }
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?<!\\d)\\d{16,19}(?!\\d)")
                    .matcher(new String(file.body, Json.ISO));
            if (!m.find()) {
                throw ApiError.of("未识别到银行卡号，请重新拍摄");
            }
            Rec d = new Rec();
            d.put("CardNumber", m.group());
            d.put("BankName", bankOf(m.group()));
            return d;
        });

        r.on("/api/driver/addNewBank", req -> {
            Rec u = req.user();
            Store.get().checkSmsCode(u.s("phone"), req.str("code"));
            Rec c = fill(new Rec(), req);
            if (Store.get().table("bank_cards").first(x -> x.l("user_id") == u.id()
                    && x.s("yinhang").equals(c.s("yinhang"))) != null) {
                throw ApiError.of("该银行卡已绑定");
            }
            c.put("user_id", u.id());
            c.put("status", cardsOf(u.id()).isEmpty() ? 1 : 0);
            c.put("add_time", Util.now());
            Store.get().table("bank_cards").insert(c);
            return Result.of(null).msg("绑定成功");
        });

        r.on("/api/driver/updateNewBank", req -> {
            Rec u = req.user();
            Rec c = mine(req, u);
            Store.get().checkSmsCode(u.s("phone"), req.str("code"));
            fill(c, req);
            return Result.of(null).msg("修改成功");
        });

        r.on("/api/driver/deleteNewBank", req -> {
            Rec u = req.user();
            Rec c = mine(req, u);
            Store.get().checkSmsCode(u.s("phone"), req.str("code"));
            Store.get().table("bank_cards").remove(c.id());
            if (c.i("status") == 1) {
                List<Rec> rest = cardsOf(u.id());
                if (!rest.isEmpty()) {
                    rest.get(0).put("status", 1);
                }
            }
            return Result.of(null).msg("删除成功");
        });

        // Makes the card the default one; the user's other cards lose the mark.
        r.on("/api/driver/saveBank", req -> {
            Rec u = req.user();
            Rec c = mine(req, u);
            for (Rec x : cardsOf(u.id())) {
                x.put("status", x.id() == c.id() ? 1 : 0);
            }
            return Result.of(null).msg("设置成功");
        });

        // The bound Agricultural Bank card (the newest), as NHKPackageActivity reads it: status 1 with "res", a
        // JSON object text {user_id, nhk, nhxm, nhkhh}; status 0 with a message when there is none.
        r.on("/api/Api/genhk", Envelope.Style.STATUS1, req -> {
            Rec u = req.user();
            Rec card = null;
            for (Rec c : cardsOf(u.id())) {
                if (NHK_BANK.equals(c.s("name"))) {
                    card = c;
                    break;
                }
            }
            if (card == null) {
                throw new ApiError(200, "暂未绑定农业银行卡");
            }
            Rec res = Rec.of("user_id", u.id(), "nhk", card.s("yinhang"), "nhxm", card.s("true_name"),
                    "nhkhh", card.s("nhkhh"));
            return Result.of(null).top("res", Json.GSON.toJson(res));
        });
    }

    /** Issuer prefixes (the first six digits) of the banks in the seed's bank list. */
    private static final String[][] ISSUERS = {
            {"中国工商银行", "622202", "622208", "621226", "620200", "621558"},
            {"中国农业银行", "622848", "622845", "622841", "622823", "621282"},
            {"中国银行", "621661", "622760", "621785", "601382", "456351"},
            {"中国建设银行", "621700", "622700", "436742", "622280", "621284"},
            {"交通银行", "622260", "622262", "601428", "405512"},
            {"招商银行", "622588", "621483", "622580", "410062", "622575"},
    };

    /** The bank that issued a card number, from its prefix; empty when unknown. */
    static String bankOf(String number) {
        for (String[] bank : ISSUERS) {
            for (int i = 1; i < bank.length; i++) {
                if (number.startsWith(bank[i])) {
                    return bank[0];
                }
            }
        }
        return "";
    }

    /** A user's cards, newest first. */
    static List<Rec> cardsOf(long userId) {
        return Table.newestFirst(Store.get().table("bank_cards").where(c -> c.l("user_id") == userId));
    }

    static Rec view(Rec c) {
        return Rec.of("id", c.id(), "name", c.s("name"), "status", c.i("status"), "true_name", c.s("true_name"),
                "yinhang", c.s("yinhang"));
    }

    private static Rec mine(Request req, Rec u) {
        Rec c = Store.get().table("bank_cards").need(req.needId("id", "银行卡"), "银行卡");
        if (c.l("user_id") != u.id()) {
            throw ApiError.of("银行卡不存在");
        }
        return c;
    }

    private static Rec fill(Rec c, Request req) {
        String holder = req.need("true_name", "持卡人姓名");
        String number = req.need("yinhang", "银行卡号").replace(" ", "");
        if (!number.matches("\\d{12,19}")) {
            throw ApiError.of("银行卡号格式有误");
        }
        String bank = req.need("name", "开户银行");
        c.put("true_name", holder);
        c.put("yinhang", number);
        c.put("name", bank);
        // Only the Agricultural Bank screen (AddNHKBankCardActivity) sends the opening branch, and it needs one.
        if (req.params.containsKey("nhkhh")) {
            c.put("nhkhh", req.need("nhkhh", "开户行"));
        } else if (!c.containsKey("nhkhh")) {
            c.put("nhkhh", "");
        }
        return c;
    }
}
