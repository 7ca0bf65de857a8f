/*
 * Notes live in the insertion-ordered NOTES map, with ids from a counter that register resets,
 * beside per-user maps of dislikes, opened notes, feed cursors and last places. Every read goes
 * through maySee, which checks ClubsApi, blocks and visibleType. Every note is shaped by record,
 * which shows ANONYMOUS_ID for anonymous authors, gets comment counts from CommentApi by
 * reflection (0 when that fails) and adds a haversine distance from the caller's last place. The
 * discover feed moves a per-user cursor 10 notes a call, and the other lists go through
 * Store.page. place() keeps header coordinates on create, recommend and radar, and skips 0,0 and
 * values it cannot parse.
 */
package ppsd.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the app's backend server (see Backend): notes and what is found around
 * them. Notes (NoteData.RecordsDTO) with likes, collections, visibility (1 everyone, 2 friends,
 * 3 only the author: others get 3016), anonymous authors, topics and places; the discover,
 * following, user and topic feeds; search of notes and users, suggestions and topics; the follow
 * list and @-list; user lookup by id or account id (the QR card) and the friend search; the
 * expert ranking and the radar map (notes and users in the map's bounds, per-city counts).
 * Comments are the comment area's (commentType 2); a note's commentCount is read from it.
 *
 * Where users are: the app sends its place (WGS-84) in the latitude / longitude headers of every
 * request; the last one of each user is kept.
 */
public final class NotesApi {

    /** The author id an anonymous note shows (the app hides follow and profile for it). */
    static final String ANONYMOUS_ID = "00000000";

    /** One note as the server keeps it. */
    public static final class Note {
        public long noteId;
        public String userId;
        public String title;
        public String content;
        public String pics;
        public String video;
        public Double latitude;
        public Double longitude;
        public String country;
        public String region;
        public String city;
        public String district;
        public String building;
        public String locationInfo;
        public List<String> tags = new ArrayList<>();
        public Long relationEventId;
        public int visibleType = 1;
        public int commentType = 1;
        public int anonymous;
        public int top;
        public long createTime;
        public final Set<String> likes = new LinkedHashSet<>();
        public final Set<String> collections = new LinkedHashSet<>();
    }

    /** Every note, by id, in the order they were published. */
    static final Map<Long, Note> NOTES = new LinkedHashMap<>();
    /** Notes each user doesn't want recommended again (/note/dislike). */
    static final Map<String, Set<Long>> DISLIKED = new HashMap<>();
    /** Notes each user has opened (/note/info), for the follow list's unread dot. */
    static final Map<String, Set<Long>> OPENED = new HashMap<>();
    /** How far each user has read the discover feed (/note/recommend without isFirstPage). */
    static final Map<String, Integer> FEED_CURSOR = new HashMap<>();
    /** The last place (WGS-84 latitude, longitude) each user's app reported. */
    static final Map<String, double[]> PLACES = new HashMap<>();
    private static long nextId = 1;
    private static final int FEED_BATCH = 10;
    private static final Pattern MENTION = Pattern.compile("\\[@([^\\]]+)]");

    private NotesApi() {
    }

    static void register() {
        NOTES.clear();
        DISLIKED.clear();
        OPENED.clear();
        FEED_CURSOR.clear();
        PLACES.clear();
        nextId = 1;

        Backend.route("/note/create", NotesApi::create);
        Backend.route("/note/modify", NotesApi::modify);
        Backend.route("/note/delete", NotesApi::delete);
        Backend.open("/note/info", NotesApi::info);
        Backend.route("/note/like", NotesApi::like);
        Backend.route("/note/collection", NotesApi::collect);
        Backend.route("/note/dislike", NotesApi::dislike);
        Backend.open("/note/recommend", NotesApi::recommend);
        Backend.route("/note/follow", NotesApi::followFeed);
        Backend.route("/note/mine", NotesApi::userNotes);
        Backend.open("/note/tag", NotesApi::byTag);
        Backend.open("/tag/page", NotesApi::searchTags);
        Backend.open("/tag_list", NotesApi::hotTags);
        Backend.open("/search/content", NotesApi::search);
        Backend.open("/search/extend", NotesApi::suggest);
        Backend.route("/interact/follow/list", NotesApi::followList);
        Backend.route("/interact/getAtUser", NotesApi::atList);
        Backend.route("/interact/info", NotesApi::userInfo);
        Backend.route("/friend/search", NotesApi::friendSearch);
        Backend.open("/expert/list", NotesApi::experts);
        Backend.open("/radar/next", NotesApi::radar);
        Backend.route("/radar/city", NotesApi::radarCity);
    }

    // ---- for tests and the other areas ----

    /** The notes of a user, newest first (anonymous ones included). */
    public static List<Note> notesOf(String userId) {
        List<Note> out = new ArrayList<>();
        for (Note n : NOTES.values()) if (n.userId.equals(userId)) out.add(0, n);
        return out;
    }

    public static Note note(long noteId) {
        return NOTES.get(noteId);
    }

    /** The likes a user's notes received. */
    public static int likesReceived(String userId) {
        int n = 0;
        for (Note note : NOTES.values()) if (note.userId.equals(userId)) n += note.likes.size();
        return n;
    }

    /**
     * FollowDefaultUser's lastReleaseTime and coverImageList: the user's latest public note time
     * and its first pictures (up to three notes); a user without notes: the sign-up time, none.
     */
    static void addRelease(JsonObject o, Store.User u) {
        JsonArray covers = new JsonArray();
        long last = u.info.get("registerTime").getAsLong();
        boolean first = true;
        for (Note n : notesOf(u.id)) {
            if (n.anonymous == 1 || n.visibleType != 1) continue;
            if (first) last = n.createTime;
            first = false;
            if (covers.size() < 3 && n.pics != null && !n.pics.isEmpty()) covers.add(n.pics.split("\\|\\|\\|")[0]);
        }
        o.addProperty("lastReleaseTime", last);
        o.add("coverImageList", covers);
    }

    // ---- notes ----

    private static Object create(Call c) {
        Store.User me = c.me();
        place(c);
        Note n = new Note();
        n.userId = me.id;
        apply(c, n);
        // A note for a club only (ClubsApi: members write there) may be text alone.
        boolean clubOnly = ClubsApi.clubOnly(c);
        if ((n.pics == null || n.pics.isEmpty()) && (n.video == null || n.video.isEmpty()) && !clubOnly)
            throw new ApiError(ApiError.BAD_REQUEST, "请至少上传一张图片");
        n.visibleType = range(c.integer("visibleType", 1), 1, 3);
        n.commentType = range(c.integer("commentType", 1), 1, 3);
        n.anonymous = c.integer("isAnonymous", 0) == 1 ? 1 : 0;
        n.noteId = nextId++;
        n.createTime = System.currentTimeMillis();
        NOTES.put(n.noteId, n);
        ClubsApi.noteCreated(c, n.noteId);
        return record(c, n);
    }

    /** The author changes the fields the request carries (text, pictures, place, pin, visibility, comments). */
    private static Object modify(Call c) {
        Note n = mine(c);
        apply(c, n);
        if (c.has("isTop")) n.top = c.integer("isTop", 0) == 1 ? 1 : 0;
        if (c.has("visibleType")) n.visibleType = range(c.integer("visibleType", 1), 1, 3);
        if (c.has("commentType")) n.commentType = range(c.integer("commentType", 1), 1, 3);
        return record(c, n);
    }

    private static Object delete(Call c) {
        // A club's admins delete its notes too (ClubsApi).
        Note n = NOTES.get(c.num("noteId", 0));
        if (n == null || !ClubsApi.manages(c, n.noteId)) n = mine(c);
        NOTES.remove(n.noteId);
        return null;
    }

    private static Object info(Call c) {
        Note n = visible(c, c.num("noteId", 0));
        if (c.user != null) ids(OPENED, c.user.id).add(n.noteId);
        if (c.user != null) MineApi.browsed(c.user.id, 2, String.valueOf(n.noteId));
        return record(c, n);
    }

    private static Object like(Call c) {
        Store.User me = c.me();
        Note n = visible(c, c.num("noteId", 0));
        if (n.userId.equals(me.id)) throw new ApiError(ApiError.BAD_REQUEST, "不能给自己的笔记点赞");
        if (c.integer("isLike", 1) == 1) n.likes.add(me.id);
        else n.likes.remove(me.id);
        return null;
    }

    private static Object collect(Call c) {
        Store.User me = c.me();
        Note n = visible(c, c.num("noteId", 0));
        if (n.userId.equals(me.id)) throw new ApiError(ApiError.BAD_REQUEST, "不能收藏自己的笔记");
        if (c.integer("isCollection", 1) == 1) n.collections.add(me.id);
        else n.collections.remove(me.id);
        return null;
    }

    /** noteIds: one id or several joined by ",". */
    private static Object dislike(Call c) {
        Store.User me = c.me();
        for (String id : c.need("noteIds").split(",")) {
            try {
                ids(DISLIKED, me.id).add(Long.parseLong(id.trim()));
            } catch (NumberFormatException e) {
                throw new ApiError(ApiError.BAD_REQUEST, "笔记不存在");
            }
        }
        return null;
    }

    // ---- feeds ----

    /**
     * The discover feed: every note the caller may see and hasn't disliked, newest first, one batch
     * at a time; isFirstPage starts it again.
     */
    private static Object recommend(Call c) {
        place(c);
        String me = c.user == null ? "" : c.user.id;
        List<Note> all = new ArrayList<>();
        for (Note n : newestFirst()) {
            if (!maySee(c, n) || ids(DISLIKED, me).contains(n.noteId)) continue;
            all.add(n);
        }
        int from = c.integer("isFirstPage", 0) == 1 ? 0 : FEED_CURSOR.getOrDefault(me, 0);
        int to = Math.min(all.size(), from + FEED_BATCH);
        FEED_CURSOR.put(me, to);
        JsonArray out = new JsonArray();
        for (int i = from; i < to; i++) out.add(record(c, all.get(i)));
        return out;
    }

    /** Notes of the users the caller follows, newest first. */
    private static Object followFeed(Call c) {
        Store.User me = c.me();
        List<JsonElement> out = new ArrayList<>();
        for (Note n : newestFirst())
            if (n.anonymous == 0 && c.store().follows(me.id, n.userId) && maySee(c, n)) out.add(record(c, n));
        return Store.page(out, c.current(), c.size(20));
    }

    /** friendId's notes (the caller's own without it): pinned first, then newest; others don't see anonymous ones. */
    private static Object userNotes(Call c) {
        Store.User me = c.me();
        String owner = c.str("friendId", c.str("userId", me.id));
        List<Note> list = new ArrayList<>();
        for (Note n : newestFirst()) {
            if (!n.userId.equals(owner) || !maySee(c, n)) continue;
            if (n.anonymous == 1 && !owner.equals(me.id)) continue;
            list.add(n);
        }
        list.sort(Comparator.comparingInt((Note n) -> -n.top));
        List<JsonElement> out = new ArrayList<>();
        for (Note n : list) out.add(record(c, n));
        return Store.page(out, c.current(), c.size(20));
    }

    private static Object byTag(Call c) {
        String tag = c.need("tagName").replaceFirst("^#", "");
        List<JsonElement> out = new ArrayList<>();
        for (Note n : newestFirst()) if (n.tags.contains(tag) && maySee(c, n)) out.add(record(c, n));
        return Store.page(out, c.current(), c.size(20));
    }

    // ---- topics and search ----

    /** Topics of visible notes, most used first. */
    private static List<String> tagsByUse(Call c) {
        Map<String, Integer> uses = new LinkedHashMap<>();
        for (Note n : newestFirst()) {
            if (!maySee(c, n)) continue;
            for (String t : n.tags) uses.merge(t, 1, Integer::sum);
        }
        List<String> tags = new ArrayList<>(uses.keySet());
        tags.sort((a, b) -> uses.get(b) - uses.get(a));
        return tags;
    }

    private static Object hotTags(Call c) {
        JsonArray out = new JsonArray();
        for (String t : tagsByUse(c).subList(0, Math.min(10, tagsByUse(c).size()))) out.add(t);
        return out;
    }

    /** SearchTagResult: topics containing search (all topics without it), most used first. */
    private static Object searchTags(Call c) {
        String q = c.str("search", "").trim();
        List<JsonElement> out = new ArrayList<>();
        for (String t : tagsByUse(c)) if (q.isEmpty() || t.contains(q)) out.add(new com.google.gson.JsonPrimitive(t));
        return Store.page(out, c.current(), c.size(12));
    }

    /**
     * SearchResultInfo by searchType (1 all, 2 users, 3 notes, 4 events): notes whose title, text
     * or topics hold search (or, with city, the notes in that city), users whose nickname holds it
     * or whose account id is it; "all" puts the users on top and pages the notes.
     */
    private static Object search(Call c) {
        int type = c.integer("searchType", 1);
        String city = c.str("city");
        String q = c.str("search", "").trim();
        JsonObject o = new JsonObject();
        List<JsonElement> notes = new ArrayList<>();
        for (Note n : newestFirst()) {
            if (!maySee(c, n)) continue;
            boolean hit = city != null ? city.equals(n.city) || (n.city != null && n.city.replace("市", "").equals(city.replace("市", "")))
                    : !q.isEmpty() && (contains(n.title, q) || contains(n.content, q) || n.tags.contains(q.replaceFirst("^#", "")));
            if (hit) notes.add(noteCard(c, n));
        }
        List<JsonElement> users = new ArrayList<>();
        if (city == null && !q.isEmpty()) {
            for (Store.User u : c.store().users.values()) {
                if (u.banned) continue;
                if (contains(u.nickName(), q) || q.equals(u.str("identifier"))) users.add(userCard(c, u));
            }
        }
        int size = c.size(20);
        switch (type) {
            case 2:
                o.add("userList", Store.page(users, c.current(), size));
                break;
            case 3:
                o.add("noteList", Store.page(notes, c.current(), size));
                break;
            case 4:
                o.add("eventList", Store.page(new ArrayList<JsonElement>(), c.current(), size));
                break;
            default:
                JsonArray top = new JsonArray();
                for (JsonElement u : users.subList(0, Math.min(3, users.size()))) top.add(u);
                o.add("topList", top);
                o.add("noteList", Store.page(notes, c.current(), size));
        }
        return o;
    }

    /** Suggestions while typing: note titles and topics (searchExtendType 1) or nicknames (4) holding search. */
    private static Object suggest(Call c) {
        String q = c.str("search", "").trim();
        int type = c.integer("searchExtendType", 1);
        Set<String> out = new LinkedHashSet<>();
        if (!q.isEmpty()) {
            if (type == 4) {
                for (Store.User u : c.store().users.values()) if (contains(u.nickName(), q)) out.add(u.nickName());
            } else if (type == 1) {
                for (Note n : newestFirst()) {
                    if (!maySee(c, n)) continue;
                    if (contains(n.title, q)) out.add(n.title);
                    for (String t : n.tags) if (t.contains(q)) out.add(t);
                }
            }
        }
        JsonArray arr = new JsonArray();
        for (String s : out) if (arr.size() < 10) arr.add(s);
        return arr;
    }

    // ---- people ----

    /** FollowUser: the users the caller follows, with a dot for notes of theirs not opened yet. */
    private static Object followList(Call c) {
        Store.User me = c.me();
        JsonArray out = new JsonArray();
        for (String id : Store.setOf(c.store().follows, me.id)) {
            Store.User u = c.store().user(id);
            if (u == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.id);
            o.addProperty("isFollow", true);
            o.addProperty("headPic", u.headPic());
            o.addProperty("nickName", u.nickName());
            o.addProperty("gender", u.str("gender"));
            int unread = 0;
            for (Note n : notesOf(u.id))
                if (n.anonymous == 0 && maySee(c, n) && !ids(OPENED, me.id).contains(n.noteId)) unread = 1;
            o.addProperty("hasUnreadNote", unread);
            out.add(o);
        }
        return out;
    }

    /** FriendResult: whom the caller can @: friends first, then the users the caller follows. */
    private static Object atList(Call c) {
        Store.User me = c.me();
        Set<String> ids = new LinkedHashSet<>(Store.setOf(c.store().friends, me.id));
        ids.addAll(Store.setOf(c.store().follows, me.id));
        List<JsonElement> out = new ArrayList<>();
        for (String id : ids) {
            Store.User u = c.store().user(id);
            if (u != null) out.add(friendRecord(u));
        }
        return Store.page(out, c.current(), c.size(20));
    }

    /**
     * PersonalHomeInfo of friendId / userId, or of the account id (identifier) a QR card carries:
     * a user who turned off being found by QR card isn't found that way.
     */
    private static Object userInfo(Call c) {
        Store store = c.store();
        Store.User me = c.me();
        Store.User u;
        if (c.has("identifier")) {
            u = byIdentifier(store, c.str("identifier"));
            if (u != null && flagOff(u, "isFindMeQrcode")) u = null;
        } else {
            u = store.user(c.str("friendId", c.str("userId", me.id)));
        }
        if (u == null || u.banned) throw new ApiError(ApiError.NOT_THERE, "用户不存在");
        JsonObject o = store.publicInfo(u);
        o.addProperty("isFollow", store.follows(me.id, u.id) ? 1 : 0);
        o.addProperty("isFriend", store.areFriends(me.id, u.id) ? 1 : 0);
        o.addProperty("isBlack", store.blocked(me.id, u.id) ? 1 : 0);
        o.addProperty("noteCount", notesOf(u.id).size());
        o.addProperty("totalLikeCount", likesReceived(u.id));
        return o;
    }

    /**
     * FriendResult for "add a friend": the user whose account id (isFindMeAccount) or phone number
     * (isFindMeMobile) is search; a user who turned that way off isn't found.
     */
    private static Object friendSearch(Call c) {
        Store store = c.store();
        String q = c.need("search").trim();
        List<JsonElement> out = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (u.banned) continue;
            boolean byAccount = q.equals(u.str("identifier")) && !flagOff(u, "isFindMeAccount");
            boolean byMobile = q.equals(u.str("mobile")) && !flagOff(u, "isFindMeMobile");
            if (byAccount || byMobile) out.add(friendRecord(u));
        }
        return Store.page(out, 1, 20);
    }

    /**
     * ExpertData: the users whose notes drew most likes, collections and comments (hot), best
     * first, up to 20; the caller's own entry comes once more with expertDescribe "我".
     */
    private static Object experts(Call c) {
        Map<String, Long> hot = new HashMap<>();
        for (Note n : NOTES.values())
            hot.merge(n.userId, (long) n.likes.size() + n.collections.size() + commentCount(n), Long::sum);
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Long> e : hot.entrySet()) if (e.getValue() > 0 && c.store().user(e.getKey()) != null) ids.add(e.getKey());
        ids.sort((a, b) -> Long.compare(hot.get(b), hot.get(a)));
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(20, ids.size()); i++)
            out.add(expert(c.store().user(ids.get(i)), hot.get(ids.get(i)), "第" + (i + 1) + "名"));
        if (c.user != null) out.add(expert(c.user, hot.getOrDefault(c.user.id, 0L), "我"));
        return out;
    }

    private static JsonObject expert(Store.User u, long hot, String describe) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("nickName", u.nickName());
        o.addProperty("headPic", u.headPic());
        o.addProperty("gender", u.str("gender"));
        o.addProperty("personSignature", u.str("personSignature"));
        o.addProperty("hot", hot);
        o.addProperty("expertDescribe", describe);
        o.addProperty("expertDescribe2", "笔记获赞 " + likesReceived(u.id));
        return o;
    }

    // ---- the radar map ----

    /**
     * RadarMapData inside the bounds (WGS-84): notes (radarType 4) with a place and users (5)
     * whose app reported one, without the caller and those who hid themselves (isInvisible);
     * displayType keeps one kind (0 or -1: both).
     */
    private static Object radar(Call c) {
        String me = c.user == null ? null : c.user.id;
        place(c);
        double[] box = bounds(c);
        // No filter chosen: 0 from the map tab, -1 from the map page (HomeMapActivity).
        int display = Math.max(0, c.integer("displayType", 0));
        JsonArray out = new JsonArray();
        if (display == 0 || display == 4) {
            for (Note n : newestFirst()) {
                if (n.latitude == null || n.longitude == null || !inside(box, n.latitude, n.longitude) || !maySee(c, n)) continue;
                JsonObject o = marker(c, 4, String.valueOf(n.noteId), n.latitude, n.longitude);
                Store.User a = c.store().user(n.userId);
                boolean anonymous = n.anonymous == 1;
                o.addProperty("title", n.title == null || n.title.isEmpty() ? n.content : n.title);
                o.addProperty("coverImage", n.pics == null ? null : n.pics.split("\\|\\|\\|")[0]);
                o.addProperty("headPic", anonymous || a == null ? null : a.headPic());
                o.addProperty("nickName", anonymous || a == null ? "匿名用户" : a.nickName());
                o.addProperty("building", n.building);
                o.addProperty("city", n.city);
                out.add(o);
            }
        }
        if (display == 0 || display == 5) {
            for (Map.Entry<String, double[]> e : PLACES.entrySet()) {
                Store.User u = c.store().user(e.getKey());
                if (u == null || u.id.equals(me) || u.banned) continue;
                if ("1".equals(u.str("isInvisible")) || !inside(box, e.getValue()[0], e.getValue()[1])) continue;
                JsonObject o = marker(c, 5, u.id, e.getValue()[0], e.getValue()[1]);
                o.addProperty("headPic", u.headPic());
                o.addProperty("nickName", u.nickName());
                o.addProperty("isPrivacy", "1".equals(u.str("isPrivacy")) ? 1 : 0);
                out.add(o);
            }
        }
        return out;
    }

    /** RadarMapData, one a city with visible notes inside the bounds: the notes' centre and their count. */
    private static Object radarCity(Call c) {
        double[] box = bounds(c);
        Map<String, List<Note>> byCity = new LinkedHashMap<>();
        for (Note n : NOTES.values()) {
            if (n.city == null || n.latitude == null || n.longitude == null || !maySee(c, n) || !inside(box, n.latitude, n.longitude)) continue;
            byCity.computeIfAbsent(n.city, k -> new ArrayList<>()).add(n);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<Note>> e : byCity.entrySet()) {
            double lat = 0, lng = 0;
            for (Note n : e.getValue()) {
                lat += n.latitude;
                lng += n.longitude;
            }
            JsonObject o = marker(c, 0, e.getKey(), lat / e.getValue().size(), lng / e.getValue().size());
            o.addProperty("city", e.getKey());
            o.addProperty("noteCount", e.getValue().size());
            o.addProperty("eventCount", 0);
            out.add(o);
        }
        return out;
    }

    private static JsonObject marker(Call c, int type, String targetId, double lat, double lng) {
        JsonObject o = new JsonObject();
        o.addProperty("radarType", type);
        o.addProperty("targetId", targetId);
        o.addProperty("latitude", lat);
        o.addProperty("longitude", lng);
        Integer d = distanceFrom(c, lat, lng);
        if (d != null) o.addProperty("distance", d);
        return o;
    }

    private static double[] bounds(Call c) {
        String[] keys = {"minLatitude", "maxLatitude", "minLongitude", "maxLongitude"};
        double[] b = new double[4];
        for (int i = 0; i < 4; i++) {
            String v = c.str(keys[i]);
            if (v == null) throw new ApiError(ApiError.BAD_REQUEST, "缺少参数 " + keys[i]);
            b[i] = Double.parseDouble(v);
        }
        return b;
    }

    private static boolean inside(double[] b, double lat, double lng) {
        return lat >= b[0] && lat <= b[1] && lng >= b[2] && lng <= b[3];
    }

    // ---- shapes and rules ----

    /** The fields a create or modify request may carry. */
    private static void apply(Call c, Note n) {
        for (String k : new String[]{"title", "content", "pics", "video", "country", "region", "city", "district", "building", "locationInfo"}) {
            if (!c.has(k)) continue;
            String v = c.str(k);
            switch (k) {
                case "title": n.title = v; break;
                case "content": n.content = v; break;
                case "pics": n.pics = v; break;
                case "video": n.video = v; break;
                case "country": n.country = v; break;
                case "region": n.region = v; break;
                case "city": n.city = v; break;
                case "district": n.district = v; break;
                case "building": n.building = v; break;
                default: n.locationInfo = v;
            }
        }
        if (c.has("latitude") && c.has("longitude")) {
            n.latitude = Double.parseDouble(c.str("latitude"));
            n.longitude = Double.parseDouble(c.str("longitude"));
        }
        if (c.has("tagList")) {
            n.tags.clear();
            JsonElement t = c.body.get("tagList");
            if (t.isJsonArray()) for (JsonElement e : t.getAsJsonArray()) n.tags.add(e.getAsString().replaceFirst("^#", ""));
        }
        if (c.has("relationEventId")) n.relationEventId = c.num("relationEventId", 0);
    }

    /** The note the caller wrote, or 3016 / not there. */
    private static Note mine(Call c) {
        Store.User me = c.me();
        Note n = NOTES.get(c.num("noteId", 0));
        if (n == null) throw new ApiError(ApiError.NOT_THERE, "笔记不存在");
        if (!n.userId.equals(me.id)) throw new ApiError(ApiError.NO_PERMISSION, "无权操作该笔记");
        return n;
    }

    /** The note, when the caller may see it: 3016 otherwise. */
    private static Note visible(Call c, long noteId) {
        Note n = NOTES.get(noteId);
        if (n == null) throw new ApiError(ApiError.NOT_THERE, "笔记不存在");
        if (!maySee(c, n)) throw new ApiError(ApiError.NO_PERMISSION, "无权查看该笔记");
        return n;
    }

    /** Visibility: 1 everyone, 2 the author's friends, 3 only the author; blocked viewers see nothing. */
    static boolean maySee(Call c, Note n) {
        if (ClubsApi.hides(c, n.noteId, n.userId)) return false;
        String me = c.user == null ? null : c.user.id;
        if (n.userId.equals(me)) return true;
        if (me != null && c.store().blocked(n.userId, me)) return false;
        switch (n.visibleType) {
            case 2: return me != null && c.store().areFriends(n.userId, me);
            case 3: return false;
            default: return true;
        }
    }

    /** NoteData.RecordsDTO as the caller sees it. */
    static JsonObject record(Call c, Note n) {
        Store store = c.store();
        String me = c.user == null ? null : c.user.id;
        Store.User author = store.user(n.userId);
        boolean anonymous = n.anonymous == 1;
        JsonObject o = new JsonObject();
        o.addProperty("noteId", n.noteId);
        o.addProperty("visibleType", n.visibleType);
        o.addProperty("commentType", n.commentType);
        o.addProperty("isCreate", n.userId.equals(me) ? 1 : 0);
        o.addProperty("isAnonymous", n.anonymous);
        o.addProperty("createUserId", anonymous ? ANONYMOUS_ID : n.userId);
        o.addProperty("createNickName", anonymous ? "匿名用户" : author == null ? null : author.nickName());
        o.addProperty("createHeadPic", anonymous || author == null ? null : author.headPic());
        o.addProperty("title", n.title);
        o.addProperty("content", n.content);
        o.addProperty("pics", n.pics);
        // An image note has an empty video (the share sheet offers editing for those only).
        o.addProperty("video", n.video == null ? "" : n.video);
        o.addProperty("isTop", n.top);
        o.addProperty("isLike", me != null && n.likes.contains(me) ? 1 : 0);
        o.addProperty("likeCount", n.likes.size());
        o.addProperty("isCollection", me != null && n.collections.contains(me) ? 1 : 0);
        o.addProperty("collectionCount", n.collections.size());
        o.addProperty("commentCount", commentCount(n));
        o.addProperty("isFollow", !anonymous && me != null && store.follows(me, n.userId) ? 1 : 0);
        o.addProperty("createTimestamp", n.createTime);
        o.addProperty("activeTime", n.createTime);
        if (n.latitude != null) {
            o.addProperty("latitude", n.latitude);
            o.addProperty("longitude", n.longitude);
            o.addProperty("location", n.building);
            Integer d = distanceFrom(c, n.latitude, n.longitude);
            if (d != null) o.addProperty("distance", String.valueOf(d));
        }
        for (String[] kv : new String[][]{{"country", n.country}, {"region", n.region}, {"city", n.city},
                {"district", n.district}, {"building", n.building}, {"locationInfo", n.locationInfo}})
            if (kv[1] != null) o.addProperty(kv[0], kv[1]);
        JsonArray tags = new JsonArray();
        for (String t : n.tags) tags.add(t);
        o.add("tagList", tags);
        if (n.relationEventId != null && n.relationEventId != 0) {
            o.addProperty("relationEventId", n.relationEventId);
            JsonObject ev = EventsApi.event(n.relationEventId);
            if (ev != null && ev.has("title")) o.add("relationEventName", ev.get("title"));
        }
        o.add("atList", mentions(store, n.content));
        ClubsApi.noteFields(n.noteId, o);
        return o;
    }

    /** AtUserData of the users the text mentions as "[@userId]". */
    static JsonArray mentions(Store store, String text) {
        JsonArray out = new JsonArray();
        if (text == null) return out;
        Matcher m = MENTION.matcher(text);
        Set<String> seen = new HashSet<>();
        while (m.find()) {
            Store.User u = store.user(m.group(1));
            if (u == null || !seen.add(u.id)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.id);
            o.addProperty("nickName", u.nickName());
            o.addProperty("headPic", u.headPic());
            out.add(o);
        }
        return out;
    }

    /** NoteList.Record (a search result card). */
    private static JsonObject noteCard(Call c, Note n) {
        JsonObject r = record(c, n);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"noteId", "title", "content", "pics", "video", "createUserId", "createNickName", "createHeadPic", "isLike", "likeCount"})
            if (r.has(k)) o.add(k, r.get(k));
        return o;
    }

    /** UserList.Record. */
    private static JsonObject userCard(Call c, Store.User u) {
        Store store = c.store();
        String me = c.user == null ? null : c.user.id;
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("nickName", u.nickName());
        o.addProperty("headPic", u.headPic());
        o.addProperty("personSignature", u.str("personSignature"));
        o.addProperty("identifier", u.str("identifier"));
        int fans = 0;
        for (Set<String> s : store.follows.values()) if (s.contains(u.id)) fans++;
        o.addProperty("fansCount", fans);
        o.addProperty("followCount", Store.setOf(store.follows, u.id).size());
        o.addProperty("noteCount", notesOf(u.id).size());
        o.addProperty("isFollow", me != null && store.follows(me, u.id) ? 1 : 0);
        o.addProperty("isFriend", me != null && store.areFriends(me, u.id) ? 1 : 0);
        return o;
    }

    /** FriendResult.Record. */
    private static JsonObject friendRecord(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("nickName", u.nickName());
        o.addProperty("headPic", u.headPic());
        o.addProperty("personSignature", u.str("personSignature"));
        return o;
    }

    private static Store.User byIdentifier(Store store, String identifier) {
        for (Store.User u : store.users.values()) if (identifier != null && identifier.equals(u.str("identifier"))) return u;
        return null;
    }

    /** A 1/0 privacy switch the user turned off (0); unset counts as on. */
    private static boolean flagOff(Store.User u, String key) {
        return "0".equals(u.str(key));
    }

    private static Set<Long> ids(Map<String, Set<Long>> map, String userId) {
        return map.computeIfAbsent(userId, k -> new HashSet<>());
    }

    private static List<Note> newestFirst() {
        List<Note> list = new ArrayList<>(NOTES.values());
        java.util.Collections.reverse(list);
        return list;
    }

    private static boolean contains(String s, String q) {
        return s != null && s.contains(q);
    }

    private static int range(int v, int lo, int hi) {
        return v < lo || v > hi ? lo : v;
    }

    /** The comment area's count of a note's comments (commentType 2), when that area is there. */
    static int commentCount(Note n) {
        try {
            Method m = Class.forName("ppsd.backend.CommentApi").getMethod("count", int.class, String.class);
            return (Integer) m.invoke(null, 2, String.valueOf(n.noteId));
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /** Keeps the place the caller's app reported in its headers. */
    private static void place(Call c) {
        if (c.user == null) return;
        try {
            String lat = c.header("latitude"), lng = c.header("longitude");
            if (lat == null || lng == null) return;
            double a = Double.parseDouble(lat), b = Double.parseDouble(lng);
            if (a != 0 || b != 0) PLACES.put(c.user.id, new double[]{a, b});
        } catch (NumberFormatException ignored) {
            // no place this time
        }
    }

    /** Metres from the caller's last reported place, when there is one. */
    private static Integer distanceFrom(Call c, double lat, double lng) {
        double[] p = c.user == null ? null : PLACES.get(c.user.id);
        if (p == null) return null;
        double r = 6371000, dLat = Math.toRadians(lat - p[0]), dLng = Math.toRadians(lng - p[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(p[0])) * Math.cos(Math.toRadians(lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(2 * r * Math.asin(Math.sqrt(h)));
    }
}
