/*
 * Hands its launch intent to the WeChat SDK. For a payment response it emits on
 * ChannelHolder.flowB whether the payment succeeded, then finishes after any response.
 */
package com.telletec.driver.wxapi

import android.os.Bundle
import app.region.ChannelHolder
import app.ui.base.BaseActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** Receives the WeChat Pay result and passes success or failure on to the pay screen. */
class WXPayEntryActivity : BaseActivity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // The value is true only for ERR_OK, so cancelled and failed payments both emit false and
        // listeners cannot tell them apart. Non-payment responses emit nothing.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) ChannelHolder.flowB.tryEmit(resp.errCode == BaseResp.ErrCode.ERR_OK)
        finish()
    }
}
