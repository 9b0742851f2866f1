/*
 * Part of the backend stand-in (see BackendServer): the account endpoints — the captcha-checked
 * sign-in code, the forgotten password, binding a mobile after a WeChat/QQ sign-in, the one-key sign-in
 * number, the survey and country lists, the personal info and its edits (names, sex, birthday, avatar,
 * mobile, WeChat/QQ binding), account cancellation, proxy sign-in and the session check. The main shell
 * and the schedule tab are in MainShellEndpoints, registered from here.
 *
 * Codes for a mobile are issued with store.issueCode(prefix, mobile) under the prefix that the caller
 * sends ("" when it sends none, as the forgotten-password screen does) and checked under the same key.
 * Values that the app sends through com.dorletro.utils.SecurityUtils are read back with the same class
 * (its decrypt hands plain text back unchanged).
 */
package backend;

import com.dorletro.utils.SecurityUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static backend.PassportEndpoints.text;

class AccountEndpoints {

    static final String SIGNED_OUT_MSG = "登录已失效，请重新登录";

    static void register(BackendServer server) {
        Store store = server.store;

        // ---- sign-in codes, forgotten password ----

        // The captcha's result (ticket, random string, app id) is checked for presence, then the
        // sign-in code is sent, as the path says (SendSignInCodeCheckYunDun).
        route(server, "passportApi", "/api/Passport/SignIn/SendSignInCodeCheckYunDun", r -> {
            if (r.str("Account").isEmpty()) return BackendServer.Reply.rfail(2012, "");
            if (r.str("CaptchaId").isEmpty() || r.str("Randstr").isEmpty() || r.str("Captcha").isEmpty()) {
                return BackendServer.Reply.rfail(1004, "图形验证未通过");
            }
            store.issueCode(r.str("Prefix"), SecurityUtils.decrypt(r.str("Account")));
            return BackendServer.Reply.rok(null);
        });

        route(server, "passportApi", "/api/Passport/find/SendCheckCode", r -> {
            String mobile = SecurityUtils.decrypt(r.str("Account"));
            if (mobile.isEmpty()) return BackendServer.Reply.rfail(2012, "");
            if (store.find("users", "Mobile", mobile) == null) return BackendServer.Reply.rfail(2013, "");
            store.issueCode(r.str("Prefix"), mobile);
            return BackendServer.Reply.rok(null);
        });

        // Checks the code and hands back a token (Rdata, a plain string) for setting the new password.
        route(server, "passportApi", "/api/Passport/find/CheckAccountCode", r -> {
            String mobile = SecurityUtils.decrypt(r.str("Account"));
            if (mobile.isEmpty()) return BackendServer.Reply.rfail(2012, "");
            JsonObject user = store.find("users", "Mobile", mobile);
            if (user == null) return BackendServer.Reply.rfail(2013, "");
            int wrong = checkCode(store, r.str("Prefix"), mobile, r.str("Code"));
            if (wrong != 0) return BackendServer.Reply.rfail(wrong, "");
            return BackendServer.Reply.rok(store.issueToken(user));
        });

        // UserToken is the token of the reset (or the signed-in user's own); the new password comes
        // encrypted. The user's other sessions end (code 2061: password changed).
        route(server, "passportApi", "/api/Passport/SignUp/UpdatePassword", r -> {
            String token = r.str("UserToken");
            String id = store.tokens.get(token);
            JsonObject user = id == null ? null : store.find("users", "Id", id);
            if (user == null) return BackendServer.Reply.rfail(PassportEndpoints.SIGNED_OUT, "");
            String password = SecurityUtils.decrypt(r.str("Password"));
            if (password.isEmpty()) return BackendServer.Reply.rfail(2011, "");
            if (password.length() < 6 || password.length() > 16 || !password.matches(".*[0-9].*")
                    || !password.matches(".*[a-zA-Z].*")) {
                return BackendServer.Reply.rfail(1004, "");
            }
            user.addProperty("Password", password);
            revokeTokens(store, id, token, PassportEndpoints.SIGNED_OUT);
            return BackendServer.Reply.rok(null);
        });

        // ---- WeChat/QQ sign-in: binding a mobile (a new number registers an account) ----

        route(server, "passportApi", "/api/Passport/Bind/Submit", r -> {
            String mobile = SecurityUtils.decrypt(r.str("Account"));
            if (mobile.isEmpty()) return BackendServer.Reply.rfail(2012, "");
            boolean qq = !r.str("QqUnionId").isEmpty();
            String field = qq ? "QqUnionId" : "UnionId";
            String unionId = r.str(field);
            if (unionId.isEmpty()) return BackendServer.Reply.rfail(2014, "");
            int wrong = checkCode(store, r.str("Prefix"), mobile, r.str("Code"));
            if (wrong != 0) return BackendServer.Reply.rfail(wrong, "");
            JsonObject owner = store.find("users", field, unionId);
            JsonObject user = store.find("users", "Mobile", mobile);
            String bound = user == null ? "" : text(user, field, "");
            if ((owner != null && owner != user) || (!bound.isEmpty() && !bound.equals(unionId))) {
                return BackendServer.Reply.rfail(qq ? 2015 : 2016, "");
            }
            if (user == null) user = registerUser(store, mobile, r.str("Prefix"));
            user.addProperty(field, unionId);
            Map<String, Object> reply = PassportEndpoints.signedIn(store, user);
            recordSignIn(store, user, r);
            return BackendServer.Reply.rok(reply);
        });

        // ---- lists before the first sign-in ----

        route(server, "passportApi_new", "/app/getAppSurveyItemInfo", r -> {
            JsonArray options = new JsonArray();
            for (JsonElement e : store.table("appSurveys")) {
                JsonObject item = e.getAsJsonObject();
                if (!text(item, "surveyType", "").equals(r.str("surveyType"))) continue;
                for (JsonElement o : item.getAsJsonArray("options")) {
                    JsonObject option = new JsonObject();
                    option.add("id", o.getAsJsonObject().get("id"));
                    option.add("appSurveyItemId", item.get("id"));
                    option.add("title", o.getAsJsonObject().get("title"));
                    options.add(option);
                }
            }
            if (options.size() == 0) return BackendServer.Reply.fail("g0000114", "数据不存在");
            JsonObject data = new JsonObject();
            data.add("appSurveyItemOptionList", options);
            return BackendServer.Reply.ok(data);
        });

        // Countries grouped by their index letter (Title), A to Z.
        route(server, "passportApi", "/api/Shared/GetCountrys", r -> {
            Map<String, JsonArray> groups = new TreeMap<>();
            for (JsonElement e : store.table("countries")) {
                String title = text(e.getAsJsonObject(), "Title", "#");
                if (!groups.containsKey(title)) groups.put(title, new JsonArray());
                groups.get(title).add(e);
            }
            List<Object> data = new ArrayList<>();
            for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("Title", g.getKey());
                group.add("List", g.getValue());
                data.add(group);
            }
            return BackendServer.Reply.rok(data);
        });

        // ---- session ----

        // The 10-minute check of LoginCheckService: nothing to check without a token; an ended
        // session answers the code it ended with.
        route(server, "passportApi", "/api/Shared/VerifySignState", r -> {
            String token = r.str("Token");
            if (token.isEmpty() || store.user(r) != null) return BackendServer.Reply.rok(null);
            JsonObject revoked = store.find("revokedTokens", "Token", token);
            int code = revoked == null ? PassportEndpoints.SIGNED_OUT : revoked.get("Rcode").getAsInt();
            return BackendServer.Reply.rfail(code, "");
        });

        // Whether the user has added the service WeChat (MyServicePresenter reads the bare boolean; after a
        // sign-in the page asking for it is shown while it is false).
        route(server, "passportApi_new", "/app/showEnterPriseWeChat", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            return BackendServer.Reply.ok(store.find("serviceWechat", "UserId", id(user)) != null);
        });

        // ---- personal info ----

        route(server, "passportApi_new", "/personal/getUserInformation", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject data = new JsonObject();
            data.addProperty("photo", text(user, "PhotoUrl", ""));
            data.addProperty("bigPhoto", text(user, "PhotoUrl", ""));
            data.addProperty("number", text(user, "StudentNo", id(user)));
            data.addProperty("cName", text(user, "CName", ""));
            data.addProperty("eName", text(user, "EName", ""));
            data.addProperty("sexType", Integer.parseInt(text(user, "SexType", "0")));
            data.addProperty("mprefix", Integer.parseInt(text(user, "Prefix", "86")));
            String mobile = text(user, "Mobile", "");
            data.addProperty("mobile", "true".equals(r.str("encrpt")) ? SecurityUtils.encrypt(mobile) : mobile);
            data.addProperty("birthday", text(user, "Birthday", ""));
            data.addProperty("bindingQq", !text(user, "QqUnionId", "").isEmpty());
            data.addProperty("bindingWehcat", !text(user, "UnionId", "").isEmpty());
            return BackendServer.Reply.ok(data);
        });

        // birthday "yyyy-MM-dd" (kept as "yyyy-MM-dd 00:00:00", the form it is read back in); a sex
        // type that is left out stays as it was.
        route(server, "passportApi_new", "/personal/updateUserInformation", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            String eName = r.str("eName").trim();
            if (eName.isEmpty()) return BackendServer.Reply.fail("1004", "英文名不能为空");
            String birthday = r.str("birthday").trim();
            if (!birthday.isEmpty() && !birthday.matches("\\d{4}-\\d{2}-\\d{2}( \\d{2}:\\d{2}:\\d{2})?")) {
                return BackendServer.Reply.fail("1004", "生日格式不正确");
            }
            int sexType = r.integer("sexType", 0);
            if (sexType != 0 && sexType != 101 && sexType != 102) return BackendServer.Reply.fail("1004", "参数错误");
            user.addProperty("EName", eName);
            user.addProperty("Birthday", birthday.isEmpty() ? "" : birthday.length() == 10 ? birthday + " 00:00:00" : birthday);
            if (sexType != 0) user.addProperty("SexType", sexType);
            return BackendServer.Reply.ok(null);
        });

        // A multipart upload: the first file is kept with the extension of its name (the avatar is a
        // .jpg from ImageCompressionTool, a scoring recording an .mp3), see Uploads.
        route(server, "uploadApi", "/upload/upload/uploadStream", r -> {
            JsonObject file = Uploads.store(store, r);
            if (file == null) return BackendServer.Reply.fail("1004", "没有文件");
            return BackendServer.Reply.ok(file);
        });

        route(server, "passportApi_new", "/personal/updatePhoto", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject file = store.find("uploads", "fileName", r.str("fileName"));
            if (file == null || !text(file, "fileExt", "").equals(r.str("fileExt"))) {
                return BackendServer.Reply.fail("g0000114", "数据不存在");
            }
            String name = r.str("fileName") + r.str("fileExt");
            user.addProperty("Photo", name);
            user.addProperty("PhotoUrl", "http://" + r.headers.getOrDefault("host", "127.0.0.1") + "/uploadApi/files/" + name);
            return BackendServer.Reply.ok(null);
        });

        route(server, "passportApi_new", "/bind/bindSubmit", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            boolean qq = !r.str("qqUnionId").isEmpty();
            String unionId = qq ? r.str("qqUnionId") : r.str("wechatUnionId");
            if (unionId.isEmpty()) return BackendServer.Reply.fail("2014", "OpenId不能为空");
            String field = qq ? "QqUnionId" : "UnionId";
            JsonObject owner = store.find("users", field, unionId);
            if (owner != null && owner != user) {
                return BackendServer.Reply.fail(qq ? "2015" : "2016", qq ? "绑定失败QQ已绑定到其他账户" : "绑定失败微信已绑定到其他账户");
            }
            user.addProperty(field, unionId);
            return BackendServer.Reply.ok(null);
        });

        route(server, "passportApi_new", "/bind/unBind", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            int type = r.integer("loginType", 0);
            String field = type == 101 ? "QqUnionId" : type == 102 ? "UnionId" : "";
            if (field.isEmpty()) return BackendServer.Reply.fail("1004", "参数错误");
            if (text(user, field, "").isEmpty()) return BackendServer.Reply.fail("g0000114", "未绑定");
            user.remove(field);
            return BackendServer.Reply.ok(null);
        });

        // ---- changing the mobile: the old number is checked first, then the new one ----

        route(server, "passportApi_new", "/personal/sendModifyVerifyCode", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            String mobile = SecurityUtils.decrypt(r.str("mobile"));
            if (!mobile.equals(text(user, "Mobile", ""))) return BackendServer.Reply.fail("g0000204", "手机号格式不正确");
            store.issueCode(r.str("prefix"), mobile);
            return BackendServer.Reply.ok(null);
        });

        route(server, "passportApi_new", "/personal/checkModifyVerifyCode", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            String mobile = SecurityUtils.decrypt(r.str("mobile"));
            if (!mobile.equals(text(user, "Mobile", ""))) return BackendServer.Reply.fail("g0000204", "手机号格式不正确");
            Object wrong = codeFailure(checkCode(store, r.str("prefix"), mobile, r.str("code")));
            if (wrong != null) return wrong;
            user.addProperty("MobileChangeVerified", true);
            return BackendServer.Reply.ok(null);
        });

        route(server, "passportApi_new", "/personal/sendCheckCode", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            String mobile = SecurityUtils.decrypt(r.str("mobile"));
            if (mobile.isEmpty()) return BackendServer.Reply.fail("g0000212", "手机号不能为空");
            if (store.find("users", "Mobile", mobile) != null) return BackendServer.Reply.fail("g0000207", "手机号码已被注册");
            store.issueCode(r.str("prefix"), mobile);
            return BackendServer.Reply.ok(null);
        });

        route(server, "passportApi_new", "/personal/modifyMobile", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            if (!"true".equals(text(user, "MobileChangeVerified", ""))) return BackendServer.Reply.fail("1004", "请先验证原手机号");
            String mobile = SecurityUtils.decrypt(r.str("mobile"));
            if (mobile.isEmpty()) return BackendServer.Reply.fail("g0000212", "手机号不能为空");
            if (store.find("users", "Mobile", mobile) != null) return BackendServer.Reply.fail("g0000207", "手机号码已被注册");
            Object wrong = codeFailure(checkCode(store, r.str("prefix"), mobile, r.str("code")));
            if (wrong != null) return wrong;
            user.addProperty("Mobile", mobile);
            user.addProperty("Prefix", r.str("prefix"));
            user.remove("MobileChangeVerified");
            return BackendServer.Reply.ok(null);
        });

        // ---- account cancellation ----

        // Rdata: whether a contract (table "contracts": UserId, EndDate "yyyy-MM-dd"; or a class type of the user) is still running.
        route(server, "passportApi", "/api/Passport/Cancel/HasValidContract", r -> {
            JsonObject user = store.user(r);
            if (user == null) return BackendServer.Reply.rfail(PassportEndpoints.SIGNED_OUT, "");
            String today = MainShellEndpoints.day(System.currentTimeMillis());
            boolean valid = false;
            for (JsonElement e : store.table("contracts")) {
                JsonObject c = e.getAsJsonObject();
                if (text(c, "UserId", "").equals(id(user)) && text(c, "EndDate", "").compareTo(today) >= 0) valid = true;
            }
            // the contracts that the personal tab dates (the user's class types, endDate "yyyy-MM-dd") count as well
            for (JsonObject t : PersonalEndpoints.mine(store, "classTypes", user)) if (text(t, "endDate", "").compareTo(today) >= 0) valid = true;
            return BackendServer.Reply.rok(valid);
        });

        route(server, "passportApi", "/api/Passport/Cancel/GetMobile", r -> {
            JsonObject user = store.user(r);
            if (user == null) return BackendServer.Reply.rfail(PassportEndpoints.SIGNED_OUT, "");
            JsonObject data = new JsonObject();
            data.addProperty("Mobile", text(user, "Mobile", ""));
            data.addProperty("Prefix", text(user, "Prefix", "86"));
            return BackendServer.Reply.rok(data);
        });

        route(server, "passportApi", "/api/Passport/Cancel/SendMobileCode", r -> {
            JsonObject user = store.user(r);
            if (user == null) return BackendServer.Reply.rfail(PassportEndpoints.SIGNED_OUT, "");
            String mobile = SecurityUtils.decrypt(r.str("Account"));
            if (mobile.isEmpty()) return BackendServer.Reply.rfail(2012, "");
            if (!mobile.equals(text(user, "Mobile", ""))) return BackendServer.Reply.rfail(2005, "");
            store.issueCode(r.str("Prefix"), mobile);
            return BackendServer.Reply.rok(null);
        });

        // Removes the user, frees the courses they booked and ends all their sessions (code 2013).
        route(server, "passportApi", "/api/Passport/Cancel/CancelAccount", r -> {
            JsonObject user = store.user(r);
            if (user == null) return BackendServer.Reply.rfail(PassportEndpoints.SIGNED_OUT, "");
            String mobile = SecurityUtils.decrypt(r.str("Account"));
            if (!mobile.equals(text(user, "Mobile", ""))) return BackendServer.Reply.rfail(2005, "");
            int wrong = checkCode(store, r.str("Prefix"), mobile, r.str("Code"));
            if (wrong != 0) return BackendServer.Reply.rfail(wrong, "");
            String id = id(user);
            store.table("users").remove(user);
            MainShellEndpoints.freeCourses(store, id);
            revokeTokens(store, id, null, 2013);
            return BackendServer.Reply.rok(null);
        });

        // ---- proxy sign-in: a user allowed to ("CanProxy") acts as the student LookUserId ----

        route(server, "passportApi", "/Api/Proxy/GetProxyUserInfo", r -> {
            JsonObject agent = store.user(r);
            if (agent == null) return BackendServer.Reply.rfail(PassportEndpoints.SIGNED_OUT, "");
            if (!"true".equals(text(agent, "CanProxy", ""))) return BackendServer.Reply.rfail(2010, "");
            JsonObject student = store.find("users", "Id", r.str("LookUserId").trim());
            if (student == null || student == agent) return BackendServer.Reply.rfail(2013, "");
            String token = store.issueToken(student);
            JsonObject session = new JsonObject();
            session.addProperty("Token", token);
            session.addProperty("DeputyToken", r.str("Token"));
            store.table("proxySessions").add(session);
            return BackendServer.Reply.rok(profile(student, token, r.str("Token"), Integer.parseInt(id(student))));
        });

        // Ends the proxy session (its token stops working) and hands back the agent's own session.
        route(server, "passportApi", "/Api/Proxy/GetDeputyUserInfo", r -> {
            JsonObject session = store.find("proxySessions", "Token", r.str("Token"));
            if (session == null || !text(session, "DeputyToken", "").equals(r.str("DeputyToken"))) {
                return BackendServer.Reply.rfail(PassportEndpoints.SIGNED_OUT, "");
            }
            String agentId = store.tokens.get(r.str("DeputyToken"));
            JsonObject agent = agentId == null ? null : store.find("users", "Id", agentId);
            if (agent == null) return BackendServer.Reply.rfail(PassportEndpoints.SIGNED_OUT, "");
            store.tokens.remove(r.str("Token"));
            store.table("proxySessions").remove(session);
            return BackendServer.Reply.rok(profile(agent, r.str("DeputyToken"), "", -1));
        });

        MainShellEndpoints.register(server);
    }

    // ---- pieces that PassportEndpoints' sign-in uses too ----

    /** The account that a one-key token signs in: the number of this device's SIM (table "carrierNumber"). */
    static JsonObject oneKeyUser(Store store, String accessToken) {
        if (accessToken.isEmpty() || store.find("oneKeyTokens", "Token", accessToken) != null) return null;
        if (store.table("carrierNumber").size() == 0) return null;
        JsonObject number = store.table("carrierNumber").get(0).getAsJsonObject();
        JsonObject used = new JsonObject();
        used.addProperty("Token", accessToken);
        store.table("oneKeyTokens").add(used);
        String mobile = text(number, "Mobile", "");
        JsonObject user = store.find("users", "Mobile", mobile);
        return user != null ? user : registerUser(store, mobile, text(number, "Prefix", "86"));
    }

    /** A new account for a number, marked new (IsRegister) until its first sign-in reply has gone out. */
    static JsonObject registerUser(Store store, String mobile, String prefix) {
        int max = 0;
        for (JsonElement e : store.table("users")) {
            try {
                max = Math.max(max, Integer.parseInt(text(e.getAsJsonObject(), "Id", "0")));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers don't take part
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("Id", String.valueOf(max + 1));
        user.addProperty("Mobile", mobile);
        user.addProperty("Prefix", prefix.isEmpty() ? "86" : prefix);
        user.addProperty("IsRegister", true);
        store.table("users").add(user);
        return user;
    }

    /** After a sign-in reply is made: the account is no longer new, and the survey answer is kept. */
    static void recordSignIn(Store store, JsonObject user, BackendServer.Request r) {
        user.addProperty("IsRegister", false);
        int item = r.integer("AppSurveyItemId", -1);
        int option = r.integer("AppSurveyItemOptionId", -1);
        if (item != -1 && option != -1) {
            JsonObject answer = new JsonObject();
            answer.addProperty("UserId", id(user));
            answer.addProperty("AppSurveyItemId", item);
            answer.addProperty("AppSurveyItemOptionId", option);
            store.table("surveyAnswers").add(answer);
        }
    }

    // ---- helpers ----

    /** Runs a route with the store locked, so the rows it reads and changes stay consistent. */
    static void route(BackendServer server, String host, String path, BackendServer.Handler handler) {
        server.route(host, path, r -> {
            synchronized (server.store) {
                return handler.handle(r);
            }
        });
    }

    /** 0 when the code is the one issued for the number (it is then used up), else the error code. */
    static int checkCode(Store store, String prefix, String mobile, String code) {
        if (code.trim().isEmpty()) return 2001;
        String issued = store.issuedCodes.get(prefix + " " + mobile);
        if (issued == null) return PassportEndpoints.RESEND_CODE;
        if (!issued.equals(code.trim())) return PassportEndpoints.WRONG_CODE;
        store.issuedCodes.remove(prefix + " " + mobile);
        return 0;
    }

    /** The {status, code, msg} failure for a checkCode result (codes that handErrorCode names), or null. */
    static Object codeFailure(int wrong) {
        switch (wrong) {
            case 0:
                return null;
            case 2001:
                return BackendServer.Reply.fail("2001", "验证码不能为空");
            case PassportEndpoints.WRONG_CODE:
                return BackendServer.Reply.fail("uacc1006", "验证码错误");
            default:
                return BackendServer.Reply.fail("uacc1007", "请重新发送验证码");
        }
    }

    /** Ends the user's sessions except one; verify_sign_state then answers rcode for them. */
    static void revokeTokens(Store store, String userId, String except, int rcode) {
        Iterator<Map.Entry<String, String>> it = store.tokens.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> t = it.next();
            if (!t.getValue().equals(userId) || t.getKey().equals(except)) continue;
            JsonObject revoked = new JsonObject();
            revoked.addProperty("Token", t.getKey());
            revoked.addProperty("Rcode", rcode);
            store.table("revokedTokens").add(revoked);
            it.remove();
        }
    }

    /** The {status, code, msg} reply when the request's token is missing or no longer valid. */
    static Object signedOut() {
        return BackendServer.Reply.fail(String.valueOf(PassportEndpoints.SIGNED_OUT), SIGNED_OUT_MSG);
    }

    static String id(JsonObject user) {
        return text(user, "Id", "");
    }

    /** The user as ProxySignInPresenter stores it; the mobile is stored as it comes, so it goes plain. */
    private static Map<String, Object> profile(JsonObject user, String token, String deputyToken, int deputyId) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("UserId", token);
        d.put("DeputyToken", deputyToken);
        d.put("DeputyId", deputyId);
        d.put("LanguageType", 101);
        d.put("TimeZone", text(user, "TimeZone", "China Standard Time"));
        d.put("TimeZoneValue", 8);
        d.put("StudentPlineType", Integer.parseInt(text(user, "PlineType", "1")));
        d.put("UserType", Integer.parseInt(text(user, "UserType", "1")));
        d.put("StudentStageType", Integer.parseInt(text(user, "StudentStageType", "1")));
        d.put("UserTypeName", text(user, "UserTypeName", ""));
        d.put("CName", text(user, "CName", ""));
        d.put("EName", text(user, "EName", ""));
        d.put("Mobile", text(user, "Mobile", ""));
        d.put("Photo", text(user, "Photo", ""));
        d.put("PhotoUrl", text(user, "PhotoUrl", ""));
        d.put("IsGray", false);
        return d;
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
