package ppsd.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's backend server (see Backend): the app release on offer, the
 * app-wide configuration, and the tracking, point-log and start-log uploads (kept as sent).
 *
 * The release starts as version code 1 ("minor" 1: no build is older, so no update prompt); a test
 * offers a newer one by putting a VersionInfo into Store.releases.
 */
final class AppApi {
    private AppApi() {
    }

    static void register() {
        Store store = Backend.store();
        JsonObject release = new JsonObject();
        release.addProperty("versionId", 1);
        release.addProperty("platform", 2);
        release.addProperty("major", "1.0.0");
        release.addProperty("minor", "1");
        release.addProperty("upgradeVersion", "1");
        release.addProperty("miniUpgrade", "0");
        release.addProperty("forced", 0);
        release.addProperty("features", "");
        release.addProperty("updateAddress", "");
        store.releases.put(2, release);

        JsonObject limits = new JsonObject();
        limits.addProperty("event_people_max", 500);
        limits.addProperty("event_fee_max", 1000000);
        limits.addProperty("event_fee_min", 0);
        limits.addProperty("event_title_max", 30);
        limits.addProperty("event_content_max", 2000);
        limits.addProperty("event_min_start_time", 30);
        limits.addProperty("event_max_price_group", 5);
        limits.addProperty("event_photo_max", 9);
        limits.addProperty("profileCompletion_low", 80);
        store.config.add("systemSwitch", limits);
        for (String list : new String[]{"event", "mateTag", "mateType", "refund"}) store.config.add(list, new JsonArray());
        JsonArray deadlines = new JsonArray();
        for (int hours : new int[]{1, 2, 6, 12, 24, 48}) deadlines.add(hours);
        store.config.add("deadlineList", deadlines);

        Backend.open("/app/latest_version", c -> {
            JsonObject r = c.store().releases.get(c.integer("platform", 2));
            if (r == null) throw new ApiError(ApiError.BAD_REQUEST, "没有该平台的版本");
            return r;
        });
        Backend.open("/config", c -> c.store().config);
        Backend.open("/event/tracking/upload", c -> keep(c, c.store().tracking));
        Backend.open("/point/upload", c -> keep(c, c.store().pointLogs));
        Backend.open("/upload/start_log", c -> {
            JsonObject log = c.body.deepCopy();
            if (c.user != null) log.addProperty("userId", c.user.id);
            c.store().startLogs.add(log);
            return null;
        });
    }

    /** Appends each element of an array body; answers how many were kept. */
    private static Object keep(Call c, java.util.List<JsonElement> into) {
        JsonArray items = c.array();
        for (JsonElement e : items) into.add(e);
        return items.size();
    }
}
