/*
 * Part of the backend stand-in (see BackendServer): the passport host's start path — sending a sign-in code,
 * signing in by code or password, the login-status check and the device report. Values that the app sends
 * through com.dorletro.utils.SecurityUtils are read back with the same class.
 */
package backend;

import com.dorletro.utils.SecurityUtils;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

class PassportEndpoints {

    static final int WRONG_CODE = 2002;
    static final int RESEND_CODE = 2003;
    static final int WRONG_PASSWORD = 2017;
    static final int SIGNED_OUT = 2061;

    static void register(BackendServer server) {
        Store store = server.store;

        server.route("passportApi", "/api/Passport/SignIn/SendSignInCode", r -> {
            if (r.str("Account").isEmpty()) return BackendServer.Reply.rfail(2012, "");
            store.issueCode(r.str("Prefix"), r.str("Account"));
            return BackendServer.Reply.rok(null);
        });

        server.route("passportApi", "/api/Passport/SignIn/SignIn", r -> {
            String mobile = SecurityUtils.decrypt(r.str("Account"));
            JsonObject user = store.find("users", "Mobile", mobile);
            switch (r.integer("LoginType", 0)) {
                case 105: {
                    String issued = store.issuedCodes.get(r.str("Prefix") + " " + mobile);
                    if (issued == null) return BackendServer.Reply.rfail(RESEND_CODE, "");
                    if (!issued.equals(r.str("Code"))) return BackendServer.Reply.rfail(WRONG_CODE, "");
                    store.issuedCodes.remove(r.str("Prefix") + " " + mobile);
                    if (user == null) user = AccountEndpoints.registerUser(store, mobile, r.str("Prefix"));
                    break;
                }
                case 107: // one-key: the token that the number-auth service handed the app
                    user = AccountEndpoints.oneKeyUser(store, r.str("AppAccessToken"));
                    if (user == null) return BackendServer.Reply.rfail(1004, "");
                    break;
                case 102: // WeChat, not bound until a mobile is bound (Bind/Submit)
                case 101: { // QQ
                    String field = r.integer("LoginType", 0) == 102 ? "UnionId" : "QqUnionId";
                    if (r.str(field).isEmpty()) return BackendServer.Reply.rfail(2014, "");
                    user = store.find("users", field, r.str(field));
                    if (user == null) return BackendServer.Reply.rfail(2013, "");
                    break;
                }
                case 100:
                    if (user == null || !user.has("Password") || !user.get("Password").getAsString().equals(r.str("Password"))) {
                        return BackendServer.Reply.rfail(WRONG_PASSWORD, "");
                    }
                    break;
                default:
                    return BackendServer.Reply.rfail(WRONG_PASSWORD, "");
            }
            Map<String, Object> reply = signedIn(store, user);
            AccountEndpoints.recordSignIn(store, user, r);
            return BackendServer.Reply.rok(reply);
        });

        server.route("passportApi", "/Api/Shared/CheckLoginStatus", r -> {
            JsonObject user = store.user(r);
            if (user == null) return BackendServer.Reply.rfail(SIGNED_OUT, "");
            return BackendServer.Reply.rok(null);
        });

        server.route("passportApi", "/api/Shared/UpdateUserEquipmentInfo", r -> {
            JsonObject user = store.user(r);
            if (user == null) return BackendServer.Reply.rfail(SIGNED_OUT, "");
            for (String key : new String[]{"EquipmentType", "UniqueId", "IpAddress", "EquipmentModel", "EquipmentVersion", "AppVersion"}) {
                user.addProperty(key, r.str(key));
            }
            return BackendServer.Reply.rok(null);
        });
    }

    /** The user as LoginPresenter reads it after a sign-in; the token is the "UserId" that the app sends back. */
    static Map<String, Object> signedIn(Store store, JsonObject user) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("UserId", store.issueToken(user));
        d.put("DeputyToken", "");
        d.put("DeputyId", -1);
        d.put("LanguageType", 101);
        d.put("TimeZone", text(user, "TimeZone", "China Standard Time"));
        d.put("TimeZoneValue", 8);
        d.put("StudentPlineType", Integer.parseInt(text(user, "PlineType", "1")));
        d.put("UserType", Integer.parseInt(text(user, "UserType", "1")));
        d.put("StudentStageType", Integer.parseInt(text(user, "StudentStageType", "1")));
        d.put("UserTypeName", text(user, "UserTypeName", ""));
        d.put("CName", text(user, "CName", ""));
        d.put("EName", text(user, "EName", ""));
        d.put("Mobile", SecurityUtils.encrypt(text(user, "Mobile", "")));
        d.put("Photo", text(user, "Photo", ""));
        d.put("PhotoUrl", text(user, "PhotoUrl", ""));
        d.put("IsRegister", user.has("IsRegister") && user.get("IsRegister").getAsBoolean());
        d.put("IsStudent", true);
        d.put("IsGray", false);
        return d;
    }

    static String text(JsonObject row, String key, String fallback) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : fallback;
    }
}
