// Stand-in for WeChat on the device (a sign-in and pay service, not rebuilt): a Robolectric shadow of the WeChat SDK's
// IWXAPI implementation (registered in src/test/resources/robolectric.properties). WeChat is on the device only once
// install puts it there (the start does with the setting -Dstub.wechat=ACCOUNT); without it, as with the real SDK, a
// request is not sent. With it, each request the app sends is answered as WeChat does, through the app's entry
// activity: a sign-in with an auth code for ACCOUNT from the backend stand-in, delivered to WXEntryActivity; a payment
// as not paid (the person backs out), delivered to WXPayEntryActivity; a share or the service chat as sent.
package stub.device;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import stub.WxRoutes;

import static org.robolectric.Shadows.shadowOf;

@Implements(className = "com.tencent.mm.opensdk.openapi.BaseWXApiImplV10")
public class ShadowWeChat {
    private static final String PACKAGE = "com.tencent.mm";
    /** Each request WeChat received, with its answer, in order (the start prints them). */
    public static final List<String> RECEIVED = new CopyOnWriteArrayList<>();
    private static String account;

    /** Puts WeChat on the device, signed in as the WeChat account {account}. */
    public static void install(Context context, String account) {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = PACKAGE;
        shadowOf(context.getPackageManager()).installPackage(wechat);
        ShadowWeChat.account = account;
    }

    private static boolean installed() {
        try {
            RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A WeChat as new as this SDK: the highest support level it names. */
    @Implementation
    protected int getWXAppSupportAPI() {
        return installed() ? Build.SUPPORTED_GETA8KEY : 0;
    }

    @Implementation
    protected boolean sendReq(BaseReq req) {
        if (!installed() || req == null || !req.checkArgs()) return false;
        String name = req.getClass().getName().substring(req.getClass().getName().lastIndexOf('.') + 1).replace('$', '.');
        BaseResp resp;
        String target = ".wxapi.WXEntryActivity";
        if (req instanceof SendAuth.Req) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = WxRoutes.authCode(account);
            auth.state = ((SendAuth.Req) req).state;
            resp = auth;
            RECEIVED.add(name + " " + ((SendAuth.Req) req).scope + ": signed in as " + account);
        } else if (req instanceof PayReq) {
            PayResp pay = new PayResp();
            pay.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            pay.prepayId = ((PayReq) req).prepayId;
            pay.extData = ((PayReq) req).extData;
            resp = pay;
            target = ".wxapi.WXPayEntryActivity";
            RECEIVED.add(name + " " + pay.prepayId + ": not paid, the person backed out");
        } else if (req instanceof SendMessageToWX.Req) {
            resp = new SendMessageToWX.Resp();
            SendMessageToWX.Req share = (SendMessageToWX.Req) req;
            RECEIVED.add(name + " " + share.message.mediaObject.getClass().getSimpleName() + ": sent");
        } else if (req instanceof WXOpenCustomerServiceChat.Req) {
            resp = new WXOpenCustomerServiceChat.Resp();
            RECEIVED.add(name + " " + ((WXOpenCustomerServiceChat.Req) req).url + ": sent");
        } else {
            return false;
        }
        if (!(resp instanceof PayResp)) resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = req.transaction;
        answer(resp, target);
        return true;
    }

    /** WeChat's answer, sent later from WeChat's package through the SDK's channel to the app's entry activity. */
    private static void answer(BaseResp resp, String target) {
        Context app = RuntimeEnvironment.getApplication();
        Context wechat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return PACKAGE;
            }
        };
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + target;
        args.bundle = extras;
        args.content = "weixin://sendresp";
        new Handler(Looper.getMainLooper()).post(() -> MMessageActV2.send(wechat, args));
    }
}
