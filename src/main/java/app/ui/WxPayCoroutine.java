/*
 * Coroutine body that hands a payment order to the WeChat SDK by copying the WxPayConfig fields
 * into a PayReq and sending it. It has no suspension point, so the request is built and sent in
 * full on its first run.
 */
package app.ui;

import android.content.Context;


import com.telletec.driver.data.WxPayConfig;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class WxPayCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final WxPayConfig payConfig;

    public WxPayCoroutine(Context context, WxPayConfig wxPayConfig, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.payConfig = wxPayConfig;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        return new WxPayCoroutine(this.context, this.payConfig, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((WxPayCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // A new API handle is made on each run with signature checking enabled. The app id passed
        // here is fixed and separate from the appid field copied into the request below.
        IWXAPI createWXAPI = WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID", true);
        PayReq payReq = new PayReq();
        WxPayConfig wxPayConfig = this.payConfig;
        payReq.appId = wxPayConfig.getAppid();
        payReq.partnerId = wxPayConfig.getPartnerId();
        payReq.prepayId = wxPayConfig.getPrepayId();
        // Only the package value is fixed; every other field comes unchanged from the config, and
        // nothing is signed or checked here.
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = wxPayConfig.getNonceStr();
        payReq.timeStamp = wxPayConfig.getTimestamp();
        payReq.sign = wxPayConfig.getSign();
        // The boolean returned by sendReq is not read. The coroutine returns Unit either way, and
        // no payment outcome is delivered through it.
        createWXAPI.sendReq(payReq);
        return Unit.INSTANCE;
    }
}
