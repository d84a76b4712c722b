// Part of the stand-in server (the app's server replaced, in memory): the like leaderboard.
package com.ixberel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** getLikeLeaderboard: users by the likes they received in the last hour/day/week/month/year, each with likeCount. */
final class Leaderboard {
    private Leaderboard() {
    }

    static void register(Map<String, Call.Action> a) {
        a.put("getLikeLeaderboard", c -> {
            int since = Store.now() - window(c.str("mode"));
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Store.Event e : c.s.likes) {
                if (e.time >= since && !c.s.users.get(e.targetID).banned) {
                    counts.merge(e.targetID, e.count, Integer::sum);
                }
            }
            List<Map.Entry<String, Integer>> list = new ArrayList<>(counts.entrySet());
            list.sort((x, y) -> y.getValue() - x.getValue());
            JsonArray r = new JsonArray();
            for (Map.Entry<String, Integer> e : Call.slice(list, c.num("offset"), c.num("count"))) {
                JsonObject u = Views.user(c.s, c.s.users.get(e.getKey()), c.me);
                u.addProperty("likeCount", e.getValue());
                r.add(u);
            }
            return r;
        });
    }

    private static int window(String mode) {
        switch (mode) {
            case "hourly":
                return 3600;
            case "daily":
                return 86400;
            case "weekly":
                return 7 * 86400;
            case "monthly":
                return 30 * 86400;
            default:
                return 365 * 86400;
        }
    }
}
