/*
 * Hands its launch intent to the WeChat SDK, which calls back onResp. A successful login
 * authorisation emits its code on ChannelHolder.flowC, and the activity then closes.
 */
package com.telletec.driver.wxapi

import android.app.Activity
import android.os.Bundle
import app.region.ChannelHolder
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** Receives the WeChat login result and passes the auth code on to the login dialog. */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // Errors, cancels and other response types emit nothing; tryEmit never suspends here.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) ChannelHolder.flowC.tryEmit(resp.code)
        // Finishes on every response, successful or not.
        finish()
    }
}
