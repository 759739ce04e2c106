/*
 * Click handler whose mode picks a contact action. Most modes open the phone dialer on the service
 * number from AppConfig. Mode 2 dials a fixed number, mode 3 opens a customer service chat through
 * the WeChat SDK, mode 5 only shows a toast, and mode 6 hands the number to NavigationState. The
 * number is reread from the AppConfig singleton on each click, so a later change to it applies
 * without rebuilding the handler.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.foundation.layout.ColumnScopeInstance;

import app.config.AppConfig;
import app.nav.NavigationState;
import app.util2.ToastHelper;

import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContactActionLambda implements Function0 {
    public final Context context;
    public final int mode;

    public ContactActionLambda(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    /**
     * The column scope is ignored; only the context and mode are kept.
     */
    public ContactActionLambda(ColumnScopeInstance instance, Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            // Modes 0, 1, 4, 7 and every unlisted mode behave the same way. With a number set,
            // ACTION_DIAL opens the dialer prefilled with a tel: URI and does not place the call.
            // With no number, a toast is shown instead.
            case 0: {
                String phone = AppConfig.Companion.getInstance().servicePhone;
                Context context = this.context;
                if (phone != null) {
                    Intent intent = new Intent("android.intent.action.DIAL");
                    intent.setData(Uri.parse("tel:" + phone));
                    context.startActivity(intent);
                } else {
                    ToastHelper.showToast(context, "暂无客服电话");
                }
                return Unit.INSTANCE;
            }
            case 1: {
                String phone = AppConfig.Companion.getInstance().servicePhone;
                Context context = this.context;
                if (phone != null) {
                    Intent intent = new Intent("android.intent.action.DIAL");
                    intent.setData(Uri.parse("tel:" + phone));
                    context.startActivity(intent);
                } else {
                    ToastHelper.showToast(context, "暂无客服电话");
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Context context = this.context;
                // This number is dialed whatever AppConfig holds, so no null check is involved.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:110"));
                context.startActivity(intent);
                return Unit.INSTANCE;
            }
            case 3: {
                // A new API handle is created on every click. The chat request is sent only when
                // the installed app reports an API level at or above the threshold; otherwise
                // nothing happens, not even a toast.
                IWXAPI createWXAPI = WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID");
                if (createWXAPI.getWXAppSupportAPI() >= 671090490) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = "YOUR_WECOM_CORP_ID";
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
                    createWXAPI.sendReq(req);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                String phone = AppConfig.Companion.getInstance().servicePhone;
                Context context = this.context;
                if (phone != null) {
                    Intent intent = new Intent("android.intent.action.DIAL");
                    intent.setData(Uri.parse("tel:" + phone));
                    context.startActivity(intent);
                } else {
                    ToastHelper.showToast(context, "暂无客服电话");
                }
                return Unit.INSTANCE;
            }
            // Mode 5 performs no action beyond showing this fixed toast.
            case 5:
                ToastHelper.showToast(this.context, "此功能已经下架，奖励会自动发放到微信零钱");
                return Unit.INSTANCE;
            case 6: {
                String phone = AppConfig.Companion.getInstance().servicePhone;
                // Unlike the dial modes, a missing number here is silent, with no toast.
                if (phone != null) {
                    NavigationState.handlePhoneNumber(this.context, phone);
                }
                return Unit.INSTANCE;
            }
            case 7: {
                String phone = AppConfig.Companion.getInstance().servicePhone;
                Context context = this.context;
                if (phone != null) {
                    Intent intent = new Intent("android.intent.action.DIAL");
                    intent.setData(Uri.parse("tel:" + phone));
                    context.startActivity(intent);
                } else {
                    ToastHelper.showToast(context, "暂无客服电话");
                }
                return Unit.INSTANCE;
            }
            default: {
                String phone = AppConfig.Companion.getInstance().servicePhone;
                Context context = this.context;
                if (phone != null) {
                    Intent intent = new Intent("android.intent.action.DIAL");
                    intent.setData(Uri.parse("tel:" + phone));
                    context.startActivity(intent);
                } else {
                    ToastHelper.showToast(context, "暂无客服电话");
                }
                return Unit.INSTANCE;
            }
        }
    }
}
