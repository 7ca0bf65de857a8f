/*
 * Receives WeChat SDK callbacks. Intents from both launch and re-delivery go to the application's
 * shared API object, which calls onResp here. A successful authorization posts its code on
 * XEventBus with id 43.
 */
package com.aldatro.ppsd.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.aldatro.ppsd.PPApplication;
import com.aldatro.ppsd.R;
import com.aldatro.ppsd.bean.XEventData;
import com.aldatro.ppsd.event.XEventBus;
import com.aldatro.ppsd.ui.base.BaseActivity;
import com.leaf.library.StatusBarUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparentForWindow(this);
        PPApplication.Companion.getInstance().getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the intent being handled.
        setIntent(intent);
        PPApplication.Companion.getInstance().getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only auth and message-send replies close the activity with a fade; a reply of any other
        // type leaves it open.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // A non-zero error code skips the post, so listeners get no event on failure or
            // cancel, but the activity still finishes.
            if (resp.errCode == 0) {
                SendAuth.Resp response = (SendAuth.Resp) resp;
                XEventBus.getDefault().post(new XEventData(43,response.code));
            }
            finish();
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);

        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            finish();
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        }
    }
}
