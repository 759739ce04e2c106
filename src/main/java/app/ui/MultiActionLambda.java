package app.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.ViewModelKt;

import app.callcar.CallCarViewModel;
import app.callcar.FetchCancelRulesContinuationKt;
import app.callcar.OrderDetailViewModel;
import app.callcar.SelectionHolder;
import app.company.HomeViewModel;
import app.order.ui.OrderDetailSheetContent;
import app.ui.compose.OverlayState;
import app.util2.ToastHelper;

import com.telletec.driver.data.CouponBean;
import com.telletec.driver.data.OrderDetailInfo;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * One Function0 for several actions; mode picks the branch and fixes which types first to fourth
 * must hold, or invoke throws ClassCastException.
 */
public final class MultiActionLambda implements Function0 {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Fixes mode 2: view model, order-detail state, overlay and text land in second, third, first
     * and fourth.
     */
    public MultiActionLambda(OrderDetailViewModel viewModel, MutableState detailState, OverlayState overlayState, String text) {
        this.mode = 2;
        this.second = viewModel;
        this.third = detailState;
        this.first = overlayState;
        this.fourth = text;
    }

    public MultiActionLambda(Object first, Object second, Object third, Object fourth, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String str;
        switch (this.mode) {
            case 0: {
                CallCarViewModel callCarViewModel = (CallCarViewModel) this.second;
                HomeViewModel homeViewModel = (HomeViewModel) this.third;
                State state = (State) this.fourth;
                OverlayState overlayState = (OverlayState) this.first;
                overlayState.show(false, false, (Function2) ComposableLambdaKt.composableLambdaInstance(-1421951399, true, new SectionContent(overlayState, callCarViewModel, homeViewModel, state)));
                return Unit.INSTANCE;
            }
            case 1: {
                OverlayState overlayState = (OverlayState) this.first;
                // The overlay is hidden before the new content is shown in that same overlay.
                overlayState.setVisible(false);
                OrderDetailViewModel orderDetailViewModel = (OrderDetailViewModel) this.fourth;
                String firstText = (String) this.second;
                String secondText = (String) this.third;
                overlayState.show(false, false, (Function2) ComposableLambdaKt.composableLambdaInstance(1047262990, true, new SectionContent(firstText, secondText, overlayState, orderDetailViewModel)));
                return Unit.INSTANCE;
            }
            case 2: {
                OrderDetailInfo orderDetailInfo = (OrderDetailInfo) ((MutableState) this.third).getValue();
                String company_id;
                // A missing detail or company id yields "", which is still passed to the
                // cancel-rules request.
                if (orderDetailInfo == null || (company_id = orderDetailInfo.getCompany_id()) == null
                        || (str = company_id) == null) {
                    str = "";
                }
                String companyId = str;
                OrderDetailViewModel orderDetailViewModel = (OrderDetailViewModel) this.second;
                OverlayState overlayState = (OverlayState) this.first;
                String text = (String) this.fourth;
                OrderDetailSheetContent sheetContent = new OrderDetailSheetContent(overlayState, text, orderDetailViewModel);
                // Runs in the view model scope, so the request is tied to the view model's
                // lifetime rather than to this click.
                BuildersKt.launch(ViewModelKt.getViewModelScope(orderDetailViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> FetchCancelRulesContinuationKt.FetchCancelRulesContinuation(companyId, orderDetailViewModel, sheetContent, continuation));
                return Unit.INSTANCE;
            }
            // modes 3-6: compose-material/material3/navigationevent internal, not used by the app
            case 7: {
                CouponBean couponBean = (CouponBean) this.first;
                // Only an applicable coupon is selected; a null id becomes "" for both the stored
                // selection and the callback.
                if (couponBean.isCanApply()) {
                    MutableState selectedId = ((SelectionHolder) this.second).selectedId;
                    String id = couponBean.getId();
                    selectedId.setValue(id == null ? "" : id);
                    String id2 = couponBean.getId();
                    String couponId = id2 != null ? id2 : "";
                    ((Function1) this.third).invoke(couponId);
                } else {
                    // An unusable coupon leaves the selection unchanged and only shows a toast.
                    ToastHelper.showToast((Context) this.fourth, "该优惠券不可用");
                }
                return Unit.INSTANCE;
            }
            default:
                // Other modes treat first as a Boolean state: true passes third to the callback,
                // false shows a toast; a null value throws on unboxing.
                if ((Boolean) ((MutableState) this.first).getValue()) {
                    ((Function1) this.second).invoke((String) this.third);
                } else {
                    ToastHelper.showToast((Context) this.fourth, "请输入正确的手机号");
                }
                return Unit.INSTANCE;
        }
    }
}
