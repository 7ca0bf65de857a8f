/*
 * Keeps income rows and withdrawals in two static maps that register clears. balance() counts only
 * rows that have no transferId and whose arriveAt has passed. info shows that balance with the 1%
 * fee in integer fen, so a balance of 12345 gives serviceFee 123 and finalFee 12222. apply needs
 * an approved account and an amount equal to the balance, then stamps every counted row with a new
 * transferId so later balances leave those rows out. reviewWithdrawal with a negative status
 * clears the stamps, and the rows count again. Withdrawal detail finds rows by stamp or by the
 * stored orderIds, so a refused withdrawal still lists them. Each orderId is 1000 plus the number
 * of rows of all organizers.
 */
package ppsd.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend server (see Backend), registered by MineApi: the
 * wallet of an event organizer. Income is what members paid for the organizer's events: each paid
 * join is one income row (addIncome, called where a payment completes), settled once its
 * arriveTime has passed. The balance is the settled income not yet withdrawn; a withdrawal takes
 * the whole balance, less a 1% service fee, to the Alipay account of the approved event-leader
 * application (MineApi.ONBOARDING), and waits in review (status 0) until reviewWithdrawal.
 * Amounts are in fen.
 */
public final class MineWalletApi {
    /** The service fee, in percent of a withdrawal. */
    static final int SERVICE_RATE = 1;

    /** Income rows by organizer, in payment order. */
    static final Map<String, List<Income>> INCOME = new HashMap<>();
    /** Withdrawals by user, in order. */
    static final Map<String, List<JsonObject>> WITHDRAWALS = new HashMap<>();

    public static final class Income {
        public long orderId;
        public long eventId;
        public String title;
        public String coverImages;
        public String building;
        public String payerId;
        public String teamName;
        public int fee;
        public long paidAt;
        public long arriveAt;
        /** The withdrawal that took this row, or null. */
        public String transferId;
    }

    private MineWalletApi() {
    }

    static void register() {
        INCOME.clear();
        WITHDRAWALS.clear();
        Backend.route("/wallet/info", MineWalletApi::info);
        Backend.route("/wallet/event/list", MineWalletApi::monthList);
        Backend.route("/wallet/event/detail", MineWalletApi::eventDetail);
        Backend.route("/wallet/withdrawal/apply", MineWalletApi::apply);
        Backend.route("/wallet/withdrawal/list", c -> {
            List<JsonObject> list = new ArrayList<>(WITHDRAWALS.getOrDefault(c.me().id, new ArrayList<>()));
            java.util.Collections.reverse(list);
            JsonArray out = new JsonArray();
            for (JsonObject w : list) {
                JsonObject o = w.deepCopy();
                o.remove("orderIds");
                out.add(o);
            }
            return out;
        });
        Backend.route("/wallet/withdrawal/detail", MineWalletApi::withdrawalDetail);
    }

    /** One paid join of an organizer's event; settled (withdrawable) from arriveAt on. */
    public static Income addIncome(String organizerId, long eventId, String title, String coverImages, String building,
                                   String payerId, String teamName, int fee, long paidAt, long arriveAt) {
        Income i = new Income();
        List<Income> list = INCOME.computeIfAbsent(organizerId, k -> new ArrayList<>());
        i.orderId = 1000L + INCOME.values().stream().mapToInt(List::size).sum();
        i.eventId = eventId;
        i.title = title;
        i.coverImages = coverImages;
        i.building = building;
        i.payerId = payerId;
        i.teamName = teamName;
        i.fee = fee;
        i.paidAt = paidAt;
        i.arriveAt = arriveAt;
        list.add(i);
        return i;
    }

    /** The review of a withdrawal: 1 paid out, -1 refused (the income goes back to the balance). */
    public static void reviewWithdrawal(String userId, String transferId, int status, String fail) {
        for (JsonObject w : WITHDRAWALS.getOrDefault(userId, new ArrayList<>())) {
            if (!w.get("transferId").getAsString().equals(transferId)) continue;
            w.addProperty("status", status);
            if (fail != null) w.addProperty("fail", fail);
            if (status < 0) for (Income i : INCOME.getOrDefault(userId, new ArrayList<>())) if (transferId.equals(i.transferId)) i.transferId = null;
        }
    }

    private static List<Income> income(Call c) {
        return INCOME.getOrDefault(c.me().id, new ArrayList<>());
    }

    static int balance(List<Income> list, long now) {
        int b = 0;
        for (Income i : list) if (i.transferId == null && i.arriveAt <= now) b += i.fee;
        return b;
    }

    /** The payment account of the user's approved event-leader application, or null. */
    static JsonObject account(String userId) {
        JsonObject o = MineApi.ONBOARDING.get(userId);
        return o != null && o.get("status").getAsInt() == 1 && o.has("paymentAccount")
                && !o.get("paymentAccount").getAsString().isEmpty() ? o : null;
    }

    private static Object info(Call c) {
        long now = System.currentTimeMillis();
        List<Income> list = income(c);
        int total = 0;
        for (Income i : list) total += i.fee;
        int balance = balance(list, now);
        int fee = balance * SERVICE_RATE / 100;
        JsonObject o = new JsonObject();
        o.addProperty("totalIncome", total);
        o.addProperty("walletBalance", balance);
        o.addProperty("serviceFee", fee);
        o.addProperty("finalFee", balance - fee);
        o.addProperty("serviceRate", SERVICE_RATE + "%");
        o.addProperty("withdrawNotice", "提现申请审核通过后1-3个工作日内到账，收取" + SERVICE_RATE + "%服务费");
        JsonObject account = account(c.me().id);
        if (account != null) {
            o.add("paymentAccount", account.get("paymentAccount"));
            o.add("realName", account.get("realName"));
        }
        return o;
    }

    /** The income of one month ("yyyy-MM", by payment time), one row an event; settled when all its rows are. */
    private static Object monthList(Call c) {
        String month = c.need("month");
        long now = System.currentTimeMillis();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        Map<Long, JsonObject> rows = new LinkedHashMap<>();
        for (Income i : income(c)) {
            if (!f.format(new Date(i.paidAt)).equals(month)) continue;
            JsonObject r = rows.get(i.eventId);
            if (r == null) {
                r = new JsonObject();
                r.addProperty("eventId", i.eventId);
                r.addProperty("orderId", i.orderId);
                r.addProperty("title", i.title);
                r.addProperty("coverImages", i.coverImages);
                r.addProperty("building", i.building);
                r.addProperty("totalIncome", 0);
                r.addProperty("transferStatus", 1);
                r.addProperty("arriveTime", 0L);
                rows.put(i.eventId, r);
            }
            r.addProperty("totalIncome", r.get("totalIncome").getAsInt() + i.fee);
            r.addProperty("arriveTime", Math.max(r.get("arriveTime").getAsLong(), i.arriveAt));
            if (i.arriveAt > now) r.addProperty("transferStatus", 0);
        }
        JsonArray out = new JsonArray();
        for (JsonObject r : rows.values()) out.add(r);
        return out;
    }

    private static JsonObject detail(Store store, Income i) {
        JsonObject d = new JsonObject();
        d.addProperty("orderId", String.valueOf(i.orderId));
        d.addProperty("eventId", i.eventId);
        d.addProperty("title", i.title);
        d.addProperty("teamName", i.teamName);
        d.addProperty("originalFee", i.fee);
        d.addProperty("orderAmount", i.fee);
        d.addProperty("createTimestamp", i.paidAt);
        d.addProperty("payTime", i.paidAt);
        d.addProperty("arriveTime", i.arriveAt);
        d.addProperty("payType", 1);
        d.addProperty("userId", i.payerId);
        Store.User payer = store.user(i.payerId);
        if (payer != null) {
            d.addProperty("nickName", payer.nickName());
            d.addProperty("headPic", payer.headPic());
        }
        return d;
    }

    private static Object eventDetail(Call c) {
        long eventId = c.num("eventId", -1);
        JsonArray out = new JsonArray();
        for (Income i : income(c)) if (i.eventId == eventId) out.add(detail(c.store(), i));
        return out;
    }

    /** Withdraws the whole balance: refused without a payment account, or for any other amount. */
    private static Object apply(Call c) {
        Store.User me = c.me();
        long now = System.currentTimeMillis();
        JsonObject account = account(me.id);
        if (account == null) throw new ApiError(ApiError.BAD_REQUEST, "请先绑定支付宝账号");
        List<Income> list = income(c);
        int balance = balance(list, now);
        if (balance <= 0) throw new ApiError(ApiError.BAD_REQUEST, "暂无可提现金额");
        if (c.num("amount", -1) != balance) throw new ApiError(ApiError.BAD_REQUEST, "提现金额须为全部可提现金额");
        String transferId = "TX" + now + c.store().randomDigits(4);
        JsonArray orderIds = new JsonArray();
        for (Income i : list) {
            if (i.transferId == null && i.arriveAt <= now) {
                i.transferId = transferId;
                orderIds.add(i.orderId);
            }
        }
        JsonObject w = new JsonObject();
        w.addProperty("transferId", transferId);
        w.addProperty("orderAmount", balance);
        w.addProperty("status", 0);
        w.addProperty("createTimestamp", now);
        w.addProperty("account", account.get("paymentAccount").getAsString());
        w.addProperty("remarks", "服务费¥" + String.format(Locale.ROOT, "%.2f", balance * SERVICE_RATE / 100 / 100.0));
        w.add("orderIds", orderIds);
        WITHDRAWALS.computeIfAbsent(me.id, k -> new ArrayList<>()).add(w);
        return null;
    }

    private static Object withdrawalDetail(Call c) {
        String transferId = c.need("transferId");
        for (JsonObject w : WITHDRAWALS.getOrDefault(c.me().id, new ArrayList<>())) {
            if (!w.get("transferId").getAsString().equals(transferId)) continue;
            JsonObject o = w.deepCopy();
            o.remove("orderIds");
            JsonArray list = new JsonArray();
            for (Income i : income(c)) if (transferId.equals(i.transferId) || containsOrder(w, i.orderId)) list.add(detail(c.store(), i));
            o.add("list", list);
            return o;
        }
        throw new ApiError(ApiError.NOT_THERE, "提现记录不存在");
    }

    private static boolean containsOrder(JsonObject w, long orderId) {
        for (com.google.gson.JsonElement e : w.getAsJsonArray("orderIds")) if (e.getAsLong() == orderId) return true;
        return false;
    }
}
