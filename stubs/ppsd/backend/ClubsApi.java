package ppsd.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's backend server (see Backend): clubs. Creating a club (open to
 * users with enough fans and organized events, the thresholds /club/config reports), its home
 * (info, announcement, members, counts, unread marks), joining by application that an admin
 * reviews, members, admins, the blacklist, kicks, transfer, quitting and dissolving; the club's
 * notes (notes sent with relationClubId, kept by the notes area: they wait for an admin's review
 * unless an admin wrote them, admins pin them until a deadline, and one not synced to the
 * author's home, isPublic 0, shows in the club only), the club's questions ("posts",
 * /club/post/*, commented as commentType 3) and the club's events (events with relationClubId,
 * kept by the events area). Club notices (NoticeApi, 6 notes, 7 questions): to the owner and
 * admins when a member's note waits for review or a question is posted, to the author when a note
 * is reviewed or pinned and when a question is liked.
 *
 * Roles as the app reads them: 1 owner, 2 admin, 3 member; below 3 manages. A member's
 * auditStatus (in /club/mine) is 0 while the application waits and 2 once joined; a note's is 0
 * while it waits, 2 once let in, -2 when turned down.
 */
public final class ClubsApi {

    static final int OWNER = 1, ADMIN = 2, MEMBER = 3;
    static final int PENDING = 0, JOINED = 2;
    /** ClubActivity closes the screen on this code: the club is gone. */
    static final int CLUB_GONE = 2048;

    static final class Member {
        String userId;
        int role = MEMBER;
        int status = PENDING;
        long applyTime, joinTime;
    }

    static final class Club {
        long id;
        String name, avatar, slogan, intro, noticeText, noticePic, identifier;
        String ownerId;
        long createTime, noticeTime;
        boolean deleted;
        final Map<String, Member> members = new LinkedHashMap<>();
        final Set<String> blacklist = new LinkedHashSet<>();
        /** When each member last opened the club's questions and its events. */
        final Map<String, Long> seenPosts = new LinkedHashMap<>(), seenEvents = new LinkedHashMap<>();

        Member joined(String userId) {
            Member m = members.get(userId);
            return m != null && m.status == JOINED ? m : null;
        }

        int role(String userId) {
            Member m = joined(userId);
            return m == null ? MEMBER : m.role;
        }

        List<Member> joinedMembers() {
            List<Member> out = new ArrayList<>();
            for (Member m : members.values()) if (m.status == JOINED) out.add(m);
            return out;
        }
    }

    /** A question asked in a club. */
    static final class Post {
        long id, clubId, createTime;
        String userId, question;
        boolean deleted;
        final Set<String> likes = new LinkedHashSet<>();
    }

    /** A note in a club. */
    static final class ClubNote {
        long noteId, clubId, createTime, topDeadline;
        String userId;
        int auditStatus;
        boolean isPublic;

        boolean pinned() {
            return auditStatus == APPROVED && topDeadline > System.currentTimeMillis();
        }
    }

    static final int APPROVED = 2, REJECTED = -2;

    static final Map<Long, Club> CLUBS = new LinkedHashMap<>();
    static final Map<Long, ClubNote> NOTES = new LinkedHashMap<>();
    static final Map<Long, Post> POSTS = new LinkedHashMap<>();
    /** The creation thresholds (/club/config): fans, and events organized. */
    static long needFans, needEvents;
    private static long nextClubId, nextPostId;

    private ClubsApi() {
    }

    static void register() {
        CLUBS.clear();
        POSTS.clear();
        NOTES.clear();
        // As the app's own wording before /club/config answers: 500 fans, 10 events.
        needFans = 500;
        needEvents = 10;
        nextClubId = 1001;
        nextPostId = 1;

        Backend.route("/club/config", ClubsApi::config);
        Backend.route("/club/create", ClubsApi::create);
        Backend.route("/club/info", ClubsApi::info);
        Backend.route("/club/simple_info", ClubsApi::simpleInfo);
        Backend.route("/club/modify", ClubsApi::modify);
        Backend.route("/club/delete", ClubsApi::dissolve);
        Backend.route("/club/join", ClubsApi::join);
        Backend.route("/club/quit", ClubsApi::quit);
        Backend.route("/club/mine", ClubsApi::mine);
        Backend.route("/club/hot", ClubsApi::hot);
        Backend.route("/club/find", ClubsApi::find);
        Backend.route("/club/transfer", ClubsApi::transfer);
        Backend.route("/club/member/list", ClubsApi::members);
        Backend.route("/club/member/audit_list", ClubsApi::applications);
        Backend.route("/club/member/audit", ClubsApi::review);
        Backend.route("/club/member/kick", ClubsApi::kick);
        Backend.route("/club/member/admin", ClubsApi::adminSet);
        Backend.route("/club/note/list", ClubsApi::notes);
        Backend.route("/club/note/audit", ClubsApi::reviewNote);
        Backend.route("/club/note/top", ClubsApi::pin);
        Backend.route("/club/post/create", ClubsApi::createPost);
        Backend.route("/club/post/list", ClubsApi::posts);
        Backend.route("/club/post/info", ClubsApi::postInfo);
        Backend.route("/club/post/like", ClubsApi::likePost);
        Backend.route("/club/post/delete", ClubsApi::deletePost);
        Backend.route("/club/event/list", ClubsApi::events);
    }

    // ---- for tests ----

    /** Sets the creation thresholds /club/config reports and /club/create enforces. */
    public static void thresholds(long fans, long events) {
        Backend.locked(() -> {
            needFans = fans;
            needEvents = events;
            return null;
        });
    }

    /** A club as its owner sees it (/club/info), or null when there is none by that name. */
    public static JsonObject clubNamed(String name) {
        return Backend.locked(() -> {
            for (Club k : CLUBS.values()) if (!k.deleted && k.name.equals(name)) return info(Backend.store(), k, k.ownerId);
            return null;
        });
    }

    /** The user's role in the club (1, 2, 3), 0 when not a member, -1 while the application waits. */
    public static int roleOf(long clubId, String userId) {
        return Backend.locked(() -> {
            Club k = CLUBS.get(clubId);
            Member m = k == null ? null : k.members.get(userId);
            return m == null ? 0 : m.status == PENDING ? -1 : m.role;
        });
    }

    public static boolean blacklisted(long clubId, String userId) {
        return Backend.locked(() -> CLUBS.containsKey(clubId) && CLUBS.get(clubId).blacklist.contains(userId));
    }

    /** The questions of a club, as their texts. */
    public static List<String> questions(long clubId) {
        return Backend.locked(() -> {
            List<String> out = new ArrayList<>();
            for (Post p : POSTS.values()) if (p.clubId == clubId && !p.deleted) out.add(p.question);
            return out;
        });
    }

    /** The review state of a note in a club (0, 2, -2), or null when it is in none. */
    public static Integer noteStatus(long noteId) {
        return Backend.locked(() -> NOTES.containsKey(noteId) ? NOTES.get(noteId).auditStatus : null);
    }

    /** Until when a club note is pinned, 0 when it is not. */
    public static long pinnedUntil(long noteId) {
        return Backend.locked(() -> NOTES.containsKey(noteId) && NOTES.get(noteId).pinned() ? NOTES.get(noteId).topDeadline : 0L);
    }

    // ---- the notes area's hooks (NotesApi) ----

    /**
     * /note/create with relationClubId: only the club's members write there (3016 otherwise).
     * True when the note is for the club only (isPublic 0), which may then be text alone.
     */
    static boolean clubOnly(Call c) {
        if (!c.has("relationClubId")) return false;
        Club k = live(c, c.num("relationClubId", 0));
        if (k.joined(c.me().id) == null) throw new ApiError(ApiError.NO_PERMISSION, "加入俱乐部后才能发布");
        return c.integer("isPublic", 1) == 0;
    }

    /** Files a new note under its club; an admin's note needs no review. */
    static void noteCreated(Call c, long noteId) {
        if (!c.has("relationClubId")) return;
        Club k = live(c, c.num("relationClubId", 0));
        ClubNote cn = new ClubNote();
        cn.noteId = noteId;
        cn.clubId = k.id;
        cn.userId = c.me().id;
        cn.createTime = System.currentTimeMillis();
        cn.isPublic = c.integer("isPublic", 1) != 0;
        cn.auditStatus = k.role(cn.userId) < MEMBER ? APPROVED : PENDING;
        NOTES.put(noteId, cn);
        if (cn.auditStatus == PENDING) {
            NotesApi.Note n = NotesApi.note(noteId);
            JsonObject d = notice(c, k, 1, "发布了帖子，等待审核");
            d.addProperty("noteId", noteId);
            d.addProperty("title", n == null ? "" : n.title);
            noticeManagers(k, cn.userId, 6, c.me().nickName() + "发布了帖子，等待审核", d);
        }
    }

    /** A club notice (6-8) to the club's owner and admins, the one who acted left out. */
    private static void noticeManagers(Club k, String actor, int noticeType, String title, JsonObject d) {
        for (Member m : k.joinedMembers())
            if (m.role < MEMBER && !m.userId.equals(actor)) NoticeApi.add(m.userId, noticeType, title, d.deepCopy());
    }

    /** The caller manages the club the note is in. */
    static boolean manages(Call c, long noteId) {
        ClubNote cn = NOTES.get(noteId);
        Club k = cn == null ? null : CLUBS.get(cn.clubId);
        return k != null && !k.deleted && c.user != null && k.role(c.user.id) < MEMBER;
    }

    /** The paths that open one note; every other path that lists notes is a feed. */
    private static final Set<String> ONE_NOTE = new LinkedHashSet<>(java.util.Arrays.asList(
            "/note/info", "/note/like", "/note/collection", "/note/dislike", "/note/delete", "/note/modify", "/note/create"));

    /**
     * A club note the caller may not see here: one waiting for review or turned down (only its
     * author and the club's admins see it), and in the feeds one kept to the club (isPublic 0) or
     * not let in.
     */
    static boolean hides(Call c, long noteId, String authorId) {
        ClubNote cn = NOTES.get(noteId);
        if (cn == null) return false;
        String me = c.user == null ? null : c.user.id;
        boolean club = ONE_NOTE.contains(c.path) || c.path.startsWith("/club/");
        if (cn.auditStatus != APPROVED && !authorId.equals(me) && !manages(c, noteId)) return true;
        return !club && (!cn.isPublic || cn.auditStatus != APPROVED);
    }

    /** The club fields of a note's record (NoteData.RecordsDTO). */
    static void noteFields(long noteId, JsonObject o) {
        ClubNote cn = NOTES.get(noteId);
        Club k = cn == null ? null : CLUBS.get(cn.clubId);
        if (k == null) return;
        o.addProperty("relationClubId", k.id);
        o.addProperty("clubId", k.id);
        o.addProperty("clubName", k.name);
        o.addProperty("clubAvatar", k.avatar);
    }

    // ---- clubs ----

    /** The thresholds and where the caller stands (Club: needFansCount, needEventCount, fansCount, eventCount). */
    private static Object config(Call c) {
        Store.User me = c.me();
        JsonObject o = new JsonObject();
        o.addProperty("needFansCount", needFans);
        o.addProperty("needEventCount", needEvents);
        o.addProperty("fansCount", fans(c.store(), me.id));
        o.addProperty("eventCount", EventsApi.organizedBy(me.id));
        return o;
    }

    private static Object create(Call c) {
        Store.User me = c.me();
        if (fans(c.store(), me.id) < needFans || EventsApi.organizedBy(me.id) < needEvents)
            throw new ApiError(ApiError.NO_PERMISSION, "粉丝量达到" + needFans + "，活动超过" + needEvents + "次才可创建俱乐部");
        String name = c.need("clubName").trim();
        String slogan = c.need("clubSlogan").trim();
        if (length(name) < 4 || length(name) > 10) throw new ApiError(ApiError.BAD_REQUEST, "4-10字的名称，是最棒哒");
        if (length(slogan) < 4 || length(slogan) > 20) throw new ApiError(ApiError.BAD_REQUEST, "4-20字的口号，是最棒哒");
        if (named(name) != null) throw new ApiError(ApiError.BAD_REQUEST, "俱乐部名称已存在");
        Club k = new Club();
        k.id = nextClubId++;
        k.name = name;
        k.slogan = slogan;
        k.intro = c.str("clubIntro", "");
        k.avatar = c.need("clubAvatar");
        k.ownerId = me.id;
        k.createTime = System.currentTimeMillis();
        k.identifier = String.valueOf(100000 + k.id * 37 % 900000);
        Member owner = new Member();
        owner.userId = me.id;
        owner.role = OWNER;
        owner.status = JOINED;
        owner.applyTime = owner.joinTime = k.createTime;
        k.members.put(me.id, owner);
        CLUBS.put(k.id, k);
        return null;
    }

    /** The club home. */
    private static Object info(Call c) {
        Club k = live(c, c.num("clubId", 0));
        return info(c.store(), k, c.me().id);
    }

    private static Object simpleInfo(Call c) {
        Club k = live(c, c.num("clubId", 0));
        return brief(k, c.me().id);
    }

    /** Admins change the club's texts, picture and announcement (empty text and picture: no announcement). */
    private static Object modify(Call c) {
        Club k = live(c, c.num("clubId", 0));
        manager(k, c.me().id);
        if (c.has("clubName")) {
            String name = c.str("clubName").trim();
            if (length(name) < 4 || length(name) > 10) throw new ApiError(ApiError.BAD_REQUEST, "4-10字的名称，是最棒哒");
            Club other = named(name);
            if (other != null && other != k) throw new ApiError(ApiError.BAD_REQUEST, "俱乐部名称已存在");
            k.name = name;
        }
        if (c.has("clubSlogan")) {
            String slogan = c.str("clubSlogan").trim();
            if (length(slogan) < 4 || length(slogan) > 20) throw new ApiError(ApiError.BAD_REQUEST, "4-20字的口号，是最棒哒");
            k.slogan = slogan;
        }
        if (c.has("clubIntro")) k.intro = c.str("clubIntro");
        if (c.has("clubAvatar") && !c.str("clubAvatar").isEmpty()) k.avatar = c.str("clubAvatar");
        if (c.has("noticeText") || c.has("noticePic")) {
            k.noticeText = c.str("noticeText", "");
            k.noticePic = c.str("noticePic", "");
            k.noticeTime = System.currentTimeMillis();
        }
        return null;
    }

    /** Only the owner dissolves the club. */
    private static Object dissolve(Call c) {
        Club k = live(c, c.num("clubId", 0));
        if (k.role(c.me().id) != OWNER) throw new ApiError(ApiError.NO_PERMISSION, "只有主理人可以解散俱乐部");
        k.deleted = true;
        return null;
    }

    /** An application that the club's admins review; the blacklisted can't apply. */
    private static Object join(Call c) {
        Club k = live(c, c.num("clubId", 0));
        String me = c.me().id;
        if (k.blacklist.contains(me)) throw new ApiError(ApiError.NO_PERMISSION, "你已被该俱乐部拉黑");
        Member m = k.members.get(me);
        if (m != null && m.status == JOINED) throw new ApiError(ApiError.BAD_REQUEST, "你已加入该俱乐部");
        if (m != null) throw new ApiError(ApiError.BAD_REQUEST, "已提交申请，请等待主理人审核");
        m = new Member();
        m.userId = me;
        m.applyTime = System.currentTimeMillis();
        k.members.put(me, m);
        return new JsonArray();
    }

    /** Members and admins leave; the owner transfers or dissolves instead. */
    private static Object quit(Call c) {
        Club k = live(c, c.num("clubId", 0));
        String me = c.me().id;
        Member m = k.joined(me);
        if (m == null) throw new ApiError(ApiError.BAD_REQUEST, "你不是该俱乐部成员");
        if (m.role == OWNER) throw new ApiError(ApiError.NO_PERMISSION, "主理人不能退出俱乐部，请先转让");
        k.members.remove(me);
        return null;
    }

    /** The clubs the caller joined or applied to (auditStatus 2 or 0), with its role and a few latest notes. */
    private static Object mine(Call c) {
        String me = c.me().id;
        JsonArray out = new JsonArray();
        for (Club k : CLUBS.values()) {
            Member m = k.members.get(me);
            if (k.deleted || m == null) continue;
            JsonObject o = card(c.store(), k, me);
            o.addProperty("auditStatus", m.status);
            JsonArray latest = new JsonArray();
            for (ClubNote cn : clubNotes(k, APPROVED)) {
                if (latest.size() == 3) break;
                latest.add(NotesApi.record(c, NotesApi.note(cn.noteId)));
            }
            o.add("noteList", latest);
            out.add(o);
        }
        return out;
    }

    /** The ten clubs with the most members. */
    private static Object hot(Call c) {
        String me = c.me().id;
        List<Club> list = liveClubs();
        list.sort((a, b) -> b.joinedMembers().size() - a.joinedMembers().size());
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(10, list.size()); i++) out.add(card(c.store(), list.get(i), me));
        return out;
    }

    /** Every club, newest first, one page at a time (ClubList). */
    private static Object find(Call c) {
        String me = c.me().id;
        List<JsonElement> all = new ArrayList<>();
        List<Club> list = liveClubs();
        for (int i = list.size() - 1; i >= 0; i--) all.add(card(c.store(), list.get(i), me));
        return Store.page(all, c.current(), c.size(20));
    }

    /** The owner hands the club to a member, and stays on as a member. */
    private static Object transfer(Call c) {
        Club k = live(c, c.num("clubId", 0));
        Store.User me = c.me();
        if (k.role(me.id) != OWNER) throw new ApiError(ApiError.NO_PERMISSION, "只有主理人可以转让俱乐部");
        Member to = k.joined(c.need("userId"));
        if (to == null) throw new ApiError(ApiError.BAD_REQUEST, "对方不是该俱乐部成员");
        if (to.userId.equals(me.id)) throw new ApiError(ApiError.BAD_REQUEST, "不能转让给自己");
        to.role = OWNER;
        k.joined(me.id).role = MEMBER;
        k.ownerId = to.userId;
        return null;
    }

    // ---- members ----

    /**
     * Joined members, owner first, then admins, then members by joining time; "role" narrows to
     * one role. isBlack 1 lists the club's blacklist instead (BlackListActivity).
     */
    private static Object members(Call c) {
        Club k = live(c, c.num("clubId", 0));
        c.me();
        if (c.integer("isBlack", 0) == 1) {
            List<JsonElement> out = new ArrayList<>();
            for (String id : k.blacklist) {
                Store.User u = c.store().user(id);
                JsonObject o = u == null ? new JsonObject() : c.store().card(u);
                o.addProperty("userId", id);
                o.addProperty("isBlack", 1);
                out.add(o);
            }
            return Store.page(out, c.current(), c.size(20));
        }
        int role = c.integer("role", 0);
        List<Member> list = k.joinedMembers();
        list.sort((a, b) -> a.role != b.role ? a.role - b.role : Long.compare(a.joinTime, b.joinTime));
        List<JsonElement> out = new ArrayList<>();
        for (Member m : list) if (role == 0 || m.role == role) out.add(member(c.store(), m));
        return Store.page(out, c.current(), c.size(20));
    }

    /** The applications waiting for review, oldest first (admins only). */
    private static Object applications(Call c) {
        Club k = live(c, c.num("clubId", 0));
        manager(k, c.me().id);
        List<JsonElement> out = new ArrayList<>();
        for (Member m : k.members.values()) if (m.status == PENDING) {
            JsonObject o = member(c.store(), m);
            o.addProperty("status", 0); // waiting, as ClubAuditUserActivity reads it
            out.add(o);
        }
        return Store.page(out, c.current(), c.size(10));
    }

    /** status 1 lets the applicant in, -1 turns the application down. */
    private static Object review(Call c) {
        Club k = live(c, c.num("clubId", 0));
        manager(k, c.me().id);
        Member m = k.members.get(c.need("userId"));
        if (m == null || m.status != PENDING) throw new ApiError(ApiError.NOT_THERE, "该申请已处理");
        int status = c.integer("status", 0);
        if (status == 1) {
            m.status = JOINED;
            m.joinTime = System.currentTimeMillis();
        } else if (status == -1) {
            k.members.remove(m.userId);
        } else {
            throw new ApiError(ApiError.BAD_REQUEST, "审核状态不对");
        }
        return null;
    }

    /** Admins remove members below their own role (userIds: one id or several joined by ","). */
    private static Object kick(Call c) {
        Club k = live(c, c.num("clubId", 0));
        String me = c.me().id;
        int mine = manager(k, me);
        for (String id : ids(c.need("userIds"))) {
            Member m = k.joined(id);
            if (m == null) continue;
            if (m.role <= mine) throw new ApiError(ApiError.NO_PERMISSION, "无权移除该成员");
            k.members.remove(id);
        }
        return null;
    }

    /**
     * With isBlack: 1 puts the users on the club's blacklist (they leave the club), 0 takes them
     * off; admins may do it to those below their role. With role: the owner makes members admins
     * (2) or plain members again (3).
     */
    private static Object adminSet(Call c) {
        Club k = live(c, c.num("clubId", 0));
        String me = c.me().id;
        int mine = manager(k, me);
        List<String> users = ids(c.need("userIds"));
        if (c.has("isBlack")) {
            boolean black = c.integer("isBlack", 0) == 1;
            for (String id : users) {
                Member m = k.members.get(id);
                if (black) {
                    if (id.equals(me) || m != null && m.status == JOINED && m.role <= mine)
                        throw new ApiError(ApiError.NO_PERMISSION, "无权拉黑该成员");
                    k.members.remove(id);
                    k.blacklist.add(id);
                } else {
                    k.blacklist.remove(id);
                }
            }
            return null;
        }
        int role = c.integer("role", 0);
        if (mine != OWNER) throw new ApiError(ApiError.NO_PERMISSION, "只有主理人可以设置管理员");
        if (role != ADMIN && role != MEMBER) throw new ApiError(ApiError.BAD_REQUEST, "角色不对");
        for (String id : users) {
            Member m = k.joined(id);
            if (m == null) throw new ApiError(ApiError.BAD_REQUEST, "对方不是该俱乐部成员");
            if (m.role == OWNER) throw new ApiError(ApiError.NO_PERMISSION, "不能修改主理人");
            m.role = role;
        }
        return null;
    }

    /** A club's events (status 1 open, 2 ended); reading them marks them seen. */
    private static Object events(Call c) {
        Club k = live(c, c.num("clubId", 0));
        String me = c.me().id;
        if (k.joined(me) != null) k.seenEvents.put(me, System.currentTimeMillis());
        return EventsApi.clubEvents(c, k.id, c.integer("status", 1) == 2);
    }

    // ---- notes ----

    /**
     * A club's notes by review state (auditStatus 0 waiting, -2 turned down, the club home's 1 and
     * any other value the let-in ones), pinned first then newest; isTop 1 keeps the pinned ones.
     * Admins list the waiting and turned-down ones.
     */
    private static Object notes(Call c) {
        Club k = live(c, c.num("clubId", 0));
        String me = c.me().id;
        int status = c.integer("auditStatus", APPROVED);
        if (status != PENDING && status != REJECTED) status = APPROVED;
        else manager(k, me);
        boolean onlyPinned = c.integer("isTop", 0) == 1;
        List<ClubNote> list = clubNotes(k, status);
        list.sort((a, b) -> a.pinned() != b.pinned() ? (a.pinned() ? -1 : 1) : Long.compare(b.createTime, a.createTime));
        List<JsonElement> out = new ArrayList<>();
        for (ClubNote cn : list) {
            if (onlyPinned && !cn.pinned()) continue;
            NotesApi.Note n = NotesApi.note(cn.noteId);
            if (!NotesApi.maySee(c, n)) continue;
            JsonObject o = NotesApi.record(c, n);
            o.addProperty("auditStatus", cn.auditStatus);
            o.addProperty("isTop", cn.pinned() ? 1 : 0);
            o.addProperty("clubTopDeadline", cn.pinned() ? cn.topDeadline : 0);
            out.add(o);
        }
        return Store.page(out, c.current(), c.size(10));
    }

    /** auditStatus 2 lets a waiting note in, -2 turns it down (admins). */
    private static Object reviewNote(Call c) {
        ClubNote cn = liveNote(c);
        manager(CLUBS.get(cn.clubId), c.me().id);
        if (cn.auditStatus != PENDING) throw new ApiError(ApiError.NOT_THERE, "该帖子已审核");
        int status = c.integer("auditStatus", 0);
        if (status != APPROVED && status != REJECTED) throw new ApiError(ApiError.BAD_REQUEST, "审核状态不对");
        cn.auditStatus = status;
        noticeNote(c, cn, status == APPROVED ? "你的帖子已通过审核" : "你的帖子未通过审核");
        return null;
    }

    /** Admins pin a let-in note until clubTopDeadline; 0 (or a past time) unpins it. */
    private static Object pin(Call c) {
        ClubNote cn = liveNote(c);
        manager(CLUBS.get(cn.clubId), c.me().id);
        if (cn.auditStatus != APPROVED) throw new ApiError(ApiError.BAD_REQUEST, "审核通过的帖子才能置顶");
        cn.topDeadline = Math.max(0, c.num("clubTopDeadline", 0));
        if (cn.pinned()) noticeNote(c, cn, "你的帖子被设为置顶");
        return null;
    }

    private static ClubNote liveNote(Call c) {
        ClubNote cn = NOTES.get(c.num("noteId", 0));
        if (cn == null || NotesApi.note(cn.noteId) == null) throw new ApiError(ApiError.NOT_THERE, "帖子不存在");
        live(c, cn.clubId);
        return cn;
    }

    /** A club note notice (6) to the note's author from the caller (an admin). */
    private static void noticeNote(Call c, ClubNote cn, String content) {
        NotesApi.Note n = NotesApi.note(cn.noteId);
        JsonObject d = notice(c, CLUBS.get(cn.clubId), 1, content);
        d.addProperty("noteId", cn.noteId);
        d.addProperty("title", n.title);
        if (n.pics != null && !n.pics.isEmpty()) d.addProperty("notePic", n.pics.split("\\|\\|\\|")[0]);
        NoticeApi.add(cn.userId, 6, content, d);
    }

    /** NoticeResult.CommonData of a club notice: who did it, what it says, which club. */
    private static JsonObject notice(Call c, Club k, int messageType, String content) {
        Store.User me = c.me();
        JsonObject d = new JsonObject();
        d.addProperty("messageType", messageType);
        d.addProperty("clubId", k.id);
        d.addProperty("userId", me.id);
        d.addProperty("nickName", me.nickName());
        d.addProperty("headPic", me.headPic());
        d.addProperty("content", content);
        return d;
    }

    /** The club's notes in one review state that the notes area still has, newest first. */
    static List<ClubNote> clubNotes(Club k, int status) {
        List<ClubNote> out = new ArrayList<>();
        for (ClubNote cn : NOTES.values())
            if (cn.clubId == k.id && cn.auditStatus == status && NotesApi.note(cn.noteId) != null) out.add(0, cn);
        return out;
    }

    // ---- questions ----

    private static Object createPost(Call c) {
        Club k = live(c, c.num("relationClubId", c.num("clubId", 0)));
        String me = c.me().id;
        if (k.joined(me) == null) throw new ApiError(ApiError.NO_PERMISSION, "加入俱乐部后才能发布");
        String question = c.need("question");
        if (length(question) < 6) throw new ApiError(ApiError.BAD_REQUEST, "最少输入6个字符");
        Post p = new Post();
        p.id = nextPostId++;
        p.clubId = k.id;
        p.userId = me;
        p.question = question;
        p.createTime = System.currentTimeMillis();
        POSTS.put(p.id, p);
        JsonObject d = notice(c, k, 1, "发布了互动：" + question);
        d.addProperty("postId", p.id);
        d.addProperty("question", question);
        d.addProperty("title", question);
        noticeManagers(k, me, 7, c.me().nickName() + "发布了互动", d);
        return null;
    }

    /** A club's questions, newest first; reading the list marks them seen. */
    private static Object posts(Call c) {
        Club k = live(c, c.num("clubId", 0));
        String me = c.me().id;
        List<JsonElement> out = new ArrayList<>();
        List<Post> list = new ArrayList<>(POSTS.values());
        for (int i = list.size() - 1; i >= 0; i--) {
            Post p = list.get(i);
            if (p.clubId == k.id && !p.deleted) out.add(post(c, p));
        }
        if (k.joined(me) != null) k.seenPosts.put(me, System.currentTimeMillis());
        return Store.page(out, c.current(), c.size(15));
    }

    private static Object postInfo(Call c) {
        return post(c, livePost(c));
    }

    private static Object likePost(Call c) {
        Post p = livePost(c);
        String me = c.me().id;
        if (p.userId.equals(me)) throw new ApiError(ApiError.BAD_REQUEST, "不可以给自己的互动点赞~");
        if (c.integer("isLike", 1) == 1 && p.likes.add(me)) {
            JsonObject d = notice(c, CLUBS.get(p.clubId), 2, "赞了你的互动");
            d.addProperty("postId", p.id);
            d.addProperty("question", p.question);
            d.addProperty("title", p.question);
            NoticeApi.add(p.userId, 7, c.me().nickName() + "赞了你的互动", d);
        } else if (c.integer("isLike", 1) != 1) {
            p.likes.remove(me);
        }
        return null;
    }

    /** The asker or the club's admins delete a question. */
    private static Object deletePost(Call c) {
        Post p = livePost(c);
        String me = c.me().id;
        if (!p.userId.equals(me) && CLUBS.get(p.clubId).role(me) >= MEMBER)
            throw new ApiError(ApiError.NO_PERMISSION, "无权删除该互动");
        p.deleted = true;
        return null;
    }

    // ---- shapes and rules ----

    /** The Club the home page reads, as the viewer sees it. */
    static JsonObject info(Store store, Club k, String viewer) {
        JsonObject o = card(store, k, viewer);
        Store.User owner = store.user(k.ownerId);
        o.addProperty("noticeText", k.noticeText);
        o.addProperty("noticePic", k.noticePic);
        o.addProperty("createNickName", owner == null ? null : owner.nickName());
        o.addProperty("createHeadPic", owner == null ? null : owner.headPic());
        o.addProperty("createUserId", k.ownerId);
        o.addProperty("createTimestamp", k.noticeTime > 0 ? k.noticeTime : k.createTime);
        o.addProperty("identifier", k.identifier);
        o.addProperty("eventCount", EventsApi.ofClub(k.id, 0));
        List<Member> joined = k.joinedMembers();
        StringBuilder pics = new StringBuilder();
        for (int i = 0; i < Math.min(3, joined.size()); i++) {
            Store.User u = store.user(joined.get(i).userId);
            if (i > 0) pics.append("|||");
            pics.append(u == null || u.headPic() == null ? "" : u.headPic());
        }
        o.addProperty("headPics", pics.toString());
        Member m = k.joined(viewer);
        boolean manages = m != null && m.role < MEMBER;
        int pending = 0;
        for (Member x : k.members.values()) if (x.status == PENDING) pending++;
        o.addProperty("unDealUserCount", manages ? pending : 0);
        o.addProperty("unDealNoteCount", manages ? clubNotes(k, PENDING).size() : 0);
        // The counts of today and yesterday, by the server's clock.
        long today = dayStart(0), yesterday = dayStart(-1);
        int usersToday = 0, usersYesterday = 0;
        for (Member x : joined) {
            if (x.joinTime >= today) usersToday++;
            else if (x.joinTime >= yesterday) usersYesterday++;
        }
        o.addProperty("userCountToday", usersToday);
        o.addProperty("userCountYesterday", usersYesterday);
        int commentsToday = 0, commentsYesterday = 0;
        for (CommentApi.Comment cm : CommentApi.COMMENTS.values()) {
            if (cm.deleted || !inClub(k, cm)) continue;
            if (cm.replyTime >= today) commentsToday++;
            else if (cm.replyTime >= yesterday) commentsYesterday++;
        }
        o.addProperty("commentCountToday", commentsToday);
        o.addProperty("commentCountYesterday", commentsYesterday);
        int notesToday = 0, notesYesterday = 0;
        for (ClubNote cn : clubNotes(k, APPROVED)) {
            if (cn.createTime >= today) notesToday++;
            else if (cn.createTime >= yesterday) notesYesterday++;
        }
        o.addProperty("noteCountToday", notesToday);
        o.addProperty("noteCountYesterday", notesYesterday);
        // Unread: others' questions and the club's events since the member last looked at them.
        int posts = 0;
        long seenPosts = k.seenPosts.getOrDefault(viewer, m == null ? Long.MAX_VALUE : m.joinTime);
        for (Post p : POSTS.values())
            if (p.clubId == k.id && !p.deleted && !p.userId.equals(viewer) && p.createTime > seenPosts) posts++;
        o.addProperty("unReadPostCount", posts);
        long seenEvents = k.seenEvents.getOrDefault(viewer, m == null ? Long.MAX_VALUE : m.joinTime);
        o.addProperty("unReadEventCount", seenEvents == Long.MAX_VALUE ? 0 : EventsApi.ofClub(k.id, seenEvents));
        // Unread club notices of the viewer's (ClubMessageNoticeActivity reads them).
        boolean unread = false;
        for (NoticeApi.Notice n : NoticeApi.NOTICES)
            if (!n.read && n.userId.equals(viewer) && n.noticeType >= 6 && n.noticeType <= 8
                    && n.data.has("clubId") && n.data.get("clubId").getAsLong() == k.id) unread = true;
        o.addProperty("unReadNoticeFlag", unread ? 1 : 0);
        return o;
    }

    /** The Club a list shows: names, picture, the viewer's role and membership, counts. */
    static JsonObject card(Store store, Club k, String viewer) {
        JsonObject o = brief(k, viewer);
        o.addProperty("clubSlogan", k.slogan);
        o.addProperty("clubIntro", k.intro);
        o.addProperty("userCount", k.joinedMembers().size());
        o.addProperty("noteCount", clubNotes(k, APPROVED).size());
        return o;
    }

    static JsonObject brief(Club k, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("clubId", k.id);
        o.addProperty("clubName", k.name);
        o.addProperty("clubAvatar", k.avatar);
        o.addProperty("role", k.role(viewer));
        o.addProperty("isJoin", k.joined(viewer) != null ? 1 : 0);
        return o;
    }

    /** ChatRoomInfo.Member of a club member or applicant. */
    static JsonObject member(Store store, Member m) {
        Store.User u = store.user(m.userId);
        JsonObject o = u == null ? new JsonObject() : store.card(u);
        o.addProperty("userId", m.userId);
        o.addProperty("role", m.role);
        o.addProperty("applyTime", m.applyTime);
        o.addProperty("createTimestamp", m.status == JOINED ? m.joinTime : m.applyTime);
        if (u != null) o.add("gender", u.info.get("gender"));
        return o;
    }

    /** NoteData.RecordsDTO of a question: the asker, the text, likes, comments, recent commenters and the latest answer. */
    static JsonObject post(Call c, Post p) {
        Store store = c.store();
        String me = c.user == null ? null : c.user.id;
        Store.User asker = store.user(p.userId);
        Club k = CLUBS.get(p.clubId);
        JsonObject o = new JsonObject();
        o.addProperty("postId", p.id);
        o.addProperty("question", p.question);
        o.addProperty("clubId", k.id);
        o.addProperty("relationClubId", k.id);
        o.addProperty("clubName", k.name);
        o.addProperty("clubAvatar", k.avatar);
        o.addProperty("createUserId", p.userId);
        o.addProperty("createNickName", asker == null ? null : asker.nickName());
        o.addProperty("createHeadPic", asker == null ? null : asker.headPic());
        o.addProperty("createTimestamp", p.createTime);
        o.addProperty("isCreate", p.userId.equals(me) ? 1 : 0);
        o.addProperty("isLike", me != null && p.likes.contains(me) ? 1 : 0);
        o.addProperty("likeCount", p.likes.size());
        o.addProperty("isFollow", me != null && store.follows(me, p.userId) ? 1 : 0);
        o.addProperty("commentCount", CommentApi.count(3, String.valueOf(p.id)));
        long last = 0;
        Set<String> commenters = new LinkedHashSet<>();
        List<CommentApi.Comment> all = new ArrayList<>(CommentApi.COMMENTS.values());
        String lastComment = null; // the newest answer's text (QuestionAdapter shows it)
        for (int i = all.size() - 1; i >= 0; i--) {
            CommentApi.Comment cm = all.get(i);
            if (cm.deleted || cm.commentType != 3 || !cm.targetId.equals(String.valueOf(p.id))) continue;
            last = Math.max(last, cm.replyTime);
            if (lastComment == null) lastComment = cm.content;
            if (commenters.size() < 3) commenters.add(cm.userId);
        }
        StringBuilder pics = new StringBuilder();
        for (String id : commenters) {
            Store.User u = store.user(id);
            if (pics.length() > 0) pics.append("|||");
            pics.append(u == null || u.headPic() == null ? "" : u.headPic());
        }
        o.addProperty("headPics", pics.toString());
        o.addProperty("lastCommentTimestamp", last);
        if (lastComment != null) o.addProperty("lastComment", lastComment);
        return o;
    }

    /** A club that is there: 2048 once dissolved. */
    static Club live(Call c, long clubId) {
        Club k = CLUBS.get(clubId);
        if (k == null) throw new ApiError(ApiError.NOT_THERE, "俱乐部不存在");
        if (k.deleted) throw new ApiError(CLUB_GONE, "俱乐部已解散");
        return k;
    }

    private static Post livePost(Call c) {
        Post p = POSTS.get(c.num("postId", 0));
        if (p == null || p.deleted) throw new ApiError(ApiError.NOT_THERE, "该互动已删除");
        live(c, p.clubId);
        return p;
    }

    /** The caller's role when it manages the club (below 3), 3016 otherwise. */
    static int manager(Club k, String userId) {
        int role = k.role(userId);
        if (role >= MEMBER) throw new ApiError(ApiError.NO_PERMISSION, "只有俱乐部管理员可以操作");
        return role;
    }

    private static Club named(String name) {
        for (Club k : CLUBS.values()) if (!k.deleted && k.name.equals(name)) return k;
        return null;
    }

    private static List<Club> liveClubs() {
        List<Club> out = new ArrayList<>();
        for (Club k : CLUBS.values()) if (!k.deleted) out.add(k);
        return out;
    }

    /** The comments on the club's notes and questions. */
    private static boolean inClub(Club k, CommentApi.Comment cm) {
        if (cm.commentType != 2 && cm.commentType != 3) return false;
        try {
            long id = Long.parseLong(cm.targetId);
            if (cm.commentType == 2) return NOTES.containsKey(id) && NOTES.get(id).clubId == k.id;
            Post p = POSTS.get(id);
            return p != null && p.clubId == k.id;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static long fans(Store store, String userId) {
        long n = 0;
        for (Map.Entry<String, Set<String>> e : store.follows.entrySet())
            if (!e.getKey().equals(userId) && e.getValue().contains(userId)) n++;
        return n;
    }

    private static List<String> ids(String joined) {
        List<String> out = new ArrayList<>();
        for (String s : joined.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    /** Length as the app measures it (Utils.isStringLength): ASCII letters and digits count half, an emoji one, rounded up. */
    static int length(String s) {
        double n = 0;
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (Character.isSurrogate(ch)) {
                n += 1;
                if (i + 1 < s.length() && Character.isSurrogate(s.charAt(i + 1))) i++;
            } else if (ch >= 'a' && ch <= 'z' || ch >= 'A' && ch <= 'Z' || ch >= '0' && ch <= '9') {
                n += 0.5;
            } else {
                n += 1;
            }
        }
        return (int) Math.ceil(n);
    }

    private static long dayStart(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, offset);
        return cal.getTimeInMillis();
    }
}
