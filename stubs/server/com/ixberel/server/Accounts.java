// Part of the stand-in server (the app's server replaced, in memory): accounts, sign-in, tokens and user info.
package com.ixberel.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Accounts: register, log in (openID or Facebook), tokens, own and others' user info, profile, password, openID. */
final class Accounts {
    /** Keys every request carries (LiveApi.addCommonParams); updateUserInfo stores every other key it gets. */
    private static final Set<String> COMMON = new HashSet<>(Arrays.asList(
            "action", "userID", "deviceID", "accessToken", "nonce", "ipCountry", "version", "language", "deviceType"));

    private Accounts() {
    }

    static void register(Map<String, Call.Action> a) {
        a.put("registerAction", c -> {
            if (c.str("openID").isEmpty() || c.s.byOpenID(c.str("openID")) != null) {
                return Call.fail("openID is taken");
            }
            Store.User u = create(c);
            u.profile.addProperty("name", c.str("name"));
            u.profile.addProperty("age", c.num("age"));
            u.profile.addProperty("gender", c.str("gender"));
            u.profile.addProperty("picture", c.str("picture"));
            return session(c.s, u);
        });
        a.put("registerAction2", c -> {
            if (c.str("openID").isEmpty() || c.s.byOpenID(c.str("openID")) != null) {
                return Call.fail("openID is taken");
            }
            if (c.s.byFacebookID(c.str("facebookID")) != null) {
                return Call.fail("facebookID is registered");
            }
            Store.User u = create(c);
            if (!c.str("country").isEmpty()) {
                u.profile.addProperty("countryCode", c.str("country"));
            }
            setFacebookID(c.s, u, c.str("facebookID"));
            return session(c.s, u);
        });
        a.put("loginAction", c -> {
            Store.User u = c.s.byOpenID(c.str("openID"));
            if (u == null) {
                return Call.fail("no such user");
            }
            return u.password.equals(c.str("password")) ? session(c.s, u) : Call.fail("wrong password");
        });
        a.put("loginAction2", c -> {
            Store.User u = c.s.byFacebookID(c.str("facebookID"));
            return u == null ? Call.fail("no such user") : session(c.s, u);
        });
        a.put("checkOpenIDAvailable", c -> c.str("openID").isEmpty() || c.s.byOpenID(c.str("openID")) != null
                ? Call.fail("openID is taken") : Call.ok());
        a.put("checkFacebookIDAvailable", c -> c.s.byFacebookID(c.str("facebookID")) != null
                ? Call.fail("facebookID is registered") : Call.ok());
        a.put("verifyUserIdentity", c -> {
            String id = c.s.tokens.get(c.str("accessToken"));
            return id != null && id.equals(c.str("userID")) ? Call.ok() : Call.fail("not signed in");
        });
        a.put("getUserInfo", c -> {
            Store.User u = c.s.byOpenID(c.str("targetOpenID"));
            // The app's handler maps any 200 reply to a user: no such user is an HTTP failure.
            c.status = u == null ? 404 : 200;
            return u == null ? Call.fail("no such user") : Views.user(c.s, u, c.me);
        });
        a.put("getSelfInfo", c -> c.me == null ? Call.fail("no such user") : Views.user(c.s, c.me, c.me));
        a.put("updateUserInfo", Accounts::updateUserInfo);
        a.put("updateOpenID", c -> {
            if (c.me == null || c.str("openID").isEmpty() || c.s.byOpenID(c.str("openID")) != null) {
                return Call.fail("openID is taken");
            }
            c.me.openID = c.str("openID");
            return Call.ok();
        });
        a.put("changePassword", c -> {
            if (c.me == null || !c.me.password.equals(c.str("oldPassword"))) {
                return Call.fail("wrong password");
            }
            c.me.password = c.str("newPassword");
            return Call.ok();
        });
        a.put("recoverPassword", c -> {
            Store.User u = c.s.byOpenID(c.str("openID"));
            if (u == null || u.str("email").isEmpty() || !u.str("email").equalsIgnoreCase(c.str("email"))) {
                return Call.fail("no account with this openID and email");
            }
            u.system.add(new Store.SystemNotif("A password reset was asked for this account.", c.s.stamp()));
            return Call.ok();
        });
        a.put("getCountry", c -> {
            String code = c.me != null && !c.me.str("countryCode").isEmpty() ? c.me.str("countryCode")
                    : !c.str("ipCountry").isEmpty() ? c.str("ipCountry") : IpLookup.countryCode();
            JsonObject r = new JsonObject();
            r.addProperty("country", new Locale("", code).getDisplayCountry(Locale.ENGLISH));
            return r;
        });
    }

    private static Store.User create(Call c) {
        Store.User u = new Store.User(UUID.randomUUID().toString(), c.str("openID"), c.str("password"), c.s.stamp());
        c.s.users.put(u.id, u);
        u.system.add(new Store.SystemNotif("Welcome, " + u.openID + ".", u.registered));
        return u;
    }

    /** A new token for the user: {result, message:"ok", accessToken, userInfo}, or message "freezed". */
    private static JsonObject session(Store s, Store.User u) {
        if (u.frozen || u.banned) {
            return Call.fail(u.frozen ? "freezed" : "banned");
        }
        u.lastLogin = Store.now();
        String token = UUID.randomUUID().toString();
        s.tokens.put(token, u.id);
        JsonObject r = Call.ok();
        r.addProperty("accessToken", token);
        r.add("userInfo", Views.user(s, u, u));
        return r;
    }

    private static JsonElement updateUserInfo(Call c) {
        if (c.me == null) {
            return Call.fail("not signed in");
        }
        for (Map.Entry<String, JsonElement> e : c.p.entrySet()) {
            String key = e.getKey();
            if (COMMON.contains(key)) {
                continue;
            }
            switch (key) {
                case "notifBadge":
                    c.me.notifRead = c.s.stamp();
                    break;
                case "systemNotifBadge":
                    c.me.systemRead = c.s.stamp();
                    break;
                case "requestBadge":
                    c.me.requestRead = c.s.stamp();
                    break;
                case "facebookID":
                    setFacebookID(c.s, c.me, e.getValue().getAsString());
                    break;
                case "phoneNumber":
                case "phoneWithCountryCode":
                    c.me.profile.add(key, e.getValue());
                    People.contactJoined(c.s, c.me, e.getValue().getAsString());
                    break;
                default:
                    if (Views.intKey(key)) {
                        c.me.profile.addProperty(key, c.num(key));
                    } else {
                        c.me.profile.add(key, e.getValue());
                    }
            }
        }
        return new JsonObject();
    }

    /** Links a Facebook id; everyone who uploaded it among their Facebook friends hears that this friend joined. */
    static void setFacebookID(Store s, Store.User u, String facebookID) {
        if (facebookID.isEmpty() || facebookID.equals(u.str("facebookID"))) {
            return;
        }
        u.profile.addProperty("facebookID", facebookID);
        for (Store.User other : s.users.values()) {
            if (other != u && other.facebookFriends.contains(facebookID)) {
                s.event("newFBFriendJoin", u, other, null, "", 0);
            }
        }
    }
}
