// Part of the stand-in server (the app's server replaced, in memory): revenue reports and payouts.
package com.ixberel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Revenue: what the caller earned per UTC day, newest day first (the app takes the first entry as today's): posts
 * (Views.REVENUE_PER_VIEW for each view by another user) and live streams begun that day (Lives.revenue); and
 * payouts: each closed month with earnings is recorded once, when a payout account is set, as a payment to it (nothing
 * is paid). The payout account is the revenue keys of updateUserInfo. GET /royalty on the CDN port (portal.example) is
 * the page that tells these rules.
 */
final class Revenue {
    /** The royalty page (GET /royalty?lang=EN|TW|CN): html lang, title, what a view, a like and a live stream earn. */
    private static final String[][] PAGES = {
        {"en", "How revenue is earned", "A post earns %s USD for each other user who views it (once per user).",
            "A like on a post earns nothing.",
            "A live stream earns %s USD for each other user who enters it and %s USD for each like it receives, rounded to whole USD a stream."},
        {"zh-Hant", "如何賺取收益", "每有一位其他用戶觀看你的貼文（每位用戶計一次），該貼文賺取 %s 美元。",
            "貼文收到的讚不產生收益。", "直播每有一位其他用戶進入賺取 %s 美元，每收到一個讚賺取 %s 美元，每場直播的收益四捨五入至整數美元。"},
        {"zh-Hans", "如何赚取收益", "每有一位其他用户观看你的帖子（每位用户计一次），该帖子赚取 %s 美元。",
            "帖子收到的赞不产生收益。", "直播每有一位其他用户进入赚取 %s 美元，每收到一个赞赚取 %s 美元，每场直播的收益四舍五入至整数美元。"},
    };

    private Revenue() {
    }

    static void register(Map<String, Call.Action> a) {
        a.put("getRevenueReport", c -> {
            JsonArray r = new JsonArray();
            if (c.me == null) {
                return r;
            }
            int min = c.num("minTimestamp");
            int max = c.num("maxTimestamp");
            TreeMap<LocalDate, Float> live = livePerDay(c.s, c.me, min, max);
            TreeMap<LocalDate, Integer> views = viewsPerDay(c.s, c.me, min, max);
            live.keySet().forEach(d -> views.putIfAbsent(d, 0));
            for (Map.Entry<LocalDate, Integer> day : views.descendingMap().entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("year", day.getKey().getYear());
                o.addProperty("month", day.getKey().getMonthValue());
                o.addProperty("timestamp", day.getKey().atStartOfDay().toEpochSecond(ZoneOffset.UTC));
                o.addProperty("revenue", day.getValue() * Views.REVENUE_PER_VIEW + live.getOrDefault(day.getKey(), 0f));
                o.addProperty("totalViews", day.getValue());
                r.add(o);
            }
            return r;
        });
        a.put("getPayments", c -> {
            JsonArray r = new JsonArray();
            if (c.me == null) {
                return r;
            }
            recordPayouts(c.s, c.me);
            List<Store.Payment> list = new ArrayList<>(c.me.payments);
            list.sort((x, y) -> (y.year * 12 + y.month) - (x.year * 12 + x.month));
            for (Store.Payment p : Call.slice(list, c.num("offset"), c.num("count"))) {
                JsonObject o = new JsonObject();
                o.addProperty("year", p.year);
                o.addProperty("month", p.month);
                o.addProperty("amount", p.amount);
                o.addProperty("bankName", p.bankName);
                o.addProperty("accountNumber", p.accountNumber);
                r.add(o);
            }
            return r;
        });
    }

    /** GET /royalty: the page in the language of lang (TW, CN, else EN). */
    static final class Page implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            String query = String.valueOf(ex.getRequestURI().getQuery());
            String[] t = PAGES[query.contains("lang=TW") ? 1 : query.contains("lang=CN") ? 2 : 0];
            String html = "<!DOCTYPE html><html lang=\"" + t[0] + "\"><head><meta charset=\"utf-8\"><title>" + t[1]
                    + "</title></head><body><h1>" + t[1] + "</h1><ul><li>" + String.format(t[2], Views.REVENUE_PER_VIEW)
                    + "</li><li>" + t[3] + "</li><li>" + String.format(t[4], Views.REVENUE_PER_LIVE_VIEWER,
                    Views.REVENUE_PER_LIVE_LIKE) + "</li></ul></body></html>";
            Files.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static TreeMap<LocalDate, Integer> viewsPerDay(Store s, Store.User u, int min, int max) {
        TreeMap<LocalDate, Integer> days = new TreeMap<>();
        for (Store.Event e : s.events) {
            if (e.type.equals("view") && e.targetID.equals(u.id) && e.time >= min && e.time <= max) {
                days.merge(LocalDate.ofInstant(Instant.ofEpochSecond(e.time), ZoneOffset.UTC), e.count, Integer::sum);
            }
        }
        return days;
    }

    private static TreeMap<LocalDate, Float> livePerDay(Store s, Store.User u, int min, int max) {
        TreeMap<LocalDate, Float> days = new TreeMap<>();
        for (Store.Live l : s.lives.values()) {
            if (l.userID.equals(u.id) && l.beginTime >= min && l.beginTime <= max) {
                days.merge(LocalDate.ofInstant(Instant.ofEpochSecond(l.beginTime), ZoneOffset.UTC), Lives.revenue(l), Float::sum);
            }
        }
        return days;
    }

    /** Records one payment for every closed month with earnings that has none yet, if the user has a payout account. */
    private static void recordPayouts(Store s, Store.User u) {
        YearMonth current = YearMonth.now(ZoneOffset.UTC);
        TreeMap<YearMonth, Float> months = new TreeMap<>();
        viewsPerDay(s, u, 0, Integer.MAX_VALUE)
                .forEach((day, views) -> months.merge(YearMonth.from(day), views * Views.REVENUE_PER_VIEW, Float::sum));
        livePerDay(s, u, 0, Integer.MAX_VALUE).forEach((day, live) -> months.merge(YearMonth.from(day), live, Float::sum));
        for (Map.Entry<YearMonth, Float> m : months.entrySet()) {
            YearMonth ym = m.getKey();
            boolean recorded = u.payments.stream().anyMatch(p -> p.year == ym.getYear() && p.month == ym.getMonthValue());
            if (ym.isBefore(current) && !recorded) {
                boolean bank = !u.str("accountNumber").isEmpty();
                String name = bank ? u.str("bankName") : !u.str("paypalEmail").isEmpty() ? "PayPal" : "Alipay";
                String account = bank ? u.str("accountNumber")
                        : !u.str("paypalEmail").isEmpty() ? u.str("paypalEmail") : u.str("alipayPhone");
                if (account.isEmpty()) {
                    continue;
                }
                float amount = m.getValue();
                u.payments.add(new Store.Payment(ym.getYear(), ym.getMonthValue(), amount, name, account));
                u.system.add(new Store.SystemNotif("Payout of " + amount + " USD for " + ym + " recorded.", s.stamp()));
            }
        }
    }
}
