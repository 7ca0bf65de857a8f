/*
 * Registers the app with each vendor push service the device supports and records the resulting
 * token and a numeric brand code (Xiaomi 3, Huawei 4, vivo 5, OPPO 6, Meizu 7, Honor 8) under the
 * preference keys SP_Push_Token and SP_Push_Brand. Each vendor check is a separate if, so more
 * than one branch can run, and each one that succeeds writes the same two keys. Several of these
 * writes happen later in SDK callbacks or a background thread, so their order is not fixed.
 * handlingPushMsg turns a tapped push payload into a screen jump, and every routing outcome is
 * reported through trackPushClick.
 */
package com.aldatro.ppsd.push;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.aldatro.ppsd.AppManager;
import com.aldatro.ppsd.Constant;
import com.aldatro.ppsd.bean.chat.OriginPage;
import com.aldatro.ppsd.bean.chat.SocketMessageResult;
import com.aldatro.ppsd.database.RealmUtil;
import com.aldatro.ppsd.database.model.RMChatModel;
import com.aldatro.ppsd.tracking.TrackingManager;
import com.aldatro.ppsd.ui.activity.chat.CommonNoticeActivity;
import com.aldatro.ppsd.ui.activity.chat.NoticeActivity;
import com.aldatro.ppsd.utils.PhoneUtils;
import com.aldatro.ppsd.utils.PreferenceHelper;
import com.google.gson.Gson;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.meizu.cloud.pushsdk.PushManager;
import com.orhanobut.logger.Logger;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PushSDKUtil {

    public static String TAG = "PushSDKUtil";

    /**
     * ctx is captured by the callbacks and the thread started below, so it is still used after
     * this method returns.
     */
    public static void initPushSdk(Application ctx) {
        if (PhoneUtils.isXiaomi()) {
            //小米
            MiPushClient.registerPush(ctx, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
            // If no id is available yet, nothing is stored at this point.
            String regId = MiPushClient.getRegId(ctx);
            if (regId != null && !TextUtils.isEmpty(regId)) {
                Logger.e(TAG + " Xiaomi Token : " + regId);
                PreferenceHelper.write(ctx, "SP_Push_Token", regId);
                PreferenceHelper.write(ctx, "SP_Push_Brand", 3);
            }
        }
        if (PushManager.isBrandMeizu()) {
            // 在魅族push平台申请的appid和appkey
            //魅族
            PushManager.register(ctx, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
            // The id is stored without the emptiness check that the Xiaomi, OPPO, Huawei and vivo
            // branches make; MzMessageReceiver.onRegisterStatus writes the same two keys when the
            // SDK reports registration.
            PreferenceHelper.write(ctx, "SP_Push_Token", PushManager.getPushId(ctx));
            PreferenceHelper.write(ctx, "SP_Push_Brand", 7);
            Logger.e(TAG + " MeiZu Token : " + PushManager.getPushId(ctx));
        }
        //OPPO
        try {
            // Unlike the Xiaomi, Huawei and vivo branches, this block has no brand check:
            // isSupportPush alone decides whether to register. An exception from init or register
            // is caught and printed, so the Huawei, Honor and vivo steps still run.
            HeytapPushManager.init(ctx, true);  // 在运行时初始化SDK.
            //使用推送能力, 需要判断是否支持Push, 不支持的机型需要过滤掉, 否则注册了调不通.
            if (HeytapPushManager.isSupportPush(ctx)) {
                HeytapPushManager.register(ctx, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", new ICallBackResultService() {

                    @Override
                    public void onRegister(int code, String status, String s2, String s3) {
                        // Only code 0 is acted on, and the value stored as the token is the second
                        // argument, named status.
                        if (code == 0) {
                            if (status != null && !TextUtils.isEmpty(status)) {
                                PreferenceHelper.write(ctx, "SP_Push_Token", status);
                                PreferenceHelper.write(ctx, "SP_Push_Brand", 6);
                            }
                        }
                    }

                    // The remaining callbacks are empty, so OPPO errors and status replies leave
                    // the stored keys unchanged.
                    @Override
                    public void onUnRegister(int i, String s, String s1) {

                    }

                    @Override
                    public void onGetPushStatus(int i, int i1) {

                    }

                    @Override
                    public void onGetNotificationStatus(int i, int i1) {

                    }

                    @Override
                    public void onSetPushTime(int i, String s) {

                    }

                    @Override
                    public void onError(int i, String s, String s1, String s2) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (PhoneUtils.isHuawei()) {
            //以下代码必须运行在非主线程内，不能直接在主线程中执行
            //华为
            new Thread(){
                @Override
                public void run() {
                    try {
                        String appId = "YOUR_HUAWEI_APP_ID";
                        // 输入token标识"HCM"
                        String tokenScope = "HCM";
                        // This is a blocking call, and its result may be written after other
                        // branches have already stored their tokens.
                        String token = HmsInstanceId.getInstance(ctx).getToken(appId, tokenScope);
                        if (token != null && !TextUtils.isEmpty(token)) {
                            PreferenceHelper.write(ctx, "SP_Push_Token", token);
                            PreferenceHelper.write(ctx, "SP_Push_Brand", 4);
                        }
                    } catch (ApiException e) {
                        // token request failed; nothing is stored
                    }
                }
            }.start();
        }

        // This check runs on every device, independently of the PhoneUtils brand checks. init
        // comes before getPushToken, and an exception thrown by either is caught and printed.
        if (HonorPushClient.getInstance().checkSupportHonorPush(ctx)) {
            try {
                //荣耀
                HonorPushClient.getInstance().init(ctx, true);
                HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The token is stored as delivered, with no null or emptiness check.
                        PreferenceHelper.write(ctx, "SP_Push_Token", data);
                        PreferenceHelper.write(ctx, "SP_Push_Brand", 8);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorString) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (PhoneUtils.isVivo()) {
            try {
                //Vivo Push
                PushClient.getInstance(ctx).initialize();
                PushClient.getInstance(ctx).turnOnPush(new IPushActionListener() {
                    @Override
                    public void onStateChanged(int state) {
                        switch (state) {
                            // Only state 0 is handled. The reg id is fetched from the client at
                            // that point rather than passed into the callback; any other state
                            // stores nothing.
                            case 0: {
                                String regId = PushClient.getInstance(ctx).getRegId();
                                if (regId != null && !TextUtils.isEmpty(regId)) {
                                    PreferenceHelper.write(ctx, "SP_Push_Token", regId);
                                    PreferenceHelper.write(ctx, "SP_Push_Brand", 5);
                                    Logger.e(TAG + " VIVO Token : " + regId);
                                }
                                break;
                            }
                        }
                    }
                });
            } catch (VivoPushException e) {
                // A VivoPushException from initialize or turnOnPush ends the vivo setup and is
                // only printed.
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理推送
     * @param activity
     * @param pushContent
     */
    public static void handlingPushMsg(Activity activity, String pushContent) {
        // A null payload returns without any tracking event, unlike the failure paths below.
        if(pushContent == null){
            return;
        }
        Logger.e(TAG+ " vvv pushContent : "+pushContent);
        Gson gson = new Gson();
        try {
            // Malformed JSON throws here and is reported by the catch as invalid_type; empty input
            // or a JSON null yields null and returns without tracking.
            SocketMessageResult messageResult = gson.fromJson(pushContent,SocketMessageResult.class);
            if(messageResult == null){
                return;
            }
            String url = messageResult.getUrl();
            if(url != null){
                Logger.e("vvv "+url);
                Logger.e("vvv "+url.replace("\\u003d","="));
                trackPushClick("success", "url", url, messageResult.getType(), messageResult.getId(), null);
                Constant.INSTANCE.jumpAdbBanner(url.replace("\\u003d","="));
                return;
            }
            String type = messageResult.getType();
            // A missing or empty type is tracked as a failure with the payload id as both pageId
            // and msgId.
            if (type == null || type.isEmpty()) {
                trackPushClick("fail", null, messageResult.getId(), null, messageResult.getId(), "missing_type");
                return;
            }
            // The first character picks the route: '#' marks a numeric notice or event code, and
            // any other character is used as the chat type for the local conversation lookup.
            char typeFirst = type.charAt(0);
            String typeDesc;

            if (typeFirst == '#') {  // 通知 或 事件
                Intent intent = null;

                // Every '#' is removed, so "#10105" gives 10105. Both parses run before any range
                // test, so a non-numeric code, or a missing or non-numeric id, throws for every
                // '#' type, even those that never use the id, and ends as invalid_type.
                long typeInt = Long.parseLong(type.replace("#", ""));
                long id = Long.parseLong(Objects.requireNonNull(messageResult.getId()));
                // The ranges are checked in order and do not overlap. Codes from 10400 to 10599,
                // and any outside 10100–10999, fall to the final else.
                if (typeInt >= 10100 && typeInt <= 10199) {

                    // Event pushes open the event page by id.
                    typeDesc = "event"; // Event
                    trackPushClick("success", typeDesc, messageResult.getId(), type, messageResult.getId(), null);
                    Constant.INSTANCE.jumpEventInfo(null, id);
                } else if ((typeInt >= 10200 && typeInt <= 10299)) {
                    typeDesc = "note"; // Note
                    trackPushClick("success", typeDesc, messageResult.getId(), type, messageResult.getId(), null);
                    Constant.INSTANCE.jumpNoteInfo(id,false);

                } else if ((typeInt >= 10300 && typeInt <= 10399)) {
                    typeDesc = "friend_notification"; // Friend Notification
                    intent = new Intent(activity, CommonNoticeActivity.class);
                    intent.putExtra("NOTICE_TYPE", 4); // 好友通知
                    trackPushClick("success", typeDesc, messageResult.getId(), type, messageResult.getId(), null);

                } else if ((typeInt >= 10600 && typeInt <= 10799)) {
                    typeDesc = "interact_notification"; // Interact Notification
                    intent = new Intent(activity, CommonNoticeActivity.class);
                    // Within 10600–10799, only exactly 10700 gives NOTICE_TYPE 2; for example,
                    // 10650 or 10799 gives 5.
                    int noticeType = (typeInt == 10700) ? 2 : 5;
                    intent.putExtra("NOTICE_TYPE", noticeType); // 全部通知 , 互动通知
                    trackPushClick("success", typeDesc, messageResult.getId(), type, messageResult.getId(), null);

                } else if ((typeInt >= 10800 && typeInt <= 10899)) {
                    // Club codes are tracked as failures and leave intent null, so nothing opens.
                    typeDesc = "club"; // Club
                    //TODO: currently not supported
                    trackPushClick("fail", typeDesc, messageResult.getId(), type, messageResult.getId(), "unsupported_push_type");

                } else if ((typeInt >= 10900 && typeInt <= 10999)) {
                    typeDesc = "notification"; // Notification
                    intent =new Intent(activity, NoticeActivity.class);
                    trackPushClick("success", typeDesc, messageResult.getId(), type, messageResult.getId(), null);

                } else {
                    // Codes in no range, such as 10450, are tracked as unsupported and open
                    // nothing.
                    trackPushClick("fail", null, messageResult.getId(), type, messageResult.getId(), "unsupported_push_type");

                }
                if (intent != null) {
                    // The intent is started from the activity that AppManager reports as current;
                    // the activity parameter only serves as the intent's context.
                    AppManager.INSTANCE.currentActivity().startActivity(intent);
                }

            } else {
                // 聊天消息：按会话类型查找本地会话后打开
                RealmUtil.INSTANCE.getChatModelByChatType(Constant.INSTANCE.getLoginInfo().getUserId(), messageResult.getId(),String.valueOf(typeFirst), new Function1<RMChatModel, Unit>() {
                    @Override
                    public Unit invoke(RMChatModel chatModel) {
                        // The lookup used the logged-in user's id, the payload id and the type's
                        // first character as a one-character string.
                        if (chatModel != null) {
                            // On success, the local chat id is recorded as pageId and the payload
                            // id as msgId.
                            trackPushClick("success", "user", chatModel.getChatId(), type, messageResult.getId(), null);

                            Constant.INSTANCE.jumpChatMessage(chatModel.getChatType(),chatModel.getChatId(),chatModel.getChatName(),chatModel.getChatAvatar(), OriginPage.PUSH);
                        } else {
                            // No matching local chat is tracked as missing_user_id, and no screen
                            // opens.
                            trackPushClick("fail", "user", messageResult.getId(), type, messageResult.getId(), "missing_user_id");
                        }
                        // Returns null as the Unit result that Function1 requires when implemented
                        // from Java.
                        return null;
                    }
                });
            }
        }catch (Exception e){
            // Any exception in parsing or routing ends here as one invalid_type failure with no
            // ids. A jump that throws after its success event was tracked therefore records both a
            // success and this failure.
            trackPushClick("fail", null, null, null, null, "invalid_type");

            e.printStackTrace();
        }
    }

    /**
     * Fixes the source as system_push and passes null as the final argument. Note that the
     * argument order differs from pushClick's, which takes pageType and pageId before isSuccess.
     */
    public static void trackPushClick(String isSuccess, String pageType, String pageId, String type, String msgId, String failReason) {
        TrackingManager.pushClick("system_push", pageType, pageId, isSuccess, type, msgId, failReason, null);
    }
}
