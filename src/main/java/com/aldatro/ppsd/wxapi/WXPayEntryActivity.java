/*
 * Receives payment results through the application's shared WeChat API object and reports them as
 * XEventData with id 99 on XEventBus. The activity finishes after every reply. onNewIntent relies
 * on api having been set in onCreate.
 */
package com.aldatro.ppsd.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.aldatro.ppsd.PPApplication;
import com.aldatro.ppsd.bean.XEventData;
import com.aldatro.ppsd.event.XEventBus;
import com.aldatro.ppsd.ui.base.BaseActivity;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{

	public IWXAPI api;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// Kept in a field so that onNewIntent can reuse it.
		api = PPApplication.Companion.getInstance().getWxApi();
    	api.handleIntent(getIntent(), this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.e("MicroMsg.SDKSample.WXPayEntryActivityonPayFinish, errCode = "+resp.errCode);

		// This switch runs for every reply type, so a reply of any type with a failing code posts
		// a failure message here.
		switch (resp.errCode){
			case BaseResp.ErrCode.ERR_OK:
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				break;
			default:
				XEventBus.getDefault().post(new XEventData(99, "微信支付失败：" + resp.errCode));
				break;
		}
		// For a payment reply with a failing code, this switch posts a second failure message
		// after the one above. Success and cancel each post one message.
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			switch (resp.errCode){
				case BaseResp.ErrCode.ERR_OK:
					Logger.i("微信支付成功");
					XEventBus.getDefault().post(new XEventData(99, "支付成功"));
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					XEventBus.getDefault().post(new XEventData(99, "用户取消支付"));
					break;
				default:
					XEventBus.getDefault().post(new XEventData(99, "微信支付失败：" + resp.errCode));
					break;
			}
		}
		finish();
	}
	
	
}
