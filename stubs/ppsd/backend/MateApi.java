package ppsd.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's backend server (see Backend): mates ("搭子" requests) and
 * what is built on them: publish, edit, delete, the feeds (all, a city's, nearby, recommended, a
 * user's), search and its hot keys, the cities that have mates, mate types, matching (bubbles and
 * cards), wishes and the echo valley, and the partners of a note. Mates are kept in the
 * MateData.RecordsDTO shape; comments on them are CommentApi's (commentType 4).
 *
 * Configuration a server keeps (mate types, wish tags) starts empty; tests add it with addType()
 * and addWishTag().
 */
public final class MateApi {
    /** CommentApi's commentType of a mate. */
    static final int COMMENT_TYPE = 4;
    /** Fields of a mate that create / modify take from the request. */
    private static final List<String> FIELDS = Arrays.asList(
            "content", "contentExpand", "mateType", "mateSex", "coverImages", "isAi", "startTimeStr",
            "scheduleType", "customStartDate", "customEndDate", "weeklyMask", "country", "region", "city",
            "district", "building", "targetLatitude", "targetLongitude");
    /** Wish changes a user has after making the wish (WishInfo.count). */
    static final int WISH_CHANGES = 3;
    /** Bubbles one shake of the soda can gives. */
    static final int BUBBLES = 8;

    static final Map<Long, JsonObject> MATES = new LinkedHashMap<>();
    static final List<JsonObject> TYPES = new ArrayList<>();
    static final List<JsonObject> WISH_TAGS = new ArrayList<>();
    /** userId -> {wishId, content, tags, count, createTime}. */
    static final Map<String, JsonObject> WISHES = new LinkedHashMap<>();
    /** Search words as sent, with how often. */
    static final Map<String, Integer> SEARCHES = new LinkedHashMap<>();
    /** noteId -> partner user ids. */
    static final Map<String, Set<String>> NOTE_MATES = new HashMap<>();
    /** userId -> how many bubble batches that user has shaken out. */
    static final Map<String, Integer> SHAKES = new HashMap<>();
    private static long nextMateId;
    private static long nextTypeId;
    private static int nextWishId;

    private MateApi() {
    }

    static void register() {
        MATES.clear();
        TYPES.clear();
        WISH_TAGS.clear();
        WISHES.clear();
        SEARCHES.clear();
        NOTE_MATES.clear();
        SHAKES.clear();
        nextMateId = 1;
        nextTypeId = 1;
        nextWishId = 1;
        Backend.open("/config/mateType", c -> types(null));
        Backend.route("/mate/new/tag/search", c -> types(c.str("key", "")));
        Backend.route("/mate/new/create", MateApi::create);
        Backend.route("/mate/new/modify", MateApi::modify);
        Backend.route("/mate/new/delete", MateApi::delete);
        Backend.route("/mate/new/info", MateApi::info);
        Backend.route("/mate/info", MateApi::info);
        Backend.route("/mate/page", MateApi::page);
        Backend.route("/mate/near", MateApi::near);
        Backend.open("/mate/new/recommend", MateApi::recommend);
        Backend.route("/mate/new/search_v2", MateApi::search);
        Backend.route("/mate/new/aiOptimize", MateApi::polish);
        Backend.route("/search/hotkey", c -> hotKeys());
        Backend.open("/city/count", MateApi::cities);
        Backend.route("/match/sodacan", MateApi::bubbles);
        Backend.route("/match/recommendBar", MateApi::matchCards);
        Backend.open("/config/wishTag", c -> WISH_TAGS);
        Backend.route("/wish/info", c -> WISHES.get(c.me().id));
        Backend.route("/wish/create", MateApi::wishCreate);
        Backend.route("/wish/modify", MateApi::wishModify);
        Backend.route("/wish/match", MateApi::wishMatch);
        Backend.route("/note/mate/info", MateApi::noteMates);
        Backend.route("/note/mate/invite", MateApi::noteMateInvite);
        Backend.route("/note/mate/join", MateApi::noteMateJoin);
    }

    /** Adds a mate type (MateConfig: id, name, icon) and returns its id. */
    public static long addType(String name, String icon) {
        return Backend.locked(() -> {
            JsonObject t = new JsonObject();
            t.addProperty("id", nextTypeId++);
            t.addProperty("name", name);
            t.addProperty("icon", icon);
            t.addProperty("hot", 0);
            t.addProperty("num", 0);
            TYPES.add(t);
            return t.get("id").getAsLong();
        });
    }

    /** Adds a wish tag (MateConfig: id, name) and returns its id. */
    public static long addWishTag(String name) {
        return Backend.locked(() -> {
            JsonObject t = new JsonObject();
            t.addProperty("id", (long) WISH_TAGS.size() + 1);
            t.addProperty("name", name);
            WISH_TAGS.add(t);
            return t.get("id").getAsLong();
        });
    }

    /** A stored mate (as kept, without the computed fields), or null. */
    public static JsonObject mate(long mateId) {
        return Backend.locked(() -> MATES.get(mateId));
    }

    /** The user's wish (wishId, content, tags, count), or null. */
    public static JsonObject wish(String userId) {
        return Backend.locked(() -> WISHES.get(userId));
    }

    /** The mates stored so far, deleted ones included (they carry "deleted": true). */
    public static List<JsonObject> mates() {
        return Backend.locked(() -> new ArrayList<>(MATES.values()));
    }

    // ---- types ----

    /** The types, each with how many live mates it has (num); those whose name holds key when given. */
    private static JsonArray types(String key) {
        JsonArray out = new JsonArray();
        for (JsonObject t : TYPES) {
            if (key != null && !t.get("name").getAsString().contains(key)) continue;
            JsonObject o = t.deepCopy();
            long id = t.get("id").getAsLong();
            o.addProperty("num", live().stream().filter(m -> typeOf(m) == id).count());
            out.add(o);
        }
        return out;
    }

    /** A mate's type id, -1 without one. */
    private static long typeOf(JsonObject m) {
        String t = str(m, "mateType");
        return t == null ? -1 : (long) Double.parseDouble(t);
    }

    private static JsonObject type(long id) {
        for (JsonObject t : TYPES) if (t.get("id").getAsLong() == id) return t;
        return null;
    }

    // ---- publish, edit, delete ----

    private static Object create(Call c) {
        Store.User me = c.me();
        String content = c.str("content", "").trim();
        if (content.isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "内容不能为空");
        if (type(c.num("mateType", -1)) == null) throw new ApiError(ApiError.BAD_REQUEST, "搭子类型不存在");
        Integer age = age(me);
        if (age != null && age < 18)
            throw new ApiError(2063, "未满18周岁暂不能发起搭子");
        // The same text as the user's last mate is a duplicate.
        JsonObject last = null;
        for (JsonObject m : live()) if (m.get("createUserId").getAsString().equals(me.id)) last = m;
        if (last != null && content.equals(last.get("content").getAsString()))
            throw new ApiError(2072, "搭子内容重复");
        JsonObject m = new JsonObject();
        long id = nextMateId++;
        m.addProperty("mateId", id);
        m.addProperty("createUserId", me.id);
        m.addProperty("createTimestamp", System.currentTimeMillis());
        m.addProperty("browseCount", 0);
        m.addProperty("auditStatus", 1);
        m.addProperty("deleted", false);
        take(c, m);
        m.addProperty("content", content);
        // A mate published without a time keeps an empty time (the cards print it after the dates).
        if (str(m, "startTimeStr") == null) m.addProperty("startTimeStr", "");
        MATES.put(id, m);
        return id;
    }

    private static Object modify(Call c) {
        JsonObject m = own(c);
        if (c.has("mateType") && type(c.num("mateType", -1)) == null)
            throw new ApiError(ApiError.BAD_REQUEST, "搭子类型不存在");
        take(c, m);
        if (str(m, "startTimeStr") == null) m.addProperty("startTimeStr", "");
        return null;
    }

    private static Object delete(Call c) {
        own(c).addProperty("deleted", true);
        return null;
    }

    /** The caller's live mate named by mateId: 3016 for another user's, -1 when there is none. */
    private static JsonObject own(Call c) {
        Store.User me = c.me();
        JsonObject m = MATES.get(c.num("mateId", -1));
        if (m == null || m.get("deleted").getAsBoolean()) throw new ApiError(ApiError.NOT_THERE, "搭子不存在或已删除");
        if (!m.get("createUserId").getAsString().equals(me.id)) throw new ApiError(ApiError.NO_PERMISSION, "无权操作该搭子");
        return m;
    }

    private static void take(Call c, JsonObject m) {
        for (String f : FIELDS) if (c.has(f)) m.add(f, c.body.get(f));
        // The place the app shows: the building, else city and district.
        String address = c.str("building");
        if (address == null || address.isEmpty()) address = c.str("city", "") + c.str("district", "");
        if (c.body.has("building") || c.body.has("city")) m.addProperty("address", address);
    }

    // ---- reading ----

    static List<JsonObject> live() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : MATES.values()) if (!m.get("deleted").getAsBoolean()) list.add(m);
        return list;
    }

    /** A mate as the app reads it: the stored fields plus its writer, type, counts and the caller's view. */
    private static JsonObject record(Call c, JsonObject m) {
        JsonObject o = m.deepCopy();
        o.remove("deleted");
        long id = m.get("mateId").getAsLong();
        o.addProperty("id", id);
        o.addProperty("type", "MATE");
        // The cards show the title: the mate's text.
        o.add("title", m.get("content"));
        Store.User u = c.store().user(m.get("createUserId").getAsString());
        if (u != null) {
            o.addProperty("createNickName", u.nickName());
            o.addProperty("createHeadPic", u.headPic());
            o.addProperty("createUserGender", u.str("gender"));
            Integer age = age(u);
            o.addProperty("createUserAge", age == null ? null : String.valueOf(age));
            o.addProperty("ipAddress", u.str("ipAddress"));
            o.addProperty("avatarFrame", u.str("avatarFrame"));
            o.addProperty("isFollow", c.user != null && c.store().follows(c.user.id, u.id) ? 1 : 0);
        }
        JsonObject t = type(typeOf(m));
        if (t != null) {
            o.addProperty("mateTypeName", t.get("name").getAsString());
            o.add("mateTypePic", t.get("icon"));
        }
        o.addProperty("commentCount", CommentApi.count(COMMENT_TYPE, String.valueOf(id)));
        o.addProperty("collectionCount", 0);
        o.addProperty("isCollection", 0);
        o.addProperty("isOfficialRecommend", 0);
        return o;
    }

    private static Object info(Call c) {
        JsonObject m = MATES.get(c.num("mateId", -1));
        if (m == null || m.get("deleted").getAsBoolean()) throw new ApiError(ApiError.NOT_THERE, "搭子不存在或已删除");
        if (c.user != null && hidden(c, m)) throw new ApiError(ApiError.NO_PERMISSION, "无法查看该搭子");
        m.addProperty("browseCount", m.get("browseCount").getAsLong() + 1);
        return record(c, m);
    }

    /** A mate of a user who blocked the caller, or whom the caller blocked. */
    private static boolean hidden(Call c, JsonObject m) {
        String by = m.get("createUserId").getAsString();
        return c.user != null && (c.store().blocked(by, c.user.id) || c.store().blocked(c.user.id, by));
    }

    /**
     * queryType 2: one user's mates (userId, else the caller's). queryType 1: everyone's, of a city,
     * a type (mateType, -1 for all) or holding a word (search). Newest first.
     */
    private static Object page(Call c) {
        Store.User me = c.me();
        int queryType = c.integer("queryType", 1);
        String userId = c.str("userId", me.id);
        String city = c.str("city");
        long mateType = c.num("mateType", -1);
        String word = c.str("search");
        List<JsonElement> out = new ArrayList<>();
        List<JsonObject> all = live();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject m = all.get(i);
            if (queryType == 2) {
                if (!m.get("createUserId").getAsString().equals(userId)) continue;
            } else {
                if (hidden(c, m)) continue;
                if (city != null && !sameCity(city, str(m, "city"))) continue;
                if (mateType != -1 && typeOf(m) != mateType) continue;
                if (word != null && !word.isEmpty() && !matches(c, m, word)) continue;
            }
            out.add(record(c, m));
        }
        return Store.page(out, c.current(), c.size(15));
    }

    private static boolean sameCity(String a, String b) {
        return b != null && a.replace("市", "").equals(b.replace("市", ""));
    }

    /** Mates with a place, nearest to (lat, lng) first, each with its distance in metres. */
    private static Object near(Call c) {
        c.me();
        if (!c.has("lat") || !c.has("lng")) throw new ApiError(ApiError.BAD_REQUEST, "缺少定位");
        double lat = Double.parseDouble(c.str("lat"));
        double lng = Double.parseDouble(c.str("lng"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : live()) {
            if (hidden(c, m) || str(m, "targetLatitude") == null || str(m, "targetLongitude") == null) continue;
            JsonObject o = record(c, m);
            o.addProperty("distance", (int) Math.round(metres(lat, lng,
                    m.get("targetLatitude").getAsDouble(), m.get("targetLongitude").getAsDouble())));
            list.add(o);
        }
        list.sort(Comparator.comparingInt(o -> o.get("distance").getAsInt()));
        return Store.page(new ArrayList<JsonElement>(list), c.current(), c.size(15));
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /**
     * MateRecommend: other users' mates, those of a type the caller has published first, then those
     * in the caller's city, then the newest; paged by a cursor (the offset of the next item).
     */
    private static Object recommend(Call c) {
        String me = c.user == null ? null : c.user.id;
        Set<Long> myTypes = new HashSet<>();
        for (JsonObject m : live())
            if (m.get("createUserId").getAsString().equals(me)) myTypes.add(typeOf(m));
        String myCity = c.user == null ? null : c.user.str("city") != null ? c.user.str("city") : c.user.str("region");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : live()) if (!m.get("createUserId").getAsString().equals(me) && !hidden(c, m)) list.add(m);
        list.sort(Comparator.<JsonObject>comparingInt(m -> myTypes.contains(typeOf(m)) ? 0 : 1)
                .thenComparingInt(m -> myCity != null && sameCity(myCity, str(m, "city")) ? 0 : 1)
                .thenComparing(m -> -m.get("createTimestamp").getAsLong()));
        int from = 0;
        try {
            from = Math.max(0, Integer.parseInt(c.str("cursor", "0")));
        } catch (NumberFormatException ignored) {
        }
        int size = c.size(15);
        JsonArray records = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) records.add(record(c, list.get(i)));
        JsonObject o = new JsonObject();
        o.add("list", records);
        o.addProperty("nextCursor", from + size < list.size() ? String.valueOf(from + size) : null);
        return o;
    }

    /**
     * Mates whose text, type name or place holds the title, newest first; timeType 1, 2, 3 keeps
     * those of the last 3, 7, 30 days. Each search word is counted for the hot keys.
     */
    private static Object search(Call c) {
        c.me();
        String title = c.str("title", "").trim();
        if (!title.isEmpty()) SEARCHES.merge(title, 1, Integer::sum);
        int timeType = c.integer("timeType", 0);
        long days = timeType == 1 ? 3 : timeType == 2 ? 7 : timeType == 3 ? 30 : 0;
        long since = days == 0 ? 0 : System.currentTimeMillis() - days * 24 * 3600 * 1000L;
        List<JsonElement> out = new ArrayList<>();
        List<JsonObject> all = live();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject m = all.get(i);
            if (hidden(c, m) || m.get("createTimestamp").getAsLong() < since) continue;
            if (!title.isEmpty() && !matches(c, m, title)) continue;
            out.add(record(c, m));
        }
        return Store.page(out, c.current(), c.size(10));
    }

    private static boolean matches(Call c, JsonObject m, String word) {
        JsonObject r = record(c, m);
        for (String f : new String[]{"content", "contentExpand", "mateTypeName", "building", "city", "district"})
            if (str(r, f) != null && str(r, f).contains(word)) return true;
        return false;
    }

    /** The ten words searched most often, most first. */
    private static Object hotKeys() {
        List<Map.Entry<String, Integer>> list = new ArrayList<>(SEARCHES.entrySet());
        list.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(10, list.size()); i++) out.add(list.get(i).getKey());
        return out;
    }

    /** The lengths the form counts to: the main text (type 1) and the expanded text (type 2). */
    static final int POLISH_MAX = 20, POLISH_EXPAND_MAX = 200;

    /**
     * The text polish ("AI" in the app): the stand-in has no language model, so it tidies the text
     * that was sent (spaces, repeated punctuation, an ending mark) and, for the main text (type 1),
     * adds the type, time and place the form holds that the text doesn't mention, each only while
     * the text stays within the length the form counts to (20, the expanded text 200).
     */
    private static Object polish(Call c) {
        c.me();
        int type = c.integer("type", 1);
        String text = (type == 2 ? c.str("contentExpand", "") : c.str("content", "")).trim();
        if (text.isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "润色内容不能为空");
        text = text.replaceAll("\\s+", " ").replaceAll("([，。！？!?,.])\\1+", "$1");
        int max = type == 2 ? POLISH_EXPAND_MAX : POLISH_MAX;
        if (!text.matches(".*[。！？!?.~～]$") && text.length() < max) text = text + "。";
        if (type == 1) {
            StringBuilder sb = new StringBuilder(text);
            JsonObject t = type(c.num("mateType", -1));
            String prefix = t == null ? null : "找" + t.get("name").getAsString() + "搭子：";
            if (prefix != null && !text.contains(t.get("name").getAsString()) && sb.length() + prefix.length() <= max) sb.insert(0, prefix);
            String time = c.str("startTimeStr");
            if (time != null && !time.isEmpty() && !text.contains(time) && sb.length() + time.length() + 3 <= max) sb.append("时间").append(time).append("。");
            String place = c.str("building");
            if (place != null && !place.isEmpty() && !text.contains(place) && sb.length() + place.length() + 4 <= max) sb.append("地点在").append(place).append("。");
            text = sb.toString();
        }
        return text.length() > max ? text.substring(0, max) : text;
    }

    // ---- cities ----

    /** CityData: every city that has a live mate (isCn by its country), the most mates first as hotCity. */
    private static Object cities(Call c) {
        Map<String, Integer> count = new LinkedHashMap<>();
        Map<String, Integer> cn = new HashMap<>();
        for (JsonObject m : live()) {
            String city = str(m, "city");
            if (city == null || city.isEmpty()) continue;
            city = city.replace("市", "");
            count.merge(city, 1, Integer::sum);
            String country = str(m, "country");
            cn.put(city, country == null || country.equals("中国") ? 1 : 0);
        }
        JsonArray all = new JsonArray();
        for (String city : count.keySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("city", city);
            o.addProperty("isCn", cn.get(city));
            all.add(o);
        }
        List<String> hot = new ArrayList<>(count.keySet());
        hot.sort((a, b) -> count.get(b) - count.get(a));
        JsonArray hotCity = new JsonArray();
        for (String city : hot.subList(0, Math.min(9, hot.size()))) hotCity.add(city);
        JsonObject o = new JsonObject();
        o.add("city", all);
        o.add("hotCity", hotCity);
        return o;
    }

    // ---- matching ----

    /** Other users the caller may meet: not blocked either way, not banned, of the gender asked ("M" / "F"). */
    private static List<Store.User> others(Call c) {
        Store.User me = c.me();
        String gender = c.str("gender", "");
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : c.store().users.values()) {
            if (u.id.equals(me.id) || u.banned || c.store().blocked(me.id, u.id) || c.store().blocked(u.id, me.id)) continue;
            if (!gender.isEmpty() && !gender.equals(u.str("gender"))) continue;
            list.add(u);
        }
        return list;
    }

    /** The soda-can bubbles: the next batch of others, so each shake shows different users. */
    private static Object bubbles(Call c) {
        Store.User me = c.me();
        List<Store.User> list = others(c);
        JsonArray out = new JsonArray();
        if (list.isEmpty()) return out;
        int shake = SHAKES.merge(me.id, 1, Integer::sum) - 1;
        int from = (shake * BUBBLES) % list.size();
        for (int i = 0; i < Math.min(BUBBLES, list.size()); i++) out.add(matchCard(list.get((from + i) % list.size())));
        return out;
    }

    /** The cards: the five others sharing most interest labels with the caller (then the same city). */
    private static Object matchCards(Call c) {
        Store.User me = c.me();
        Set<String> mine = labels(me);
        List<Store.User> list = others(c);
        list.sort(Comparator.<Store.User>comparingInt(u -> -common(mine, labels(u)))
                .thenComparingInt(u -> me.str("region") != null && me.str("region").equals(u.str("region")) ? 0 : 1));
        JsonArray out = new JsonArray();
        for (Store.User u : list.subList(0, Math.min(5, list.size()))) out.add(matchCard(u));
        return out;
    }

    private static int common(Set<String> a, Set<String> b) {
        int n = 0;
        for (String s : b) if (a.contains(s)) n++;
        return n;
    }

    /** The names of a user's interest labels (userLabels: InterestConfig.Label objects or names). */
    static Set<String> labels(Store.User u) {
        Set<String> out = new LinkedHashSet<>();
        JsonElement e = u.info.get("userLabels");
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement l : e.getAsJsonArray()) {
                if (l.isJsonObject() && l.getAsJsonObject().has("name")) out.add(l.getAsJsonObject().get("name").getAsString());
                else if (l.isJsonPrimitive()) out.add(l.getAsString());
            }
        } else {
            for (String s : e.getAsString().split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        }
        return out;
    }

    /** MateMatch. */
    private static JsonObject matchCard(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("nickName", u.nickName());
        o.addProperty("headPic", u.headPic());
        o.addProperty("gender", u.str("gender"));
        o.addProperty("age", age(u));
        o.addProperty("ipAddress", u.str("ipAddress"));
        o.addProperty("address", u.str("region"));
        o.addProperty("backgroundPic", u.str("backgroundPic"));
        o.addProperty("slogan", u.str("personSignature"));
        o.addProperty("userLabels", String.join(",", labels(u)));
        return o;
    }

    /** Whole years since the birthdate (yyyy-MM-dd...), or null without one. */
    static Integer age(Store.User u) {
        String b = u.str("birthdate");
        if (b == null || b.length() < 10) return null;
        try {
            return Period.between(LocalDate.parse(b.substring(0, 10)), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ---- wishes ----

    private static Object wishCreate(Call c) {
        Store.User me = c.me();
        if (WISHES.containsKey(me.id)) throw new ApiError(ApiError.BAD_REQUEST, "已许过心愿");
        JsonObject w = new JsonObject();
        w.addProperty("wishId", nextWishId++);
        w.addProperty("count", WISH_CHANGES);
        w.addProperty("createTime", System.currentTimeMillis());
        setWish(c, w);
        WISHES.put(me.id, w);
        return null;
    }

    /** Each change uses one of the WISH_CHANGES the wish has. */
    private static Object wishModify(Call c) {
        JsonObject w = WISHES.get(c.me().id);
        if (w == null) throw new ApiError(ApiError.NOT_THERE, "还没有心愿");
        if (w.get("count").getAsInt() <= 0) throw new ApiError(ApiError.BAD_REQUEST, "心愿修改次数已用完");
        setWish(c, w);
        w.addProperty("count", w.get("count").getAsInt() - 1);
        return null;
    }

    private static void setWish(Call c, JsonObject w) {
        String content = c.str("content", "").trim();
        if (content.isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "心愿不能为空");
        w.addProperty("content", content);
        JsonArray tags = new JsonArray();
        if (c.body.has("tags") && c.body.get("tags").isJsonArray())
            for (JsonElement t : c.body.get("tags").getAsJsonArray()) tags.add(t.getAsLong());
        w.add("tags", tags);
    }

    /**
     * WishMatch: the other users with a wish, most wish tags shared with the caller's wish first
     * (score: the share of the caller's tags they have, in percent), then the newest wishes.
     */
    private static Object wishMatch(Call c) {
        Store.User me = c.me();
        Set<Long> mine = wishTags(WISHES.get(me.id));
        List<Map.Entry<String, JsonObject>> list = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : WISHES.entrySet()) {
            Store.User u = c.store().user(e.getKey());
            if (u == null || u.id.equals(me.id) || u.banned || c.store().blocked(me.id, u.id) || c.store().blocked(u.id, me.id)) continue;
            list.add(e);
        }
        list.sort(Comparator.<Map.Entry<String, JsonObject>>comparingInt(e -> -shared(mine, wishTags(e.getValue())))
                .thenComparing(e -> -e.getValue().get("createTime").getAsLong()));
        List<JsonElement> out = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : list) {
            Store.User u = c.store().user(e.getKey());
            JsonObject w = e.getValue();
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.id);
            o.add("wishId", w.get("wishId"));
            o.addProperty("nickName", u.nickName());
            o.addProperty("headPic", u.headPic());
            o.addProperty("gender", u.str("gender"));
            o.addProperty("birthdate", u.str("birthdate"));
            o.addProperty("personSignature", u.str("personSignature"));
            o.addProperty("ipAddress", u.str("ipAddress"));
            o.add("createTime", w.get("createTime"));
            o.addProperty("score", mine.isEmpty() ? "0%" : shared(mine, wishTags(w)) * 100 / mine.size() + "%");
            o.addProperty("followCount", Store.setOf(c.store().follows, u.id).size());
            int fans = 0;
            for (Set<String> f : c.store().follows.values()) if (f.contains(u.id)) fans++;
            o.addProperty("fansCount", fans);
            o.addProperty("hasPassport", u.info.has("havePassport") ? u.info.get("havePassport").getAsInt() : 0);
            // The user's public notes with pictures (the row shows their first pictures).
            JsonArray notes = new JsonArray();
            int noteCount = 0;
            for (NotesApi.Note n : NotesApi.notesOf(u.id)) {
                if (n.anonymous == 1 || n.visibleType != 1) continue;
                noteCount++;
                if (n.pics == null || n.pics.isEmpty()) continue;
                JsonObject dto = new JsonObject();
                dto.addProperty("noteId", n.noteId);
                dto.addProperty("pics", n.pics);
                notes.add(dto);
            }
            o.addProperty("noteCount", noteCount);
            o.add("noteDtos", notes);
            JsonObject lastMate = null;
            for (JsonObject m : live()) if (m.get("createUserId").getAsString().equals(u.id)) lastMate = m;
            if (lastMate != null) {
                JsonObject dto = new JsonObject();
                dto.add("mateId", lastMate.get("mateId"));
                dto.add("content", lastMate.get("content"));
                o.add("mateDto", dto);
            }
            out.add(o);
        }
        return Store.page(out, c.current(), c.size(15));
    }

    private static Set<Long> wishTags(JsonObject w) {
        Set<Long> out = new HashSet<>();
        if (w != null) for (JsonElement t : w.getAsJsonArray("tags")) out.add(t.getAsLong());
        return out;
    }

    private static int shared(Set<Long> a, Set<Long> b) {
        int n = 0;
        for (Long t : b) if (a.contains(t)) n++;
        return n;
    }

    // ---- partners of a note ----

    /** ChatRoomInfo.Member of each partner of the note. */
    private static Object noteMates(Call c) {
        c.me();
        JsonArray out = new JsonArray();
        for (String id : NOTE_MATES.getOrDefault(c.need("noteId"), new LinkedHashSet<>())) {
            Store.User u = c.store().user(id);
            if (u == null) continue;
            JsonObject o = c.store().card(u);
            o.addProperty("gender", u.str("gender"));
            out.add(o);
        }
        return out;
    }

    /** Friends the caller invites (userIds, one or several, comma separated) become partners. */
    private static Object noteMateInvite(Call c) {
        Store.User me = c.me();
        Set<String> set = NOTE_MATES.computeIfAbsent(c.need("noteId"), k -> new LinkedHashSet<>());
        for (String id : c.need("userIds").split(",")) {
            id = id.trim();
            if (c.store().user(id) == null) throw new ApiError(ApiError.NOT_THERE, "用户不存在");
            if (!c.store().areFriends(me.id, id)) throw new ApiError(ApiError.BAD_REQUEST, "只能邀请好友");
            set.add(id);
        }
        return null;
    }

    /** status 1 joins the note's partners, -1 leaves them. */
    private static Object noteMateJoin(Call c) {
        Store.User me = c.me();
        Set<String> set = NOTE_MATES.computeIfAbsent(c.need("noteId"), k -> new LinkedHashSet<>());
        if (c.integer("status", 1) == 1) set.add(me.id);
        else set.remove(me.id);
        return null;
    }
}
