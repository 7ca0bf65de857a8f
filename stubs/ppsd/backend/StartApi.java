package ppsd.backend;

import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's backend server (see Backend): what the start and login part
 * asks besides signing in (AuthApi) and the user info (UserApi): the user's own profile as the
 * profile guide reads it (PersonalHomeInfo, /user/info_get_v2).
 */
final class StartApi {
    private StartApi() {
    }

    static void register() {
        Backend.route("/user/info_get_v2", c -> {
            JsonObject o = c.store().loginInfo(c.me(), null);
            o.remove("push");
            return o;
        });
    }
}
