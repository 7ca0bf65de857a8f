package ppsd.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's backend server (see Backend): events. Creating, editing and
 * cancelling events; the lists (recommended, followed, mine, quality, guess-you-like, history,
 * templates); joining (questions, price teams, coupons, free joins and orders that a payment
 * provider would settle), quitting with the refund its rule gives, orders; the organizer's tools
 * (review applicants, members, capacity, reserved offline places, invites, CSV export); ratings
 * of events and of fellow members; the event group chat ("E") and its per-member settings.
 *
 * The server's own data (event types, refund policies, rating labels, coupons, banners) is set up
 * at every start; a test adds coupons with grantCoupon() and banners with addBanner().
 *
 * Money is in fen. An order with something left to pay stays unpaid: the provider's notice that
 * would settle it never comes here, so only settle() (a test standing in for that notice) pays it.
 */
public final class EventsApi {

    /** Event status as the app reads it. */
    static final int SIGNING_UP = 0, STARTED = 2, ENDED = 3, CANCELLED = -1;
    /** Member status: waiting for review, approved, rejected, quit. */
    static final int PENDING = 0, APPROVED = 1, REJECTED = -1, QUIT = -2;
    /** Order status: unpaid, paid, refunded (in part or whole), closed unpaid. */
    static final int UNPAID = 0, PAID = 1, REFUNDED = 2, CLOSED = 3;
    /** Error codes the app reads: organizer certification needed for paid events. */
    static final int NEEDS_CERTIFICATION = 2067;

    static final class Team {
        long id;
        String name;
        int peopleCount;
        int fee;
    }

    static final class Member {
        String userId;
        long eventUserId;
        long teamId;
        int status;
        long applyTime;
        JsonArray answers = new JsonArray();
        Long orderId;
        /** A reserved place held by the organizer for someone offline (no account). */
        boolean offline;
        String nickName, headPic, personSignature;
        String reason;
        int isTop, mutingFlag;
    }

    static final class Ev {
        long id;
        String creatorId;
        /** The fields the organizer set (CreateEventData / modify), as sent. */
        JsonObject fields = new JsonObject();
        boolean cancelled;
        long createTime;
        long viewCount;
        final List<Team> teams = new ArrayList<>();
        final Map<String, Member> members = new LinkedHashMap<>();
        final List<Member> offline = new ArrayList<>();
        final Set<String> invited = new LinkedHashSet<>();
        /** Event ratings by user id (EvaluateInfo), and member ratings by rater then rated user. */
        final Map<String, JsonObject> ratings = new HashMap<>();
        final Map<String, Map<String, JsonObject>> memberRatings = new HashMap<>();

        long start() {
            return num(fields, "startTime");
        }

        long end() {
            long e = num(fields, "endTime");
            return e > 0 ? e : start();
        }

        /** The status now: cancelled, or by the clock against start and end. */
        int status() {
            if (cancelled) return CANCELLED;
            long now = System.currentTimeMillis();
            if (now >= end() && end() > 0) return ENDED;
            if (now >= start() && start() > 0) return STARTED;
            return SIGNING_UP;
        }

        Team team(long id) {
            for (Team t : teams) if (t.id == id) return t;
            return null;
        }

        /** Members holding a place in the team (approved or waiting; an unpaid order holds none). */
        int joined(long teamId) {
            int n = 0;
            for (Member m : members.values())
                if (m.teamId == teamId && (m.status == APPROVED || m.status == PENDING) && !unpaid(m)) n++;
            return n;
        }

        int approved() {
            int n = 0;
            for (Member m : members.values()) if (m.status == APPROVED) n++;
            return n;
        }

        int pending() {
            int n = 0;
            for (Member m : members.values()) if (m.status == PENDING && !unpaid(m)) n++;
            return n;
        }

        boolean isPublic() {
            return !fields.has("isPublic") || fields.get("isPublic").isJsonNull() || num(fields, "isPublic") != 0;
        }

        int eventType() {
            return (int) num(fields, "eventType");
        }
    }

    static boolean unpaid(Member m) {
        return m.orderId != null && ORDERS.get(m.orderId).status == UNPAID;
    }

    static final class Order {
        long id;
        long eventId;
        String userId;
        long teamId;
        Long userCouponId;
        int originalFee, amount, payType, status, refund;
        long createTime, payTime;
    }

    static final class Coupon {
        long userCouponId;
        int couponId;
        String userId, name, rules;
        int amount, enableAmount;
        /** 1 usable, 2 used, 3 expired. */
        int status = 1;
        long deadline;
    }

    private static final Map<Long, Ev> EVENTS = new LinkedHashMap<>();
    private static final Map<Long, Order> ORDERS = new LinkedHashMap<>();
    private static final List<Coupon> COUPONS = new ArrayList<>();
    private static final JsonArray BANNERS = new JsonArray();
    /** Events each user opened, newest first (/event/history). */
    private static final Map<String, List<Long>> VIEWED = new HashMap<>();
    private static long nextEventId, nextTeamId, nextEventUserId, nextOrderId, nextCouponId, nextQuestionId, nextOffline;

    private EventsApi() {
    }

    static void register() {
        EVENTS.clear();
        ORDERS.clear();
        COUPONS.clear();
        VIEWED.clear();
        CREATOR_SETTINGS.clear();
        while (BANNERS.size() > 0) BANNERS.remove(0);
        nextEventId = 10001;
        nextTeamId = 1;
        nextEventUserId = 1;
        nextOrderId = 2025000001L;
        nextCouponId = 1;
        nextQuestionId = 1;
        nextOffline = 1;
        serverConfig(Backend.store().config);
        ChatApi.groups("E", EventsApi::group);

        Backend.open("/config/eventType", c -> c.store().config.get("event"));
        Backend.open("/config/evaluate", c -> evaluateLabels());
        Backend.route("/event/new/create", EventsApi::create);
        Backend.route("/event/new/info", EventsApi::info);
        Backend.route("/event/new/modify", EventsApi::modify);
        Backend.route("/event/new/modify/status", EventsApi::modifyStatus);
        Backend.route("/event/new/modify/member", EventsApi::modifyTeams);
        Backend.route("/event/new/coupon", EventsApi::coupons);
        Backend.route("/event/new/aiOptimize", EventsApi::polish);
        Backend.route("/event/new/homepage", EventsApi::homepage);
        Backend.route("/event/follow", EventsApi::followed);
        Backend.route("/event/new/find", EventsApi::find);
        Backend.route("/event/recommend", EventsApi::recommend);
        Backend.route("/event/quality", EventsApi::quality);
        Backend.route("/event/guess", EventsApi::guess);
        Backend.route("/event/history", EventsApi::history);
        Backend.route("/event/template", EventsApi::templates);
        Backend.route("/banner/list", c -> {
            JsonArray out = new JsonArray();
            int type = c.integer("bannerType", 0);
            for (JsonElement b : BANNERS) if (type == 0 || b.getAsJsonObject().get("bannerType").getAsInt() == type) out.add(b);
            return out;
        });
        Backend.route("/event/join", EventsApi::joinByInvite);
        Backend.route("/event/pay_join", EventsApi::payJoin);
        Backend.route("/event/quit", EventsApi::quit);
        Backend.route("/event/refund_info", EventsApi::refundInfo);
        Backend.route("/event/order/list", EventsApi::orderList);
        Backend.route("/event/order/detail", EventsApi::orderDetail);
        Backend.route("/event/member/list", EventsApi::memberList);
        Backend.route("/event/member/audit_list", EventsApi::auditList);
        Backend.route("/event/member/audit", EventsApi::audit);
        Backend.route("/event/member/card", EventsApi::memberCard);
        Backend.route("/event/member/info", EventsApi::settingInfo);
        Backend.route("/event/member/set", EventsApi::memberSet);
        Backend.route("/event/member/invite", EventsApi::invite);
        Backend.route("/event/member/kick", EventsApi::kick);
        Backend.route("/event/member/export", EventsApi::export);
        Backend.route("/event/member/inner_slot", EventsApi::addSlots);
        Backend.route("/event/member/inner_slot/edit", EventsApi::editSlot);
        Backend.route("/event/member/inner_slot/kick", EventsApi::kickSlot);
        Backend.route("/event/evaluate", EventsApi::rateEvent);
        Backend.route("/event/evaluate/info", EventsApi::ratingOf);
        Backend.route("/event/evaluate/user", EventsApi::rateMembers);
    }

    // ---------------------------------------------------------------- for tests (server-side data)

    /** Gives the user a coupon: amount off a team fee of at least enableAmount (fen). Returns its userCouponId. */
    public static long grantCoupon(String userId, String name, int amount, int enableAmount) {
        return Backend.locked(() -> {
            Coupon k = new Coupon();
            k.userCouponId = nextCouponId++;
            k.couponId = (int) k.userCouponId;
            k.userId = userId;
            k.name = name;
            k.amount = amount;
            k.enableAmount = enableAmount;
            k.rules = enableAmount > 0 ? "满" + yuan(enableAmount) + "元可用" : "无门槛";
            k.deadline = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
            COUPONS.add(k);
            return k.userCouponId;
        });
    }

    /** Puts up a banner (BannerResult) of the given type pointing at url. */
    public static void addBanner(int bannerType, String title, String url) {
        Backend.locked(() -> {
            JsonObject b = new JsonObject();
            b.addProperty("bannerId", BANNERS.size() + 1);
            b.addProperty("bannerType", bannerType);
            b.addProperty("displayMode", 1);
            b.addProperty("title", title);
            b.addProperty("url", url);
            b.addProperty("pic", Backend.baseUrl() + "/ppsd/banner/" + (BANNERS.size() + 1) + ".png");
            BANNERS.add(b);
            return null;
        });
    }

    /** The payment provider's notice that an order was paid: the order is paid and its member joins. */
    public static void settle(long orderId) {
        Backend.locked(() -> {
            Order o = ORDERS.get(orderId);
            if (o == null || o.status != UNPAID) throw new IllegalStateException("no unpaid order " + orderId);
            o.status = PAID;
            o.payTime = System.currentTimeMillis();
            Member m = EVENTS.get(o.eventId).members.get(o.userId);
            m.status = joinStatusOnEntry(EVENTS.get(o.eventId));
            useCoupon(o);
            Ev e = EVENTS.get(o.eventId); // the organizer's income, withdrawable once the event has ended
            MineWalletApi.addIncome(e.creatorId, e.id, str(e.fields, "title", ""), str(e.fields, "coverImages", ""),
                    str(e.fields, "building", ""), o.userId, e.team(o.teamId).name, o.amount, o.payTime, num(e.fields, "endTime"));
            return null;
        });
    }

    /** The clock moving on (for tests): the event's start, end and deadline move by deltaMs. */
    public static void shiftTimes(long eventId, long deltaMs) {
        Backend.locked(() -> {
            Ev e = EVENTS.get(eventId);
            for (String k : new String[]{"startTime", "endTime", "deadline"})
                if (e.fields.has(k)) e.fields.addProperty(k, num(e.fields, k) + deltaMs);
            return null;
        });
    }

    /** The event as the server keeps it (for a test's assertions): its record as its creator sees it. */
    public static JsonObject event(long eventId) {
        return Backend.locked(() -> {
            Ev e = EVENTS.get(eventId);
            return e == null ? null : record(Backend.store(), e, e.creatorId);
        });
    }

    /**
     * For the clubs area (ClubsApi): one page of the events tied to a club (relationClubId) that
     * the caller may see, open ones (status 1) or ended ones (status 2), soonest start first.
     */
    static JsonObject clubEvents(Call c, long clubId, boolean ended) {
        String me = c.me().id;
        List<Ev> out = new ArrayList<>();
        for (Ev e : visible(me)) {
            if (e.cancelled || num(e.fields, "relationClubId") != clubId) continue;
            if ((e.status() == ENDED) == ended) out.add(e);
        }
        out.sort(byOpenThenStart());
        return page(c, out, me);
    }

    /** For the clubs area: the events a user organized (cancelled ones not counted), and a club's. */
    static int organizedBy(String userId) {
        int n = 0;
        for (Ev e : EVENTS.values()) if (e.creatorId.equals(userId) && !e.cancelled) n++;
        return n;
    }

    /** For the mine area's passport: the events a user organized or joined (cancelled ones not counted). */
    static int joinedOrOrganized(String userId) {
        int n = 0;
        for (Ev e : EVENTS.values()) {
            Member m = e.members.get(userId);
            if (!e.cancelled && (e.creatorId.equals(userId) || (m != null && m.status == APPROVED))) n++;
        }
        return n;
    }

    /** The club's events created after "since". */
    static int ofClub(long clubId, long since) {
        int n = 0;
        for (Ev e : EVENTS.values()) if (!e.cancelled && num(e.fields, "relationClubId") == clubId && e.createTime > since) n++;
        return n;
    }

    /** All orders of a user, newest first, as order records (status, amount, refund). */
    public static List<JsonObject> orders(String userId) {
        return Backend.locked(() -> {
            List<JsonObject> out = new ArrayList<>();
            for (Order o : ORDERS.values()) {
                if (!o.userId.equals(userId)) continue;
                JsonObject j = new JsonObject();
                j.addProperty("orderId", o.id);
                j.addProperty("eventId", o.eventId);
                j.addProperty("status", o.status);
                j.addProperty("amount", o.amount);
                j.addProperty("refund", o.refund);
                j.addProperty("payType", o.payType);
                out.add(0, j);
            }
            return out;
        });
    }

    // ---------------------------------------------------------------- configuration

    /** Event types with their tags, refund policies and rating labels: the server's own configuration. */
    private static void serverConfig(JsonObject config) {
        String[][] types = {
                {"1", "运动", "徒步", "骑行", "羽毛球", "飞盘"},
                {"2", "户外", "露营", "登山", "自驾"},
                {"3", "文艺", "看展", "音乐", "读书"},
                {"4", "美食", "探店", "烘焙", "咖啡"},
                {"5", "桌游", "剧本杀", "狼人杀", "密室"},
        };
        JsonArray event = new JsonArray();
        int tagId = 1;
        for (String[] t : types) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(t[0]));
            o.addProperty("eventName", t[1]);
            o.addProperty("image", "");
            JsonArray names = new JsonArray();
            JsonArray tags = new JsonArray();
            for (int i = 2; i < t.length; i++) {
                names.add(t[i]);
                JsonObject tag = new JsonObject();
                tag.addProperty("eventTagId", tagId++);
                tag.addProperty("tagName", t[i]);
                tags.add(tag);
            }
            o.add("tagList", names);
            o.add("eventTagList", tags);
            event.add(o);
        }
        config.add("event", event);

        JsonArray refund = new JsonArray();
        refund.add(policy(1, "随时可退", 1, "活动开始前退出，全额退款"));
        refund.add(policy(2, "开始前24小时可退", 0, "活动开始24小时前退出，全额退款", "活动开始前24小时内退出，退还50%"));
        refund.add(policy(3, "不可退款", 0, "报名成功后不支持退款"));
        config.add("refund", refund);

        JsonArray questions = new JsonArray();
        // Choice questions carry their options in answerDefault, joined by "\u23ae\u23ae\u23ae" as the app does.
        String[][] q = {{"1", "真实姓名", null}, {"1", "手机号", null}, {"2", "是否需要拼车", "是\u23ae\u23ae\u23ae否"}};
        for (String[] item : q) {
            JsonObject o = new JsonObject();
            o.addProperty("questionId", nextQuestionId++);
            o.addProperty("questionType", Integer.parseInt(item[0]));
            o.addProperty("question", item[1]);
            if (item[2] != null) o.addProperty("answerDefault", item[2]);
            questions.add(o);
        }
        config.add("eventQuestion", questions);
    }

    private static JsonObject policy(int id, String name, int isDefault, String... lines) {
        JsonObject o = new JsonObject();
        o.addProperty("configRefundId", id);
        o.addProperty("name", name);
        o.addProperty("isDefault", isDefault);
        JsonArray list = new JsonArray();
        for (String l : lines) list.add(l);
        o.add("list", list);
        return o;
    }

    private static JsonArray evaluateLabels() {
        JsonArray out = new JsonArray();
        String[] labels = {"准时守约", "热情友好", "积极参与", "乐于助人", "幽默风趣", "迟到早退"};
        for (int i = 0; i < labels.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i + 1);
            o.addProperty("evaluate", labels[i]);
            o.addProperty("isSelect", false);
            out.add(o);
        }
        return out;
    }

    /** The percent of the fee refunded when quitting now, by the event's refund policy. */
    static int refundPercent(Ev e, long now) {
        long policy = num(e.fields, "configRefundId");
        long left = e.start() - now;
        if (policy == 3) return 0;
        if (policy == 2) return left >= 24L * 3600 * 1000 ? 100 : 50;
        return 100;
    }

    /** The rows of the refund table (RefundRule: time, rules, isExpired) for an event's policy. */
    static JsonArray refundRules(Ev e) {
        JsonArray out = new JsonArray();
        long policy = num(e.fields, "configRefundId");
        long now = System.currentTimeMillis();
        SimpleDateFormat f = new SimpleDateFormat("MM月dd日HH:mm", Locale.CHINA);
        if (policy == 3) {
            out.add(rule("报名成功后", "不支持退款", false));
        } else if (policy == 2) {
            long cut = e.start() - 24L * 3600 * 1000;
            out.add(rule(f.format(cut) + "前", "全额退款", now >= cut));
            out.add(rule(f.format(e.start()) + "前", "退还50%", now >= e.start()));
        } else {
            out.add(rule(f.format(e.start()) + "前", "全额退款", now >= e.start()));
        }
        return out;
    }

    private static JsonObject rule(String time, String rules, boolean expired) {
        JsonObject o = new JsonObject();
        o.addProperty("time", time);
        o.addProperty("rules", rules);
        o.addProperty("isExpired", expired ? 1 : 0);
        return o;
    }

    // ---------------------------------------------------------------- events

    private static Ev ev(Call c) {
        long id = c.num("eventId", -1);
        Ev e = EVENTS.get(id);
        if (e == null) throw new ApiError(ApiError.NOT_THERE, "活动不存在");
        return e;
    }

    private static Ev mine(Call c) {
        Ev e = ev(c);
        if (!e.creatorId.equals(c.me().id)) throw new ApiError(ApiError.NO_PERMISSION, "仅主理人可操作");
        return e;
    }

    private static final String[] EVENT_FIELDS = {"title", "summary", "content", "coverImages", "eventType",
            "eventTagList", "tagIdList", "tagList", "tagOnly", "startDate", "startTime", "endTime", "deadline",
            "country", "region", "city", "district", "township", "building", "location", "locationInfo",
            "latitude", "longitude", "isProfession", "isPublic", "joinType", "qrCode", "configRefundId",
            "relationClubId", "isFreeJoin", "maxJoin", "isByInvite"};

    private static Object create(Call c) {
        Store.User me = c.me();
        String title = c.need("title");
        if (!c.has("startTime")) throw new ApiError(ApiError.BAD_REQUEST, "请添加活动时间");
        JsonArray teams = c.has("teamList") && c.body.get("teamList").isJsonArray() ? c.body.getAsJsonArray("teamList") : new JsonArray();
        if (teams.size() == 0) throw new ApiError(ApiError.BAD_REQUEST, "请设置活动人数");
        boolean charged = false;
        for (JsonElement t : teams) {
            JsonObject o = t.getAsJsonObject();
            if (num(o, "teamPeopleCount") < 1) throw new ApiError(ApiError.BAD_REQUEST, "请选择活动人数");
            if (num(o, "teamFee") > 0) charged = true;
        }
        // Paid events need a certified organizer (LoginInfo.certType >= 1).
        if (charged && num(me.info, "certType") < 1)
            throw new ApiError(NEEDS_CERTIFICATION, "为保障活动与资金安全，需完成主理人认证");
        Ev e = new Ev();
        e.id = nextEventId++;
        e.creatorId = me.id;
        e.createTime = System.currentTimeMillis();
        for (String k : EVENT_FIELDS) if (c.has(k)) e.fields.add(k, c.body.get(k));
        contentAsList(e.fields);
        if (!e.fields.has("title")) e.fields.addProperty("title", title);
        if (!e.fields.has("configRefundId")) e.fields.addProperty("configRefundId", 1);
        if (!e.fields.has("joinType")) e.fields.addProperty("joinType", 2);
        // Questions asked before joining, each with its id (only when the organizer turned them on).
        JsonArray questions = new JsonArray();
        boolean asks = c.has("isQuestion") && c.body.get("isQuestion").getAsBoolean();
        if (asks && c.has("questionList") && c.body.get("questionList").isJsonArray()) {
            for (JsonElement q : c.body.getAsJsonArray("questionList")) {
                JsonObject o = q.getAsJsonObject().deepCopy();
                o.addProperty("questionId", nextQuestionId++);
                o.remove("answer");
                questions.add(o);
            }
        }
        e.fields.add("questionList", questions);
        for (JsonElement t : teams) {
            JsonObject o = t.getAsJsonObject();
            Team team = new Team();
            team.id = nextTeamId++;
            team.name = str(o, "teamName", "第一组");
            team.peopleCount = (int) num(o, "teamPeopleCount");
            team.fee = (int) num(o, "teamFee");
            e.teams.add(team);
        }
        EVENTS.put(e.id, e);
        return record(c.store(), e, me.id);
    }

    private static Object info(Call c) {
        Ev e = ev(c);
        String me = c.me().id;
        if (!e.creatorId.equals(me)) {
            e.viewCount++;
            List<Long> seen = VIEWED.computeIfAbsent(me, k -> new ArrayList<>());
            seen.remove(e.id);
            seen.add(0, e.id);
        }
        return record(c.store(), e, me);
    }

    /** Changes what the organizer may still change; time, place and refund only while nobody has joined. */
    private static Object modify(Call c) {
        Ev e = mine(c);
        if (e.status() != SIGNING_UP) throw new ApiError(ApiError.BAD_REQUEST, "活动已开始，无法修改");
        boolean hasMembers = !e.members.isEmpty();
        for (String k : EVENT_FIELDS) {
            if (!c.has(k)) continue;
            boolean locked = k.equals("startTime") || k.equals("endTime") || k.equals("deadline") || k.equals("latitude")
                    || k.equals("longitude") || k.equals("building") || k.equals("configRefundId");
            if (hasMembers && locked && !c.body.get(k).equals(e.fields.get(k))) continue;
            e.fields.add(k, c.body.get(k));
        }
        contentAsList(e.fields);
        return record(c.store(), e, c.me().id);
    }

    /**
     * The detail pictures: the app sends them joined by "|||" (CreateEventData.content); the record
     * carries them as a JSON list in text (what Constant.formatCreateEvent reads back).
     */
    private static void contentAsList(JsonObject fields) {
        String content = str(fields, "content", null);
        if (content == null || content.trim().startsWith("[")) return;
        JsonArray list = new JsonArray();
        for (String part : content.split("\\|\\|\\|")) if (!part.isEmpty()) list.add(part);
        fields.addProperty("content", list.toString());
    }

    /** Cancelling (-1) refunds every paid order in full and ends every membership. */
    private static Object modifyStatus(Call c) {
        Ev e = mine(c);
        int status = c.integer("status", 0);
        if (status == CANCELLED) {
            if (e.status() != SIGNING_UP) throw new ApiError(ApiError.BAD_REQUEST, "活动已开始，无法取消");
            e.cancelled = true;
            for (Order o : ORDERS.values()) {
                if (o.eventId != e.id) continue;
                if (o.status == PAID) {
                    o.status = REFUNDED;
                    o.refund = o.amount;
                } else if (o.status == UNPAID) o.status = CLOSED;
            }
        } else throw new ApiError(ApiError.BAD_REQUEST, "不支持的状态");
        return record(c.store(), e, c.me().id);
    }

    /** The organizer changes team capacities; a team can't hold fewer than have joined it. */
    private static Object modifyTeams(Call c) {
        JsonArray teams = c.has("teamList") && c.body.get("teamList").isJsonArray() ? c.body.getAsJsonArray("teamList") : new JsonArray();
        String me = c.me().id;
        for (JsonElement t : teams) {
            long teamId = num(t.getAsJsonObject(), "eventTeamId");
            Ev owner = null;
            for (Ev e : EVENTS.values()) if (e.team(teamId) != null) owner = e;
            if (owner == null) throw new ApiError(ApiError.BAD_REQUEST, "分组不存在");
            if (!owner.creatorId.equals(me)) throw new ApiError(ApiError.NO_PERMISSION, "仅主理人可操作");
            int count = (int) num(t.getAsJsonObject(), "teamPeopleCount");
            Team team = owner.team(teamId);
            if (count < owner.joined(teamId) + reservedIn(owner, teamId))
                throw new ApiError(ApiError.BAD_REQUEST, "人数不能少于已报名人数");
            team.peopleCount = count;
        }
        return null;
    }

    private static int reservedIn(Ev e, long teamId) {
        return e.teams.isEmpty() || e.teams.get(0).id != teamId ? 0 : e.offline.size();
    }

    // ---------------------------------------------------------------- lists

    private static List<Ev> visible(String me) {
        List<Ev> out = new ArrayList<>();
        for (Ev e : EVENTS.values()) if (e.isPublic() || e.creatorId.equals(me) || e.members.containsKey(me)) out.add(e);
        return out;
    }

    private static JsonObject page(Call c, List<Ev> events, String me) {
        List<JsonObject> records = new ArrayList<>();
        for (Ev e : events) records.add(record(c.store(), e, me));
        return Store.page(records, c.current(), c.size(20));
    }

    /** A user's events ("friendId", or the caller): those created and those joined, newest start first. */
    private static Object homepage(Call c) {
        String me = c.me().id;
        String whose = c.str("friendId", me);
        List<Ev> out = new ArrayList<>();
        for (Ev e : EVENTS.values()) {
            Member m = e.members.get(whose);
            boolean joined = m != null && (m.status == APPROVED || m.status == PENDING);
            if (!e.creatorId.equals(whose) && !joined) continue;
            if (!whose.equals(me) && !e.isPublic()) continue;
            out.add(e);
        }
        out.sort(Comparator.comparingLong(Ev::start).reversed());
        return page(c, out, me);
    }

    /** Events created by those the caller follows (or by "friendId"), signing up first. */
    private static Object followed(Call c) {
        String me = c.me().id;
        String friend = c.str("friendId");
        List<Ev> out = new ArrayList<>();
        for (Ev e : visible(me)) {
            if (friend != null ? e.creatorId.equals(friend) : c.store().follows(me, e.creatorId)) out.add(e);
        }
        out.sort(byOpenThenStart());
        return page(c, out, me);
    }

    private static Comparator<Ev> byOpenThenStart() {
        return Comparator.<Ev>comparingInt(e -> e.status() == SIGNING_UP ? 0 : 1).thenComparingLong(Ev::start);
    }

    /** Filtered search: keyword in title/summary, eventType, city, free or paid, time range. */
    private static Object find(Call c) {
        String me = c.me().id;
        String keyword = c.str("keyword", c.str("keyWord", ""));
        List<Ev> out = new ArrayList<>();
        for (Ev e : visible(me)) {
            if (e.cancelled) continue;
            if (!keyword.isEmpty() && !(str(e.fields, "title", "") + str(e.fields, "summary", "")).contains(keyword)) continue;
            if (c.has("eventType") && c.integer("eventType", 0) != 0 && e.eventType() != c.integer("eventType", 0)) continue;
            if (c.has("city") && !c.str("city").isEmpty() && !c.str("city").equals(str(e.fields, "city", ""))) continue;
            if (c.has("isCharge") && c.integer("isCharge", -1) >= 0 && (charged(e) ? 1 : 0) != c.integer("isCharge", -1)) continue;
            if (c.has("startTime") && e.start() < c.num("startTime", 0)) continue;
            if (c.has("endTime") && c.num("endTime", 0) > 0 && e.start() > c.num("endTime", 0)) continue;
            out.add(e);
        }
        out.sort(byOpenThenStart());
        return page(c, out, me);
    }

    /**
     * Recommended events (a list, no page counts): open public events of others, those the caller
     * hasn't joined first, soonest start first; the same ordering on every page. The event home's
     * tab and filters narrow it: eventType (0 all), FilterCity, FilterTagId (a configured tag),
     * FilterTime (0 this weekend, 1 within a week, 2 within a month), FilterFree (0 free, 1 paid).
     */
    private static Object recommend(Call c) {
        String me = c.me().id;
        int type = c.integer("eventType", 0);
        String city = c.str("FilterCity", "");
        int tagId = c.integer("FilterTagId", -1);
        int time = c.integer("FilterTime", -1);
        int free = c.integer("FilterFree", -1);
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now(java.time.ZoneId.of("Asia/Shanghai"));
        long until = time == 0 ? now.toLocalDate().with(java.time.temporal.TemporalAdjusters.nextOrSame(java.time.DayOfWeek.SUNDAY))
                .plusDays(1).atStartOfDay(now.getZone()).toInstant().toEpochMilli()
            : time == 1 ? now.plusWeeks(1).toInstant().toEpochMilli()
            : time == 2 ? now.plusMonths(1).toInstant().toEpochMilli() : Long.MAX_VALUE;
        long weekendFrom = time == 0 ? until - 2 * 24 * 3600_000L : 0; // Saturday 00:00 before that Monday
        List<Ev> out = new ArrayList<>();
        for (Ev e : visible(me)) {
            if (e.status() != SIGNING_UP || !e.isPublic()) continue;
            if (type != 0 && e.eventType() != type) continue;
            String at = str(e.fields, "city", "");
            if (!city.isEmpty() && (at.isEmpty() || !(at.contains(city) || city.contains(at)))) continue;
            if (tagId >= 0 && !hasTag(c.store(), e, tagId)) continue;
            if (e.start() > until || (time == 0 && e.start() < weekendFrom)) continue;
            if (free >= 0 && charged(e) != (free == 1)) continue;
            out.add(e);
        }
        out.sort(Comparator.<Ev>comparingInt(e -> e.members.containsKey(me) || e.creatorId.equals(me) ? 1 : 0).thenComparingLong(Ev::start));
        JsonObject page = page(c, out, me);
        return page.get("records");
    }

    /** Quality events: open public events with most approved members, then most viewed. */
    private static Object quality(Call c) {
        String me = c.me().id;
        List<Ev> out = new ArrayList<>();
        for (Ev e : visible(me)) if (e.status() == SIGNING_UP && e.isPublic()) out.add(e);
        out.sort(Comparator.<Ev>comparingInt(e -> -e.approved()).thenComparingLong(e -> -e.viewCount));
        return page(c, out, me);
    }

    /** Guess-you-like: other open events, same type first, up to "count". */
    private static Object guess(Call c) {
        String me = c.me().id;
        Ev base = EVENTS.get(c.num("eventId", -1));
        List<Ev> out = new ArrayList<>();
        for (Ev e : visible(me)) if (e != base && e.status() == SIGNING_UP && e.isPublic()) out.add(e);
        int type = base == null ? 0 : base.eventType();
        out.sort(Comparator.<Ev>comparingInt(e -> e.eventType() == type ? 0 : 1).thenComparingLong(Ev::start));
        JsonArray records = new JsonArray();
        for (Ev e : out.subList(0, Math.min(out.size(), Math.max(1, c.integer("count", 4))))) records.add(record(c.store(), e, me));
        return records;
    }

    /** The events the caller opened, newest first (HistoryData). */
    private static Object history(Call c) {
        String me = c.me().id;
        List<JsonObject> records = new ArrayList<>();
        for (long id : VIEWED.getOrDefault(me, new ArrayList<>())) {
            Ev e = EVENTS.get(id);
            if (e == null) continue;
            JsonObject r = record(c.store(), e, me);
            JsonObject h = new JsonObject();
            for (String k : new String[]{"eventId", "title", "coverImages", "summary", "building", "joinCount", "peopleCount", "isJoin", "headPics", "createTimestamp"})
                if (r.has(k)) h.add(k, r.get(k));
            h.addProperty("userId", e.creatorId);
            records.add(h);
        }
        return Store.page(records, c.current(), c.size(20));
    }

    /** The caller's own earlier events, to start a new one from (newest first). */
    private static Object templates(Call c) {
        String me = c.me().id;
        List<Ev> out = new ArrayList<>();
        for (Ev e : EVENTS.values()) if (e.creatorId.equals(me)) out.add(0, e);
        return page(c, out, me);
    }

    // ---------------------------------------------------------------- records

    /** The event as RecordsDTO, for the viewer. */
    static JsonObject record(Store store, Ev e, String viewer) {
        JsonObject r = e.fields.deepCopy();
        Store.User creator = store.user(e.creatorId);
        r.addProperty("eventId", e.id);
        r.addProperty("createUserId", e.creatorId);
        if (creator != null) {
            r.add("createNickName", creator.info.get("nickName"));
            r.add("createHeadPic", creator.info.get("headPic"));
            r.add("createPersonSignature", creator.info.get("personSignature"));
        }
        r.addProperty("createTimestamp", e.createTime);
        r.addProperty("status", e.status());
        JsonArray teams = new JsonArray();
        int people = 0;
        int minFee = Integer.MAX_VALUE;
        for (Team t : e.teams) {
            JsonObject o = new JsonObject();
            o.addProperty("eventTeamId", t.id);
            o.addProperty("teamName", t.name);
            o.addProperty("teamPeopleCount", t.peopleCount);
            o.addProperty("teamJoinCount", e.joined(t.id) + reservedIn(e, t.id));
            o.addProperty("teamFee", t.fee);
            teams.add(o);
            people += t.peopleCount;
            minFee = Math.min(minFee, t.fee);
        }
        r.add("teamList", teams);
        r.addProperty("peopleCount", people);
        r.addProperty("fee", minFee == Integer.MAX_VALUE ? 0 : minFee);
        r.addProperty("isCharge", charged(e) ? 1 : 0);
        JsonArray joinList = new JsonArray();
        StringBuilder heads = new StringBuilder();
        for (Member m : e.members.values()) {
            if (m.status != APPROVED) continue;
            Store.User u = store.user(m.userId);
            if (u == null) continue;
            JsonObject p = new JsonObject();
            p.addProperty("userId", u.id);
            p.add("nickName", u.info.get("nickName"));
            p.add("headPic", u.info.get("headPic"));
            p.add("gender", u.info.get("gender"));
            p.add("personSignature", u.info.get("personSignature"));
            joinList.add(p);
            if (u.headPic() != null) heads.append(heads.length() == 0 ? "" : "|||").append(u.headPic());
        }
        r.add("joinList", joinList);
        r.addProperty("headPics", heads.toString());
        r.addProperty("joinCount", e.approved() + e.offline.size());
        r.addProperty("auditUserCount", e.pending());
        r.addProperty("waitAuditCount", e.pending());
        r.addProperty("viewCount", e.viewCount);
        r.addProperty("canEdit", e.members.isEmpty() ? 1 : 0);
        Member me = e.members.get(viewer);
        int joinStatus = me == null || me.status == QUIT || me.status == REJECTED ? -1 : me.status;
        // An unpaid order doesn't hold a place yet.
        if (me != null && unpaid(me)) joinStatus = -1;
        if (e.creatorId.equals(viewer)) joinStatus = 1;
        r.addProperty("joinStatus", joinStatus);
        r.addProperty("isJoin", joinStatus == 0 || joinStatus == 1 ? 1 : 0);
        r.addProperty("role", e.creatorId.equals(viewer) ? 2 : 0);
        r.addProperty("isFollow", store.follows(viewer, e.creatorId) ? 1 : 0);
        r.addProperty("isEvaluate", e.ratings.containsKey(viewer) ? 1 : 0);
        r.add("refundRuleList", refundRules(e));
        String covers = str(e.fields, "coverImages", "");
        r.addProperty("groupAvatar", covers.split("\\|\\|\\|")[0]);
        String typeName = typeName(store, e.eventType());
        if (typeName != null) r.addProperty("eventTypeName", typeName);
        // The organizer sends tag names (CreateEventData.eventTagList); the record carries EventTags.
        if (r.has("eventTagList") && r.get("eventTagList").isJsonArray()) {
            JsonArray tags = new JsonArray();
            for (JsonElement t : r.getAsJsonArray("eventTagList")) tags.add(t.isJsonPrimitive() ? tag(store, t.getAsString()) : t);
            r.add("eventTagList", tags);
        }
        return r;
    }

    /** The configured EventTag with this name (id 0 for a name the configuration doesn't hold). */
    private static JsonObject tag(Store store, String name) {
        for (JsonElement type : store.config.getAsJsonArray("event"))
            for (JsonElement t : type.getAsJsonObject().getAsJsonArray("eventTagList"))
                if (name.equals(str(t.getAsJsonObject(), "tagName", null))) return t.getAsJsonObject().deepCopy();
        JsonObject o = new JsonObject();
        o.addProperty("eventTagId", 0);
        o.addProperty("tagName", name);
        return o;
    }

    private static String typeName(Store store, int type) {
        if (type == -1) return "自由活动";
        for (JsonElement t : store.config.getAsJsonArray("event"))
            if (t.getAsJsonObject().get("id").getAsInt() == type) return t.getAsJsonObject().get("eventName").getAsString();
        return null;
    }

    private static boolean hasTag(Store store, Ev e, int tagId) {
        JsonElement tags = e.fields.get("eventTagList");
        if (tags == null || !tags.isJsonArray()) return false;
        for (JsonElement t : tags.getAsJsonArray()) {
            JsonObject o = t.isJsonPrimitive() ? tag(store, t.getAsString()) : t.getAsJsonObject();
            if (o.has("eventTagId") && o.get("eventTagId").getAsInt() == tagId) return true;
        }
        return false;
    }

    private static boolean charged(Ev e) {
        for (Team t : e.teams) if (t.fee > 0) return true;
        return false;
    }

    // ---------------------------------------------------------------- joining

    /** A new member waits for review when the organizer reviews joins (joinType 1), else is in at once. */
    private static int joinStatusOnEntry(Ev e) {
        return num(e.fields, "joinType") == 1 ? PENDING : APPROVED;
    }

    private static void checkCanJoin(Ev e, String me, long now) {
        if (e.creatorId.equals(me)) throw new ApiError(ApiError.BAD_REQUEST, "不能报名自己发起的活动");
        if (e.status() != SIGNING_UP) throw new ApiError(ApiError.BAD_REQUEST, "活动不在报名中");
        long deadline = num(e.fields, "deadline");
        if (deadline > 0 && now >= deadline) throw new ApiError(ApiError.BAD_REQUEST, "报名已截止");
        Member m = e.members.get(me);
        if (m != null && (m.status == APPROVED || m.status == PENDING) && (m.orderId == null || ORDERS.get(m.orderId).status != UNPAID))
            throw new ApiError(ApiError.BAD_REQUEST, "你已报名该活动");
    }

    /**
     * Joins a team: answers the questions the organizer set, applies the caller's coupon, and
     * answers isSuccess 1 when nothing is left to pay (free team or full coupon); otherwise an
     * unpaid order with what the chosen payment app (payType 1 WeChat, 2 Alipay) needs to pay it.
     */
    private static Object payJoin(Call c) {
        Store.User me = c.me();
        Ev e = ev(c);
        long now = System.currentTimeMillis();
        checkCanJoin(e, me.id, now);
        Team team = e.team(c.num("eventTeamId", -1));
        if (team == null) throw new ApiError(ApiError.BAD_REQUEST, "请选择报名分组");
        if (e.joined(team.id) + reservedIn(e, team.id) >= team.peopleCount) throw new ApiError(ApiError.BAD_REQUEST, "该分组名额已满");
        JsonArray questions = e.fields.getAsJsonArray("questionList");
        JsonArray answers = c.has("answerList") && c.body.get("answerList").isJsonArray() ? c.body.getAsJsonArray("answerList") : new JsonArray();
        for (JsonElement q : questions) {
            String answer = null;
            for (JsonElement a : answers)
                if (num(a.getAsJsonObject(), "questionId") == num(q.getAsJsonObject(), "questionId")) answer = str(a.getAsJsonObject(), "answer", null);
            if (answer == null || answer.trim().isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "请填写报名信息");
        }
        Coupon coupon = null;
        if (c.has("userCouponId")) {
            coupon = couponOf(me.id, c.num("userCouponId", -1));
            if (coupon == null || coupon.status != 1) throw new ApiError(ApiError.BAD_REQUEST, "优惠券不可用");
            if (team.fee < coupon.enableAmount) throw new ApiError(ApiError.BAD_REQUEST, "未达到优惠券使用门槛");
        }
        int amount = Math.max(0, team.fee - (coupon == null ? 0 : coupon.amount));
        Member earlier = e.members.get(me.id);
        if (earlier != null && unpaid(earlier)) ORDERS.get(earlier.orderId).status = CLOSED;
        Member m = new Member();
        m.userId = me.id;
        m.eventUserId = nextEventUserId++;
        m.teamId = team.id;
        m.applyTime = now;
        m.answers = answers.deepCopy();
        e.members.put(me.id, m);
        JsonObject out = new JsonObject();
        out.addProperty("eventId", e.id);
        if (team.fee > 0) {
            Order o = new Order();
            o.id = nextOrderId++;
            o.eventId = e.id;
            o.userId = me.id;
            o.teamId = team.id;
            o.userCouponId = coupon == null ? null : coupon.userCouponId;
            o.originalFee = team.fee;
            o.amount = amount;
            o.payType = c.integer("payType", 1);
            o.createTime = now;
            ORDERS.put(o.id, o);
            m.orderId = o.id;
            out.addProperty("orderId", String.valueOf(o.id));
            if (amount == 0) {
                o.status = PAID;
                o.payTime = now;
                useCoupon(o);
            } else {
                o.status = UNPAID;
                m.status = PENDING;
                if (o.payType == 2) {
                    // Unlike a real Alipay app-pay order string, which the merchant's server signs
                    // and which also carries fields such as charset, timestamp, version and
                    // sign_type, this one has a fixed app_id and no sign.
                    out.addProperty("orderStr", "app_id=ppsd&biz_content={\"out_trade_no\":\"" + o.id + "\",\"total_amount\":\"" + yuan(amount)
                            + "\",\"subject\":\"" + str(e.fields, "title", "") + "\"}&method=alipay.trade.app.pay");
                } else {
                    // Unlike real WeChat Pay parameters, these use a fixed appid and partnerId and
                    // a prepayId made up here rather than issued by WeChat Pay. The sign is a Java
                    // string hash of the prepay id and amount, not the signature that WeChat Pay
                    // checks.
                    JsonObject wx = new JsonObject();
                    wx.addProperty("appid", "wx-ppsd");
                    wx.addProperty("partnerId", "ppsd");
                    wx.addProperty("prepayId", "prepay-" + o.id);
                    wx.addProperty("packageVal", "Sign=WXPay");
                    wx.addProperty("nonceStr", Long.toHexString(o.id * 7919));
                    wx.addProperty("timestamp", String.valueOf(now / 1000));
                    wx.addProperty("sign", Integer.toHexString(("prepay-" + o.id + amount).hashCode()));
                    out.add("wxParams", wx);
                }
                out.addProperty("isSuccess", 0);
                return out;
            }
        }
        m.status = joinStatusOnEntry(e);
        out.addProperty("isSuccess", 1);
        return out;
    }

    private static void useCoupon(Order o) {
        if (o.userCouponId == null) return;
        Coupon k = couponOf(o.userId, o.userCouponId);
        if (k != null) k.status = 2;
    }

    private static Coupon couponOf(String userId, long id) {
        for (Coupon k : COUPONS) if (k.userCouponId == id && k.userId.equals(userId)) return k;
        return null;
    }

    /** Joining an event one was invited to (free teams only: the invite card's button). */
    private static Object joinByInvite(Call c) {
        Store.User me = c.me();
        Ev e = ev(c);
        checkCanJoin(e, me.id, System.currentTimeMillis());
        if (!e.invited.contains(me.id)) throw new ApiError(ApiError.NO_PERMISSION, "仅受邀用户可报名");
        Team free = null;
        for (Team t : e.teams) if (t.fee == 0 && e.joined(t.id) + reservedIn(e, t.id) < t.peopleCount) { free = t; break; }
        if (free == null) throw new ApiError(ApiError.BAD_REQUEST, "该活动需付费报名，请前往活动详情报名");
        Member m = new Member();
        m.userId = me.id;
        m.eventUserId = nextEventUserId++;
        m.teamId = free.id;
        m.applyTime = System.currentTimeMillis();
        m.status = APPROVED;
        e.members.put(me.id, m);
        return null;
    }

    /** What quitting now refunds (EventRefundInfo); no content for a member who paid nothing. */
    private static Object refundInfo(Call c) {
        Ev e = ev(c);
        Member m = e.members.get(c.me().id);
        JsonObject out = new JsonObject();
        if (m == null || m.orderId == null || ORDERS.get(m.orderId).status != PAID || ORDERS.get(m.orderId).amount == 0) return out;
        Order o = ORDERS.get(m.orderId);
        int percent = refundPercent(e, System.currentTimeMillis());
        out.addProperty("percent", percent);
        out.addProperty("refundPolicy", refundText(o.amount, percent));
        return out;
    }

    /** The notice shown before quitting: what is refunded of what was paid. */
    static String refundText(int paid, int percent) {
        int back = paid * percent / 100;
        if (percent >= 100) return "退出后将全额退还" + yuan(paid) + "元";
        if (percent <= 0) return "根据活动退款政策，当前退出将不退还费用（已付" + yuan(paid) + "元）";
        return "根据活动退款政策，当前退出将退还" + percent + "%，即" + yuan(back) + "元（已付" + yuan(paid) + "元）";
    }

    private static Object quit(Call c) {
        Ev e = ev(c);
        String me = c.me().id;
        Member m = e.members.get(me);
        if (m == null || (m.status != APPROVED && m.status != PENDING)) throw new ApiError(ApiError.BAD_REQUEST, "你未报名该活动");
        if (e.status() == ENDED || e.cancelled) throw new ApiError(ApiError.BAD_REQUEST, "活动已结束");
        m.status = QUIT;
        m.reason = c.str("reason");
        if (m.orderId != null) {
            Order o = ORDERS.get(m.orderId);
            if (o.status == PAID) {
                o.refund = o.amount * refundPercent(e, System.currentTimeMillis()) / 100;
                o.status = REFUNDED;
            } else if (o.status == UNPAID) o.status = CLOSED;
        }
        return null;
    }

    // ---------------------------------------------------------------- orders

    /**
     * The caller's orders (EventOrder.Record): one per event joined (paid or free) and one per event
     * organized. orderStatus: null all, "0" signing up, "2" started, "3" ended, "-1" refunded.
     */
    private static Object orderList(Call c) {
        Store store = c.store();
        String me = c.me().id;
        String filter = c.str("orderStatus");
        List<JsonObject> out = new ArrayList<>();
        List<Ev> all = new ArrayList<>(EVENTS.values());
        java.util.Collections.reverse(all);
        for (Ev e : all) {
            Member m = e.members.get(me);
            boolean organizer = e.creatorId.equals(me);
            if (!organizer && m == null) continue;
            Order o = m == null || m.orderId == null ? null : ORDERS.get(m.orderId);
            if (o != null && (o.status == UNPAID || o.status == CLOSED) && m.status != QUIT) continue;
            // Refunded: a paid order given (some of) its money back; a free place left is no refund.
            boolean refunded = !organizer && o != null && o.status == REFUNDED;
            boolean left = !organizer && (m.status == QUIT || m.status == REJECTED || e.cancelled);
            if (filter != null && !filter.isEmpty()) {
                int f = Integer.parseInt(filter);
                if (f == -1 ? !refunded : (refunded || e.status() != f)) continue;
            }
            JsonObject r = new JsonObject();
            for (String k : new String[]{"building", "country", "region", "city", "district", "township", "location", "locationInfo", "coverImages", "title"})
                if (e.fields.has(k)) r.add(k, e.fields.get(k));
            r.addProperty("eventId", e.id);
            r.addProperty("createUserId", e.creatorId);
            r.addProperty("status", e.status());
            r.addProperty("userStatus", organizer ? 1 : (left ? -1 : 1));
            if (o != null) {
                r.addProperty("orderId", o.id);
                r.addProperty("userFee", o.amount);
                r.addProperty("finalFee", o.amount - o.refund);
                r.addProperty("totalRefund", o.refund);
            } else r.addProperty("userFee", 0);
            if (organizer) {
                int total = 0, refund = 0;
                JsonArray teams = new JsonArray();
                for (Team t : e.teams) {
                    JsonObject tj = new JsonObject();
                    tj.addProperty("eventTeamId", t.id);
                    tj.addProperty("teamName", t.name);
                    tj.addProperty("teamFee", t.fee);
                    tj.addProperty("teamPeopleCount", t.peopleCount);
                    tj.addProperty("teamJoinCount", e.joined(t.id));
                    teams.add(tj);
                }
                for (Order x : ORDERS.values()) if (x.eventId == e.id && (x.status == PAID || x.status == REFUNDED)) {
                    total += x.amount;
                    refund += x.refund;
                }
                r.add("teamList", teams);
                r.addProperty("totalFee", total);
                r.addProperty("totalRefund", refund);
                r.addProperty("totalIncome", total - refund);
            }
            out.add(r);
        }
        return Store.page(out, c.current(), c.size(20));
    }

    /** The caller's order for one event (EventOrder.Detail). */
    private static Object orderDetail(Call c) {
        Ev e = ev(c);
        Store.User me = c.me();
        Member m = e.members.get(me.id);
        // The latest order the caller placed for the event (a refunded one included); a free place has none.
        Order o = null;
        for (Order x : ORDERS.values()) if (x.eventId == e.id && x.userId.equals(me.id)) o = x;
        if (o == null && m == null) throw new ApiError(ApiError.NOT_THERE, "订单不存在");
        JsonObject d = new JsonObject();
        d.addProperty("eventId", e.id);
        d.add("title", e.fields.get("title"));
        d.addProperty("userId", me.id);
        d.add("nickName", me.info.get("nickName"));
        d.add("headPic", me.info.get("headPic"));
        d.addProperty("teamName", e.team(o != null ? o.teamId : m.teamId).name);
        d.addProperty("arriveTime", e.end());
        if (o == null) { // a free place: nothing paid, taken when applying
            d.addProperty("originalFee", 0);
            d.addProperty("orderAmount", 0);
            d.addProperty("createTimestamp", m.applyTime);
            d.addProperty("payTime", m.applyTime);
            return d;
        }
        d.addProperty("orderId", String.valueOf(o.id));
        d.addProperty("originalFee", o.originalFee);
        d.addProperty("orderAmount", o.amount);
        d.addProperty("payType", o.payType);
        d.addProperty("createTimestamp", o.createTime);
        if (o.payTime > 0) d.addProperty("payTime", o.payTime);
        return d;
    }

    private static Object coupons(Call c) {
        String me = c.me().id;
        int status = c.integer("status", 1);
        long now = System.currentTimeMillis();
        JsonArray out = new JsonArray();
        SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        for (Coupon k : COUPONS) {
            if (!k.userId.equals(me)) continue;
            if (k.status == 1 && k.deadline < now) k.status = 3;
            if (k.status != status) continue;
            JsonObject o = new JsonObject();
            o.addProperty("couponId", k.couponId);
            o.addProperty("userCouponId", k.userCouponId);
            o.addProperty("name", k.name);
            o.addProperty("amount", k.amount);
            o.addProperty("enableAmount", k.enableAmount);
            o.addProperty("status", k.status);
            o.addProperty("deadline", k.deadline);
            o.addProperty("endTime", f.format(k.deadline));
            o.addProperty("rules", k.rules);
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- members and organizer tools

    private static JsonObject memberJson(Store store, Ev e, Member m, String viewer) {
        JsonObject o = new JsonObject();
        if (m.offline) {
            o.addProperty("userId", m.userId);
            o.addProperty("nickName", m.nickName);
            o.addProperty("headPic", m.headPic);
            o.addProperty("personSignature", m.personSignature);
            o.addProperty("type", 1);
            return o;
        }
        Store.User u = store.user(m.userId);
        o.addProperty("userId", m.userId);
        if (u != null) {
            o.add("nickName", u.info.get("nickName"));
            o.add("headPic", u.info.get("headPic"));
            o.add("gender", u.info.get("gender"));
            o.add("personSignature", u.info.get("personSignature"));
        }
        o.addProperty("eventUserId", m.eventUserId);
        o.addProperty("applyTime", m.applyTime);
        o.addProperty("createTimestamp", m.applyTime);
        o.addProperty("status", m.status);
        o.addProperty("role", e.creatorId.equals(m.userId) ? 2 : 0);
        o.addProperty("isFriend", store.areFriends(viewer, m.userId) ? 1 : 0);
        JsonObject given = e.memberRatings.getOrDefault(viewer, new HashMap<>()).get(m.userId);
        o.addProperty("isEvaluate", given == null ? 0 : 1);
        if (given != null) o.add("score", given.get("score"));
        if (e.creatorId.equals(viewer)) o.add("questionAnswerList", m.answers);
        return o;
    }

    /** The creator as a member entry (the organizer is in the group too). */
    private static Member creatorMember(Ev e) {
        Member m = new Member();
        m.userId = e.creatorId;
        m.status = APPROVED;
        m.applyTime = e.createTime;
        return m;
    }

    /** Members: "isOffline" 1 the reserved places; else the approved members ("status" 1), the creator first. */
    private static Object memberList(Call c) {
        Ev e = ev(c);
        String me = c.me().id;
        JsonArray out = new JsonArray();
        if (c.integer("isOffline", 0) == 1) {
            for (Member m : e.offline) out.add(memberJson(c.store(), e, m, me));
            return out;
        }
        out.add(memberJson(c.store(), e, creatorMember(e), me));
        for (Member m : e.members.values()) if (m.status == APPROVED) out.add(memberJson(c.store(), e, m, me));
        return out;
    }

    /** Applicants for the organizer: waiting ones first, then those reviewed, with their answers. */
    private static Object auditList(Call c) {
        Ev e = mine(c);
        List<Member> list = new ArrayList<>();
        for (Member m : e.members.values()) {
            if (unpaid(m)) continue;
            list.add(m);
        }
        list.sort(Comparator.<Member>comparingInt(m -> m.status == PENDING ? 0 : 1).thenComparingLong(m -> -m.applyTime));
        JsonArray out = new JsonArray();
        for (Member m : list) out.add(memberJson(c.store(), e, m, c.me().id));
        return out;
    }

    /** result 1 approves; -1 rejects (refunding what the applicant paid, in full). */
    private static Object audit(Call c) {
        Ev e = mine(c);
        Member m = e.members.get(c.need("userId"));
        if (m == null || m.status != PENDING) throw new ApiError(ApiError.BAD_REQUEST, "该申请已处理");
        int result = c.integer("result", 0);
        if (result == 1) {
            m.status = APPROVED;
        } else if (result == -1) {
            m.status = REJECTED;
            m.reason = c.str("refundReason");
            if (m.orderId != null && ORDERS.get(m.orderId).status == PAID) {
                Order o = ORDERS.get(m.orderId);
                o.status = REFUNDED;
                o.refund = o.amount;
            }
        } else throw new ApiError(ApiError.BAD_REQUEST, "审核结果无效");
        return null;
    }

    private static Object memberCard(Call c) {
        Ev e = ev(c);
        String id = c.need("userId");
        Member m = id.equals(e.creatorId) ? creatorMember(e) : e.members.get(id);
        if (m == null) throw new ApiError(ApiError.NOT_THERE, "该用户不在活动中");
        return memberJson(c.store(), e, m, c.me().id);
    }

    /** The group-chat settings page (EventSettingInfo) for a member or the organizer. */
    private static Object settingInfo(Call c) {
        Ev e = ev(c);
        String me = c.me().id;
        Member m = groupMember(e, me);
        JsonObject o = new JsonObject();
        o.addProperty("eventId", e.id);
        o.add("title", e.fields.get("title"));
        o.add("building", e.fields.get("building"));
        o.add("coverImages", e.fields.get("coverImages"));
        o.addProperty("groupAvatar", str(e.fields, "coverImages", "").split("\\|\\|\\|")[0]);
        o.addProperty("status", e.status());
        o.add("joinType", e.fields.get("joinType"));
        o.addProperty("isPublic", e.isPublic() ? 1 : 0);
        o.addProperty("role", e.creatorId.equals(me) ? 2 : 0);
        o.addProperty("joinStatus", 1);
        o.addProperty("isTop", m.isTop);
        o.addProperty("mutingFlag", m.mutingFlag);
        JsonArray list = new JsonArray();
        list.add(memberJson(c.store(), e, creatorMember(e), me));
        for (Member x : e.members.values()) if (x.status == APPROVED) list.add(memberJson(c.store(), e, x, me));
        o.add("list", list);
        o.addProperty("userCount", list.size());
        return o;
    }

    /** Per-member settings kept for the creator, who has no Member entry. */
    private static final Map<Long, Member> CREATOR_SETTINGS = new HashMap<>();

    private static Member groupMember(Ev e, String userId) {
        if (e.creatorId.equals(userId)) return CREATOR_SETTINGS.computeIfAbsent(e.id, k -> creatorMember(e));
        Member m = e.members.get(userId);
        if (m == null || m.status != APPROVED) throw new ApiError(ApiError.NO_PERMISSION, "你不在该活动群中");
        return m;
    }

    private static Object memberSet(Call c) {
        Ev e = ev(c);
        Member m = groupMember(e, c.me().id);
        if (c.has("isTop")) m.isTop = c.integer("isTop", 0);
        if (c.has("mutingFlag")) m.mutingFlag = c.integer("mutingFlag", 0);
        return null;
    }

    /** Invites friends ("userIds", comma-joined): each gets an invite card from the organizer in their chat. */
    private static Object invite(Call c) {
        Ev e = ev(c);
        Store store = c.store();
        String me = c.me().id;
        if (!e.creatorId.equals(me) && groupMember(e, me) == null) throw new ApiError(ApiError.NO_PERMISSION, "无权邀请");
        for (String id : c.need("userIds").split(",")) {
            id = id.trim();
            if (store.user(id) == null || e.members.containsKey(id) && e.members.get(id).status == APPROVED) continue;
            e.invited.add(id);
        }
        return null;
    }

    /** The organizer removes members ("userIds" or "userId"); what they paid is refunded in full. */
    private static Object kick(Call c) {
        Ev e = mine(c);
        for (String id : c.str("userIds", c.str("userId", "")).split(",")) {
            Member m = e.members.get(id.trim());
            if (m == null) continue;
            m.status = QUIT;
            if (m.orderId != null && ORDERS.get(m.orderId).status == PAID) {
                Order o = ORDERS.get(m.orderId);
                o.status = REFUNDED;
                o.refund = o.amount;
            }
        }
        return null;
    }

    /** The members as CSV (ChatRoomInfo.csv): one line each, with team, time and their answers. */
    private static Object export(Call c) {
        Ev e = mine(c);
        Store store = c.store();
        StringBuilder csv = new StringBuilder("昵称,用户ID,分组,报名时间,状态");
        JsonArray questions = e.fields.getAsJsonArray("questionList");
        for (JsonElement q : questions) csv.append(',').append(csvCell(str(q.getAsJsonObject(), "question", "")));
        csv.append('\n');
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        for (Member m : e.members.values()) {
            if (m.status != APPROVED && m.status != PENDING) continue;
            Store.User u = store.user(m.userId);
            Team t = e.team(m.teamId);
            csv.append(csvCell(u == null ? "" : String.valueOf(u.nickName()))).append(',').append(m.userId).append(',')
                    .append(csvCell(t == null ? "" : t.name)).append(',').append(f.format(m.applyTime)).append(',')
                    .append(m.status == APPROVED ? "已通过" : "待审核");
            for (JsonElement q : questions) {
                String answer = "";
                for (JsonElement a : m.answers)
                    if (num(a.getAsJsonObject(), "questionId") == num(q.getAsJsonObject(), "questionId")) answer = str(a.getAsJsonObject(), "answer", "");
                csv.append(',').append(csvCell(answer));
            }
            csv.append('\n');
        }
        for (Member m : e.offline) csv.append(csvCell(m.nickName)).append(",,线下,,内部留位\n");
        JsonObject o = new JsonObject();
        o.addProperty("csv", csv.toString());
        return o;
    }

    private static String csvCell(String s) {
        if (s == null) return "";
        return s.contains(",") || s.contains("\"") || s.contains("\n") ? "\"" + s.replace("\"", "\"\"") + "\"" : s;
    }

    /** Reserves "count" places in the first team for people without the app (profession events). */
    private static Object addSlots(Call c) {
        Ev e = mine(c);
        int count = Math.max(1, c.integer("count", 1));
        Team first = e.teams.get(0);
        if (e.joined(first.id) + e.offline.size() + count > first.peopleCount) throw new ApiError(ApiError.BAD_REQUEST, "名额不足");
        JsonArray out = new JsonArray();
        for (int i = 0; i < count; i++) {
            Member m = new Member();
            m.offline = true;
            m.userId = "offline-" + e.id + "-" + nextOffline++;
            m.nickName = "线下成员" + (e.offline.size() + 1);
            m.status = APPROVED;
            e.offline.add(m);
            out.add(memberJson(c.store(), e, m, c.me().id));
        }
        return out;
    }

    private static Member slot(Ev e, String userId) {
        for (Member m : e.offline) if (m.userId.equals(userId)) return m;
        throw new ApiError(ApiError.NOT_THERE, "该留位不存在");
    }

    private static Object editSlot(Call c) {
        Ev e = mine(c);
        Member m = slot(e, c.need("userId"));
        String name = c.str("nickName", "");
        if (!name.trim().isEmpty()) m.nickName = name.trim();
        if (c.has("personSignature")) m.personSignature = c.str("personSignature");
        if (c.has("headPic")) m.headPic = c.str("headPic");
        return null;
    }

    private static Object kickSlot(Call c) {
        Ev e = mine(c);
        e.offline.remove(slot(e, c.need("userId")));
        return null;
    }

    // ---------------------------------------------------------------- ratings

    /** Only those who took part in an event that has ended (or started) rate it, once; scores 2-10. */
    private static Object rateEvent(Call c) {
        Ev e = ev(c);
        String me = c.me().id;
        checkTookPart(e, me);
        if (e.ratings.containsKey(me)) throw new ApiError(ApiError.BAD_REQUEST, "你已评价过该活动");
        JsonObject r = new JsonObject();
        for (String k : new String[]{"evaluateTotal", "evaluateProcess", "evaluateExperience"}) {
            int v = c.integer(k, 0);
            if (v < 1 || v > 10) throw new ApiError(ApiError.BAD_REQUEST, "请完成评分");
            r.addProperty(k, v);
        }
        String comment = c.str("comment", "").trim();
        if (comment.isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "请对活动进行评价");
        r.addProperty("comment", comment);
        e.ratings.put(me, r);
        return null;
    }

    private static void checkTookPart(Ev e, String me) {
        Member m = e.members.get(me);
        if (!e.creatorId.equals(me) && (m == null || m.status != APPROVED)) throw new ApiError(ApiError.NO_PERMISSION, "仅活动成员可评价");
        if (e.status() != STARTED && e.status() != ENDED) throw new ApiError(ApiError.BAD_REQUEST, "活动开始后才能评价");
    }

    private static Object ratingOf(Call c) {
        Ev e = ev(c);
        JsonObject r = e.ratings.get(c.me().id);
        return r == null ? new JsonObject() : r;
    }

    /** Ratings of fellow members: list of {evaluateUserId, score 1-5, evaluateIds "1,3"}; once per member. */
    private static Object rateMembers(Call c) {
        JsonArray list = c.has("list") && c.body.get("list").isJsonArray() ? c.body.getAsJsonArray("list") : new JsonArray();
        if (list.size() == 0) throw new ApiError(ApiError.BAD_REQUEST, "请选择评价的成员");
        String me = c.me().id;
        for (JsonElement item : list) {
            JsonObject o = item.getAsJsonObject();
            Ev e = EVENTS.get(num(o, "eventId"));
            if (e == null) throw new ApiError(ApiError.NOT_THERE, "活动不存在");
            checkTookPart(e, me);
            String whom = str(o, "evaluateUserId", null);
            Member target = whom == null ? null : e.members.get(whom);
            if (whom == null || whom.equals(me) || !(whom.equals(e.creatorId) || target != null && target.status == APPROVED))
                throw new ApiError(ApiError.BAD_REQUEST, "只能评价同一活动的成员");
            // Stars doubled as the event's own scores are (EventEvaluateFragment: 5 stars = 10).
            int score = (int) num(o, "score");
            if (score < 1 || score > 10) throw new ApiError(ApiError.BAD_REQUEST, "请为成员打分");
            Map<String, JsonObject> given = e.memberRatings.computeIfAbsent(me, k -> new HashMap<>());
            if (given.containsKey(whom)) throw new ApiError(ApiError.BAD_REQUEST, "你已评价过该成员");
            JsonObject r = new JsonObject();
            r.addProperty("score", score);
            r.addProperty("evaluateIds", str(o, "evaluateIds", ""));
            given.put(whom, r);
        }
        return null;
    }

    // ---------------------------------------------------------------- AI polish

    /**
     * Stands in for the server's text model: tidies what the organizer wrote (spaces, punctuation,
     * one sentence a line) and adds an invitation that names the event type's mood.
     */
    private static Object polish(Call c) {
        String text = c.need("content").trim().replaceAll("[ \\t]+", " ");
        StringBuilder out = new StringBuilder();
        for (String part : text.split("(?<=[。！？!?；;])|\\n")) {
            String s = part.trim();
            if (s.isEmpty()) continue;
            if (!s.matches(".*[。！？!?；;~]$")) s += "。";
            out.append(s).append('\n');
        }
        out.append("✨ 期待与你相遇，一起度过美好时光！");
        return out.toString();
    }

    // ---------------------------------------------------------------- the group chat

    private static ChatApi.Group group(String chatId) {
        Ev e;
        try {
            e = EVENTS.get(Long.parseLong(chatId));
        } catch (NumberFormatException x) {
            return null;
        }
        if (e == null) return null;
        return new ChatApi.Group() {
            @Override
            public Collection<String> members() {
                List<String> ids = new ArrayList<>();
                ids.add(e.creatorId);
                for (Member m : e.members.values()) if (m.status == APPROVED) ids.add(m.userId);
                return ids;
            }

            @Override
            public String name() {
                return str(e.fields, "title", "");
            }

            @Override
            public String avatar() {
                return str(e.fields, "coverImages", "").split("\\|\\|\\|")[0];
            }
        };
    }

    // ---------------------------------------------------------------- helpers

    static long num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return 0;
        try {
            return (long) Double.parseDouble(e.getAsString());
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    static String str(JsonObject o, String k, String fallback) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? fallback : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String yuan(int fen) {
        return java.math.BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }
}
