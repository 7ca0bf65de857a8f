package ppsd.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's backend server (see Backend): the app release on offer, the
 * app-wide configuration, and the tracking, point-log and start-log uploads (kept as sent).
 *
 * The interest labels and the operations data (banners, home float events) are the server's own
 * data: a few label groups, and no operations until a test or an area puts some in the Store.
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

        long labelId = 1;
        String[][] groups = {
                {"运动", "徒步", "骑行", "羽毛球", "飞盘", "攀岩"},
                {"文艺", "摄影", "看展", "音乐节", "读书", "剧本杀"},
                {"美食", "探店", "烘焙", "咖啡"},
                {"旅行", "露营", "自驾", "City Walk"},
        };
        for (int g = 0; g < groups.length; g++) {
            JsonObject group = new JsonObject();
            group.addProperty("labelParentId", g + 1);
            group.addProperty("name", groups[g][0]);
            JsonArray labels = new JsonArray();
            for (int i = 1; i < groups[g].length; i++) {
                JsonObject label = new JsonObject();
                label.addProperty("labelId", 100 + labelId++);
                label.addProperty("name", groups[g][i]);
                label.addProperty("parentId", g + 1);
                labels.add(label);
            }
            group.add("labelList", labels);
            store.interests.add(group);
        }
        for (String list : new String[]{"eventBannerList", "mateList", "eventList", "homeFloatEvent"}) store.activities.add(list, new JsonArray());

        Backend.open("/config/interestLabel", c -> c.store().interests);
        Backend.open("/activity/list", c -> c.store().activities);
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
