/*
 * Callback that reacts to login and code-request outcomes on a LoginViewModel, with variant
 * choosing the body. For login results (variants 0, 2 and the default), it shows a toast, saves
 * the LoginInfoBean through SaveLoginInfoSuspendKt.saveLogin and then calls onClose. Variants 0
 * and 2 instead raise bindRequired when no usable id comes back. For code-request results
 * (variants 1 and 3), it either starts a countdown of 60 on the code button or resets state and
 * closes.
 */
package app.ui.dialog;

import android.content.Context;

import com.telletec.driver.data.LoginInfoBean;

import app.login.LoginViewModel;
import app.region.GsonHolder;
import app.util2.ToastHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class LoginResultHandler implements Function1 {
    // selects which login callback body runs
    public final int variant;
    public final Context $context;
    public final LoginViewModel $state;
    public final Function0 $onClose;

    /**
     * This constructor always selects the default branch, which accepts any non-null
     * LoginInfoBean.
     */
    public LoginResultHandler(Context $context, LoginViewModel $state, Function0 $onClose) {
        this.variant = 4;
        this.$context = $context;
        this.$state = $state;
        this.$onClose = $onClose;
    }

    public LoginResultHandler(LoginViewModel $state, Context $context, Function0 $onClose, int variant) {
        this.variant = variant;
        this.$state = $state;
        this.$context = $context;
        this.$onClose = $onClose;
    }

    @Override
    public final Object invoke(Object value) {
        switch (variant) {
            case 0:
                {
                    LoginInfoBean loginInfoBean = (LoginInfoBean) value;
                    LoginViewModel state = this.$state;
                    // Login counts as done only when the bean is non-null and its id has at least
                    // one character; otherwise control falls to the else branch.
                    if (loginInfoBean != null && loginInfoBean.getId().length() != 0) {
                        Context context = this.$context;
                        ToastHelper.show(context, "登录成功");
                        // Saving runs before onClose, so the stored login exists by the time the
                        // close callback runs.
                        SaveLoginInfoSuspendKt.saveLogin(state, context, loginInfoBean);
                        this.$onClose.invoke();
                    } else {
                        // A missing bean or an id with no characters marks binding as required and
                        // leaves onClose uncalled.
                        state.bindRequired.setValue(Boolean.TRUE);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    boolean success = (Boolean) value;
                    LoginViewModel state = this.$state;
                    Context context = this.$context;
                    if (success) {
                        // Disables the code button first. ResendButtonEnabler variant 0, passed
                        // below, is what sets it back to true and restores the label.
                        state.codeButtonEnabled.setValue(Boolean.FALSE);
                        ToastHelper.show(context, "\u83b7\u53d6\u9a8c\u8bc1\u7801\u6210\u529f");
                        CountdownTickHandler tickHandler = new CountdownTickHandler(state, 0);
                        // Passes the per-tick handler, the re-enabling handler and 60 to
                        // countDown; each tick writes its count into codeButtonText.
                        GsonHolder.countDown(tickHandler, new ResendButtonEnabler(state, 0), 60);
                    } else {
                        // On failure, bindRequired is cleared, inputText is emptied and onClose
                        // runs, all before the toast is shown.
                        state.bindRequired.setValue(Boolean.FALSE);
                        state.inputText.setValue("");
                        this.$onClose.invoke();
                        ToastHelper.show(context,
                                "\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u6388\u6743\u5fae\u4fe1\u767b\u5f55");
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    LoginInfoBean loginInfoBean = (LoginInfoBean) value;
                    LoginViewModel state = this.$state;
                    if (loginInfoBean != null && loginInfoBean.getId().length() != 0) {
                        Context context = this.$context;
                        ToastHelper.show(context, "登录成功");
                        SaveLoginInfoSuspendKt.saveLogin(state, context, loginInfoBean);
                        this.$onClose.invoke();
                    } else {
                        state.bindRequired.setValue(Boolean.TRUE);
                    }
                    return Unit.INSTANCE;
                }
            // Same as variant 1, except the countdown uses CountdownTickHandler 1 and
            // ResendButtonEnabler 2, and a failure leaves inputText untouched.
            case 3:
                {
                    boolean success = (Boolean) value;
                    LoginViewModel state = this.$state;
                    Context context = this.$context;
                    if (success) {
                        state.codeButtonEnabled.setValue(Boolean.FALSE);
                        ToastHelper.show(context, "\u83b7\u53d6\u9a8c\u8bc1\u7801\u6210\u529f");
                        CountdownTickHandler tickHandler = new CountdownTickHandler(state, 1);
                        GsonHolder.countDown(tickHandler, new ResendButtonEnabler(state, 2), 60);
                    } else {
                        state.bindRequired.setValue(Boolean.FALSE);
                        this.$onClose.invoke();
                        ToastHelper.show(context, "\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25");
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    LoginInfoBean loginInfoBean = (LoginInfoBean) value;
                    // Unlike variants 0 and 2, the id is not checked. A null bean does nothing at
                    // all: it neither raises bindRequired nor closes.
                    if (loginInfoBean != null) {
                        Context context = this.$context;
                        ToastHelper.show(context, "登录成功");
                        SaveLoginInfoSuspendKt.saveLogin(this.$state, context, loginInfoBean);
                        this.$onClose.invoke();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
