/*
 * Keeps each user's fishing sessions in the static FISHERS map, which register clears and fisher()
 * fills on first use with a salary of 100 and a nickname built from the user's own. A start stamps
 * lastStart and sends a code-104 frame through ChatSocket to every other user with a running
 * session. An end fails when no session is running. Otherwise it counts the finished sessions of
 * all users that were shorter before it records its own, so the percent never compares a session
 * with itself. base() builds the payload that home, end and report share: the online count, up to
 * five avatars and today's sums by local date. income is capped at the full daily salary, so 4
 * hours at 100 gives 100*100*14400/28800 = 5000 fen.
 */
package ppsd.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend server (see Backend), registered by MineApi: the fish
 * timer ("摸鱼"). A session runs from /fish/start to /fish/end; what it earned is the daily salary
 * (yuan) spread over an 8-hour day, the whole salary from 8 hours on, answered in fen. The tank
 * (/fish/online_user) holds the users whose session is running, the report sums the sessions by
 * day.
 */
public final class MineFishApi {
    static final int DAY_SECONDS = 8 * 60 * 60;

    public static final class Fisher {
        public int salary = 100;
        public String workOffTime = "18:00";
        public String fishNickName;
        /** The running session's start (epoch ms), or 0. */
        public long lastStart;
        /** Finished sessions: {start ms, seconds}. */
        public final List<long[]> sessions = new ArrayList<>();
    }

    static final Map<String, Fisher> FISHERS = new LinkedHashMap<>();

    private MineFishApi() {
    }

    static void register() {
        FISHERS.clear();
        Backend.route("/fish/home", MineFishApi::home);
        Backend.route("/fish/start", c -> {
            Fisher f = fisher(c.me());
            if (f.lastStart != 0) return null;
            f.lastStart = System.currentTimeMillis();
            // The others in the tank see the new fish: a BaseData frame of code 104 with its FishOnlineUser.
            JsonObject frame = Backend.answer(104, "fish", fishOf(c.store(), c.me()));
            for (Map.Entry<String, Fisher> e : FISHERS.entrySet())
                if (e.getValue().lastStart != 0 && !e.getKey().equals(c.me().id)) ChatSocket.sendTo(e.getKey(), frame.toString());
            return null;
        });
        Backend.route("/fish/end", MineFishApi::end);
        Backend.route("/fish/setting", MineFishApi::setting);
        Backend.route("/fish/online_user", MineFishApi::online);
        Backend.route("/fish/report", MineFishApi::report);
    }

    public static Fisher fisher(Store.User u) {
        return FISHERS.computeIfAbsent(u.id, k -> {
            Fisher f = new Fisher();
            f.fishNickName = (u.nickName() == null ? "" : u.nickName()) + "的小鱼";
            return f;
        });
    }

    /** What a session of that many seconds earned at that daily salary, in fen. */
    static int income(int salary, long seconds) {
        return seconds >= DAY_SECONDS ? salary * 100 : (int) (salary * 100L * seconds / DAY_SECONDS);
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(ms));
    }

    private static JsonObject base(Store store, Store.User u, Fisher f) {
        JsonObject o = new JsonObject();
        o.addProperty("salary", f.salary);
        o.addProperty("workOffTime", f.workOffTime);
        o.addProperty("fishNickName", f.fishNickName);
        o.addProperty("fishIcon", Backend.baseUrl() + "/ppsd/fish/icon.png");
        o.addProperty("fishGif", Backend.baseUrl() + "/ppsd/fish/fish.gif");
        o.addProperty("lastStartTime", f.lastStart);
        long all = 0;
        for (long[] s : f.sessions) all += s[1];
        o.addProperty("allTimes", f.sessions.size());
        o.addProperty("allDuration", all);
        int online = 0;
        JsonArray avatars = new JsonArray();
        for (Map.Entry<String, Fisher> e : FISHERS.entrySet()) {
            if (e.getValue().lastStart == 0) continue;
            online++;
            Store.User other = store.user(e.getKey());
            if (other != null && other.headPic() != null && avatars.size() < 5) avatars.add(other.headPic());
        }
        o.addProperty("fishOnlineCount", online);
        o.add("fishAvatars", avatars);
        String today = day(System.currentTimeMillis());
        int times = 0;
        long duration = 0;
        for (long[] s : f.sessions) if (day(s[0]).equals(today)) {
            times++;
            duration += s[1];
        }
        o.addProperty("todayTimes", times);
        o.addProperty("todayDuration", duration);
        o.addProperty("todayIncome", income(f.salary, duration));
        return o;
    }

    private static Object home(Call c) {
        Store.User me = c.me();
        return base(c.store(), me, fisher(me));
    }

    /** Ends the running session: its seconds, earnings, the share of all sessions it beat, and a remark. */
    private static Object end(Call c) {
        Store.User me = c.me();
        Fisher f = fisher(me);
        if (f.lastStart == 0) throw new ApiError(ApiError.BAD_REQUEST, "当前没有进行中的摸鱼");
        long seconds = Math.max(0, (System.currentTimeMillis() - f.lastStart) / 1000);
        int beaten = 0, all = 0;
        for (Fisher other : FISHERS.values())
            for (long[] s : other.sessions) {
                all++;
                if (s[1] < seconds) beaten++;
            }
        f.sessions.add(new long[]{f.lastStart, seconds});
        f.lastStart = 0;
        JsonObject o = base(c.store(), me, f);
        o.addProperty("duration", seconds);
        o.addProperty("income", income(f.salary, seconds));
        o.addProperty("percent", all == 0 ? 100 : Math.max(1, beaten * 100 / all));
        o.addProperty("remarks", seconds < 300 ? "三心二意" : seconds < 1800 ? "浅尝辄止" : seconds < 7200 ? "渐入佳境" : "摸鱼大师");
        return o;
    }

    /** Keeps the fields sent: salary (whole yuan, 1 to 100000), workOffTime ("HH:mm"), fishNickName. */
    private static Object setting(Call c) {
        Fisher f = fisher(c.me());
        if (c.has("salary")) {
            long salary = c.num("salary", -1);
            if (salary < 1 || salary > 100000) throw new ApiError(ApiError.BAD_REQUEST, "请输入正确的日薪");
            f.salary = (int) salary;
        }
        if (c.has("workOffTime")) {
            String t = c.str("workOffTime");
            if (!t.matches("([01]\\d|2[0-3]):[0-5]\\d")) throw new ApiError(ApiError.BAD_REQUEST, "请选择下班时间");
            f.workOffTime = t;
        }
        if (c.has("fishNickName")) {
            String name = c.str("fishNickName").trim();
            if (name.isEmpty() || name.length() > 10) throw new ApiError(ApiError.BAD_REQUEST, "鱼的名字为1-10个字");
            f.fishNickName = name;
        }
        return null;
    }

    /** The users fishing now (at most 15), the caller first. */
    private static Object online(Call c) {
        Store store = c.store();
        Store.User me = c.me();
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Fisher> e : FISHERS.entrySet()) if (e.getValue().lastStart != 0) ids.add(e.getKey());
        if (ids.remove(me.id)) ids.add(0, me.id);
        JsonArray out = new JsonArray();
        for (String id : ids.subList(0, Math.min(15, ids.size()))) {
            Store.User u = store.user(id);
            if (u != null) out.add(fishOf(store, u));
        }
        return out;
    }

    /** A user's fish in the tank (FishOnlineUser). */
    static JsonObject fishOf(Store store, Store.User u) {
        JsonObject o = store.card(u);
        o.add("gender", u.info.get("gender"));
        o.add("ipAddress", u.info.get("ipAddress"));
        o.addProperty("fishNickName", fisher(u).fishNickName);
        o.addProperty("fishIcon", Backend.baseUrl() + "/ppsd/fish/icon.png");
        int fans = 0;
        for (java.util.Set<String> s : store.follows.values()) if (s.contains(u.id)) fans++;
        o.addProperty("fansCount", fans);
        o.addProperty("beLikeCount", 0);
        return o;
    }

    /** Today's sums, the longest day and the day with most sessions, and this week's days (Monday on). */
    private static Object report(Call c) {
        Store.User me = c.me();
        Fisher f = fisher(me);
        JsonObject o = base(c.store(), me, f);
        Map<String, long[]> byDay = new HashMap<>();
        for (long[] s : f.sessions) {
            long[] d = byDay.computeIfAbsent(day(s[0]), k -> new long[2]);
            d[0] += s[1];
            d[1]++;
        }
        String longest = null, most = null;
        for (Map.Entry<String, long[]> e : byDay.entrySet()) {
            if (longest == null || e.getValue()[0] > byDay.get(longest)[0]) longest = e.getKey();
            if (most == null || e.getValue()[1] > byDay.get(most)[1]) most = e.getKey();
        }
        if (longest != null) {
            o.addProperty("longestHistoryDay", longest);
            o.addProperty("longestHistoryDuration", byDay.get(longest)[0]);
            o.addProperty("mostHistoryDay", most);
            o.addProperty("mostHistoryDuration", byDay.get(most)[1]);
        }
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        JsonArray week = new JsonArray();
        for (int i = 0; i < 7; i++) {
            String d = day(cal.getTimeInMillis());
            JsonObject w = new JsonObject();
            w.addProperty("day", d.substring(5));
            w.addProperty("total_duration", byDay.containsKey(d) ? byDay.get(d)[0] : 0);
            week.add(w);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        o.add("weekDetail", week);
        return o;
    }
}
