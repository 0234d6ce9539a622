package backend;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Accounts: SMS codes, registration, the password and SMS-code logins, user/owner info and balance, password
 * reset and change, pay password, binding and changing the phone, account deletion, head image. An account is
 * one role (level) of one phone: the same phone may hold a driver and a consignor account, each with its own
 * user_id, password and token (the app's account switcher keeps them side by side).
 *
 * Levels (Account.getIntentByUser): 1 driver, 2 consignor, 3 gas station, 4 release (dispatcher), 5 waybill
 * history viewer, 7/8/9 fleet roles, 10 department member.
 */
final class AccountArea {

    private AccountArea() {
    }

    /** A web-console login code still waiting to be confirmed; refused with 306 otherwise. */
    private static Rec webLogin(String code) {
        Rec c = Store.get().table("web_logins").first(x -> x.s("code").equals(code));
        if (c == null || c.i("status") == 2 || c.l("expire") < System.currentTimeMillis()) {
            throw new ApiError(306, "二维码已失效，请刷新后重新扫码");
        }
        return c;
    }

    /** How long a web-console login QR code stays good. */
    static final long WEB_LOGIN_TTL_MS = 5 * 60 * 1000L;

    static void register(Router r) {
        // Scan to log in to the web console. The console asks for a login code (appLogin/qrcode, no login:
        // the page shows "zh://scan/login?code=..." as a QR code); a signed-in consignor's app scans it
        // (appLogin/scan: title and the code's expiry, epoch seconds as LoginByScanActivity compares it) and confirms (appLogin/confirm); the console polls
        // appLogin/check until the code is confirmed and then holds a token of that account. A code unknown, expired
        // or already used is refused with code 306 (LoginByScanActivity shows it and closes).
        r.on("/api/appLogin/qrcode", req -> {
            Rec c = Store.get().table("web_logins").insert(Rec.of("code", Util.hex(12), "status", 0,
                    "expire", System.currentTimeMillis() + WEB_LOGIN_TTL_MS));
            return Rec.of("code", c.s("code"), "qrcode_content", "zh://scan/login?code=" + c.s("code"),
                    "expireTime", c.l("expire") / 1000);
        });
        r.on("/api/appLogin/scan", req -> {
            Rec u = req.user();
            Rec c = webLogin(req.need("code", "二维码"));
            if (u.i("level") != 2) {
                throw ApiError.of("目前仅支持货主扫码登录管理后台");
            }
            c.put("status", 1);
            c.put("user_id", u.id());
            return Rec.of("title", "登录货主管理后台（" + u.s("phone") + "）", "expireTime", c.l("expire") / 1000);
        });
        r.on("/api/appLogin/confirm", req -> {
            Rec u = req.user();
            Rec c = webLogin(req.need("code", "二维码"));
            if (c.i("status") != 1 || c.l("user_id") != u.id()) {
                throw new ApiError(306, "请重新扫码");
            }
            c.put("status", 2);
            c.put("token", Store.get().issueToken(u));
            return Result.of(null).msg("登录成功");
        });
        r.on("/api/appLogin/check", req -> {
            Rec c = Store.get().table("web_logins").first(x -> x.s("code").equals(req.str("code")));
            if (c == null) {
                throw new ApiError(306, "二维码已失效，请刷新");
            }
            return Rec.of("status", c.i("status"), "user_id", c.l("user_id"), "token", c.s("token"));
        });

        // A random 4-digit code per phone (type 17 is what every screen sends); StubServer.lastSmsCode reads it.
        r.on("/api/sendMsg/send", req -> {
            String phone = req.need("phone", "手机号");
            if (!Util.isPhone(phone)) {
                throw ApiError.of("手机号格式有误");
            }
            String code = Store.get().issueSmsCode(phone, req.str("type", "17"));
            System.err.println("[backend] SMS code for " + phone + ": " + code);
            return Result.of(null).msg("发送成功");
        });

        r.on("/api/user/register", req -> {
            int level = needLevel(req);
            String phone = needPhone(req, "phone");
            String password = checkNewPassword(req.str("password"));
            Store.get().checkSmsCode(phone, req.str("code"));
            if (find(phone, level) != null) {
                throw ApiError.of("该手机号已注册，请直接登录");
            }
            Rec u = create(phone, level, password);
            return Result.of(login(u)).msg("注册成功");
        });

        r.on("/api/user/userLogin", req -> {
            int level = needLevel(req);
            String phone = needPhone(req, "phone");
            String password = req.need("password", "密码");
            Rec u = find(phone, level);
            if (u == null) {
                throw new ApiError(202, "该账号未注册，请先注册");
            }
            if (u.s("password").isEmpty()) {
                throw ApiError.of("该账号未设置登录密码，请使用验证码登录");
            }
            if (!u.s("password").equals(hash(password))) {
                throw ApiError.of("账号或密码错误");
            }
            return Result.of(login(u)).msg("登录成功");
        });

        r.on("/api/user/codeLogin", req -> {
            int level = needLevel(req);
            String phone = needPhone(req, "phone");
            Store.get().checkSmsCode(phone, req.str("code"));
            Rec u = find(phone, level);
            if (u == null) {
                throw new ApiError(202, "该账号未注册，请先注册");
            }
            return Result.of(login(u)).msg("登录成功");
        });

        // Signs in with a code, opening the account first when this phone has none of this role.
        r.on("/api/user/codeLoginRegister", req -> {
            int level = needLevel(req);
            String phone = needPhone(req, "phone");
            Store.get().checkSmsCode(phone, req.str("code"));
            Rec u = find(phone, level);
            if (u == null) {
                u = create(phone, level, null);
            }
            return Result.of(login(u)).msg("登录成功");
        });

        // WeChat sign-in is an outside sign-in service: not available here.
        r.on("/api/mobile/wxlogin", req -> {
            throw ApiError.of("微信登录不可用 (WeChat sign-in is not available)");
        });

        // Binds a phone to a WeChat open id (opening the account when needed) and signs in.
        r.on("/api/mobile/bindTel", req -> {
            String openid = req.need("openid", "微信授权");
            int level = needLevel(req);
            String phone = needPhone(req, "tel");
            Store.get().checkSmsCode(phone, req.str("code"));
            Rec u = find(phone, level);
            if (u == null) {
                u = create(phone, level, null);
            }
            u.put("openid", openid);
            return Result.of(login(u)).msg("绑定成功");
        });

        r.on("/api/user/getUserInfo", req -> userInfo(req.user()));
        r.on("/api/owner/getOwnerInfo", req -> userInfo(req.user()));
        r.on("/api/owner/getOwnerInfoV2", req -> userInfo(req.user()));

        r.on("/api/Captain/getUserRole", Envelope.Style.STATUS1, req -> {
            Rec u = req.user();
            Map<String, Object> l = new LinkedHashMap<String, Object>();
            l.put("user_name", displayName(u));
            l.put("level", u.i("level"));
            l.put("approve", u.i("approve"));
            return Result.of(null).top("list", l);
        });

        // The wallet balance (money) and the credit line (edu) with what is left of it (sy_edu).
        r.on("/api/owner/getMoney", req -> {
            Rec u = req.user();
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("money", u.s("money"));
            d.put("edu", u.s("edu"));
            d.put("sy_edu", u.s("sy_edu"));
            return Result.of(d).top("money", u.s("money"));
        });

        r.on("/api/user/resetPassword", req -> {
            int level = needLevel(req);
            String phone = needPhone(req, "phone");
            String password = checkNewPassword(req.str("password"));
            Store.get().checkSmsCode(phone, req.str("code"));
            Rec u = find(phone, level);
            if (u == null) {
                throw ApiError.of("该账号未注册");
            }
            u.put("password", hash(password));
            return Result.of(null).msg("密码已重置");
        });

        // Either old and new password (phone, password, passwords) or an SMS code (mobile, code, newpwd).
        r.on("/api/common/updatePassword", req -> {
            Rec u = req.user();
            if (req.has("passwords")) {
                if (req.has("phone") && !req.str("phone").equals(u.s("phone"))) {
                    throw ApiError.of("手机号与当前账号不符");
                }
                if (u.s("password").isEmpty() || !u.s("password").equals(hash(req.str("password")))) {
                    throw ApiError.of("原密码错误");
                }
                u.put("password", hash(checkNewPassword(req.str("passwords"))));
            } else {
                String phone = req.str("mobile", u.s("phone"));
                if (!phone.equals(u.s("phone"))) {
                    throw ApiError.of("手机号与当前账号不符");
                }
                String pwd = checkNewPassword(req.str("newpwd"));
                Store.get().checkSmsCode(phone, req.str("code"));
                u.put("password", hash(pwd));
            }
            return Result.of(null).msg("修改成功");
        });

        r.on("/api/common/setPayPassword", req -> {
            Rec u = req.user();
            String phone = req.str("mobile", u.s("phone"));
            if (!phone.equals(u.s("phone"))) {
                throw ApiError.of("手机号与当前账号不符");
            }
            String pwd = req.need("newpwd", "支付密码");
            if (!pwd.matches("\\d{6}")) {
                throw ApiError.of("支付密码须为6位数字");
            }
            Store.get().checkSmsCode(phone, req.str("code"));
            u.put("pay_password", hash(pwd));
            return Result.of(null).msg("设置成功");
        });

        // First step of changing the phone: the code sent to the current phone.
        r.on("/api/driver/checkOldTel", req -> {
            Rec u = req.user();
            String old = req.need("old_phone", "原手机号");
            if (!old.equals(u.s("phone"))) {
                throw ApiError.of("原手机号与当前账号不符");
            }
            Store.get().checkSmsCode(old, req.str("old_code"));
            return Result.of(null).msg("验证通过");
        });

        // Second step: both codes, then every account of the old phone (the same person) moves to the new one.
        r.on("/api/driver/changeTel", req -> {
            Rec u = req.user();
            String old = req.need("old_phone", "原手机号");
            if (!old.equals(u.s("phone"))) {
                throw ApiError.of("原手机号与当前账号不符");
            }
            String neu = needPhone(req, "new_phone");
            if (neu.equals(old)) {
                throw ApiError.of("新手机号不能与原手机号相同");
            }
            Store.get().checkSmsCode(old, req.str("old_code"));
            Store.get().checkSmsCode(neu, req.str("new_code"));
            List<Rec> mine = Store.get().users().where(x -> x.s("phone").equals(old));
            for (Rec a : mine) {
                if (find(neu, a.i("level")) != null) {
                    throw ApiError.of("新手机号已注册该身份的账号");
                }
            }
            for (Rec a : mine) {
                a.put("phone", neu);
                a.put("telephone", neu);
            }
            return Result.of(null).msg("手机号修改成功");
        });

        // Deletes the signed-in account after the code sent to its phone; refused while money is held or a
        // waybill of the account is still running.
        r.on("/api/user/logOff", req -> {
            Rec u = req.user();
            Store.get().checkSmsCode(u.s("phone"), req.str("code"));
            if (u.money("money").signum() > 0 || u.money("oil_money").signum() > 0) {
                throw ApiError.of("账户仍有余额，请先提现后再注销");
            }
            long id = u.id();
            List<Rec> running = Store.get().table("sub_waybills").where(s ->
                    (s.l("user_id") == id || s.l("owner_id") == id) && s.i("status") >= 2 && s.i("status") <= 5);
            if (!running.isEmpty()) {
                throw ApiError.of("您有未完成的运单，暂不能注销");
            }
            Store.get().users().remove(id);
            Store.get().dropTokens(id);
            return Result.of(null).msg("账号已注销");
        });

        r.on("/api/user/uploadHeadImg", req -> {
            Rec u = req.user();
            String url = req.need("head_img", "头像");
            u.put("head_pic", url);
            return Result.of(null).msg("头像修改成功");
        });
    }

    // ---------------------------------------------------------------- helpers for all areas

    static Rec find(String phone, int level) {
        return Store.get().users().first(u -> u.s("phone").equals(phone) && u.i("level") == level);
    }

    /** A new account with every field the app reads, at its starting value. */
    static Rec create(String phone, int level, String password) {
        Rec u = new Rec();
        u.put("phone", phone);
        u.put("telephone", phone);
        u.put("level", level);
        u.put("password", password == null ? "" : hash(password));
        u.put("pay_password", "");
        u.put("approve", 0);
        u.put("is_approve", 0);
        u.put("name", "");
        u.put("user_name", "");
        u.put("company_name", "");
        u.put("head_pic", "");
        u.put("money", "0.00");
        u.put("t_money", "0.00");
        u.put("oil_money", "0.00");
        u.put("edu", "0.00");
        u.put("sy_edu", "0.00");
        u.put("point", "0");
        u.put("zf", 0);
        u.put("zftime", "");
        u.put("qianming", "");
        u.put("pid", 0);
        u.put("area", 0);
        u.put("uid", "");
        u.put("pre_payment_review", 0);
        u.put("openid", "");
        u.put("add_time", Util.now());
        Store.get().users().insert(u);
        u.put("uid", "U" + (100000 + u.id()));
        u.put("cloudAcc", "6216" + String.format("%012d", u.id()));
        u.put("cloudName", "货运平台子账户" + u.id());
        return u;
    }

    /** Signs the account in: its token (kept across logins, so saved accounts stay valid) and the login data. */
    static Map<String, Object> login(Rec u) {
        if (u.s("token").isEmpty() || Store.get().userByToken(u.s("token")) == null) {
            Store.get().issueToken(u);
        }
        u.put("last_login", Util.now());
        return loginData(u);
    }

    /** What Account.entry / bean.User read: user_id, token, level, approve, phone, userName. */
    static Map<String, Object> loginData(Rec u) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("user_id", u.id());
        d.put("token", u.s("token"));
        d.put("level", u.i("level"));
        d.put("approve", u.i("approve"));
        d.put("phone", u.s("phone"));
        d.put("userName", displayName(u));
        d.put("is_tel", 1);
        d.put("openid", u.s("openid"));
        return d;
    }

    /** The consignor shows the company name, others the person's name; the phone until either is known. */
    static String displayName(Rec u) {
        String n = u.i("level") == 2 && !u.s("company_name").isEmpty() ? u.s("company_name") : u.s("name");
        if (n.isEmpty()) {
            n = u.s("user_name");
        }
        return n.isEmpty() ? u.s("phone") : n;
    }

    /** bean.UserInfo / UserInfobean as user/getUserInfo and owner/getOwnerInfo[V2] answer them. */
    static Map<String, Object> userInfo(Rec u) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("id", u.id());
        d.put("user_name", u.s("user_name").isEmpty() ? displayName(u) : u.s("user_name"));
        d.put("name", u.s("name"));
        d.put("level", u.i("level"));
        d.put("approve", u.i("approve"));
        d.put("is_approve", u.i("is_approve"));
        d.put("zf", u.i("zf"));
        d.put("zftime", u.s("zftime"));
        d.put("qianming", u.s("qianming"));
        d.put("money", u.s("money"));
        d.put("t_money", u.s("money"));
        d.put("oil_money", u.s("oil_money"));
        d.put("pid", u.l("pid"));
        d.put("head_pic", u.s("head_pic"));
        d.put("area", u.i("area"));
        d.put("company_name", u.s("company_name"));
        d.put("point", u.s("point"));
        d.put("uid", u.s("uid"));
        long id = u.id();
        d.put("car", Store.get().table("cars").where(c -> c.l("user_id") == id).size());
        d.put("is_password", u.s("pay_password").isEmpty() ? 0 : 1);
        d.put("telephone", u.s("phone"));
        d.put("cloudAcc", u.s("cloudAcc"));
        d.put("cloudName", u.s("cloudName"));
        d.put("pre_payment_review", u.i("pre_payment_review"));
        d.put("add_time", u.s("add_time"));
        return d;
    }

    /** For the wallet areas: refuses unless the pay password is set and matches. */
    static void checkPayPassword(Rec u, String password) {
        if (u.s("pay_password").isEmpty()) {
            throw ApiError.of("请先设置支付密码");
        }
        if (password == null || !u.s("pay_password").equals(hash(password))) {
            throw ApiError.of("支付密码错误");
        }
    }

    /** For the wallet areas: moves money between two accounts' balances, refusing an overdraft. */
    static void transfer(Rec from, Rec to, BigDecimal amount) {
        if (amount.signum() <= 0) {
            throw ApiError.of("金额有误");
        }
        if (from.money("money").compareTo(amount) < 0) {
            throw ApiError.of("余额不足");
        }
        from.addMoney("money", amount.negate());
        to.addMoney("money", amount);
    }

    static String hash(String password) {
        return Util.sha256("beltara-stub:" + password);
    }

    private static int needLevel(Request req) {
        int level = req.intv("level", 0);
        if (level <= 0) {
            throw ApiError.of("请选择身份");
        }
        return level;
    }

    private static String needPhone(Request req, String name) {
        String phone = req.need(name, "手机号");
        if (!Util.isPhone(phone)) {
            throw ApiError.of("手机号格式有误");
        }
        return phone;
    }

    private static String checkNewPassword(String p) {
        if (p == null || p.isEmpty()) {
            throw ApiError.of("密码不能为空");
        }
        if (p.length() < 6 || p.length() > 20) {
            throw ApiError.of("密码长度需为6-20位");
        }
        return p;
    }
}
