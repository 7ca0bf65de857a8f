/*
 * Handles Meizu push callbacks. When registration status arrives, it stores the device's Meizu
 * push id under the same two preference keys that PushSDKUtil writes for other vendors, with brand
 * code 7. When a notification is clicked, its self-defined content is parsed as JSON into
 * MzMessage and the NotificationMessageClicked field is logged. The other status callbacks are
 * empty.
 */
package com.aldatro.ppsd.push;

import android.content.Context;

import com.aldatro.ppsd.utils.PreferenceHelper;
import com.google.gson.Gson;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.orhanobut.logger.Logger;

public class MzMessageReceiver extends MzPushMessageReceiver {

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus ) {
        // The id is read from PushManager rather than from registerStatus, so the stored value is
        // whatever the SDK holds when this callback runs.
        PreferenceHelper.write(context, "SP_Push_Token", PushManager.getPushId(context));
        PreferenceHelper.write(context, "SP_Push_Brand", 7);
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {

    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        // Bad JSON, or null or empty content (for which Gson returns null), makes the next lines
        // throw; the catch only prints the stack trace.
        try {
            MzMessage mzMessage = new Gson().fromJson(mzPushMessage.getSelfDefineContentString(), MzMessage.class);
            Logger.e("onNotificationClicked 魅族推送"+new Gson().toJson(mzMessage.getNotificationMessageClicked()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus ) {

    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

    }

    /**
     * Only used as a Gson target, which fills the field from the JSON key with the same name.
     */
    public class MzMessage {
        public String NotificationMessageClicked;

        public String getNotificationMessageClicked() {
            return NotificationMessageClicked;
        }
    }
}
