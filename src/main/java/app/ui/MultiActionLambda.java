/*
 * Click handler that keeps four untyped slots and reads them differently per mode. Modes 0 and 1
 * open overlay sections, and mode 2 starts FetchCancelRulesContinuation in the order detail view
 * model's scope. Mode 7 applies a coupon, and the default branch passes a string to a callback
 * only when a boolean state is true. Every branch casts its slots to the types it expects, so a
 * handler built with a different slot layout fails with ClassCastException when invoked.
 */
package app.ui;

import android.content.Context;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.material.BottomDrawerValue;
import androidx.compose.material.BottomSheetScaffoldKt;
import androidx.compose.material.BottomSheetValue;
import androidx.compose.material.DrawerKt;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.unit.Density;
import androidx.lifecycle.ViewModelKt;
import androidx.navigationevent.NavigationEventInfo;
import androidx.navigationevent.compose.NavigationEventState;
import androidx.navigationevent.compose.RememberNavigationEventStateKt;

import app.callcar.CallCarViewModel;
import app.callcar.FetchCancelRulesContinuation;
import app.callcar.OrderDetailViewModel;
import app.callcar.SelectionHolder;
import app.company.HomeViewModel;
import app.order.ui.OrderDetailSheetContent;
import app.ui.compose.OverlayState;
import app.util2.ToastHelper;

import com.telletec.driver.data.CouponBean;
import com.telletec.driver.data.OrderDetailInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.concurrent.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;

public final class MultiActionLambda implements Function0 {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * This constructor fixes mode 2, and the slot order differs from the parameter order: overlay
     * goes to first, view model to second, detail state to third and text to fourth.
     */
    public MultiActionLambda(OrderDetailViewModel viewModel, MutableState detailState, OverlayState overlayState, String text) {
        this.mode = 2;
        this.second = viewModel;
        this.third = detailState;
        this.first = overlayState;
        this.fourth = text;
    }

    /**
     * General form: the caller must place objects in the slots to match what invoke casts for the
     * chosen mode.
     */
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
                OverlayState.show(overlayState, false, false, ComposableLambdaKt.composableLambdaInstance(-1421951399, true, new SectionContent(overlayState, callCarViewModel, homeViewModel, state)), 1);
                return Unit.INSTANCE;
            }
            case 1: {
                OverlayState overlayState = (OverlayState) this.first;
                // The overlay is hidden before show is called again with the new section. The two
                // strings come from the second and third slots, and the view model from the
                // fourth.
                overlayState.setVisible(false);
                OrderDetailViewModel orderDetailViewModel = (OrderDetailViewModel) this.fourth;
                String firstText = (String) this.second;
                String secondText = (String) this.third;
                OverlayState.show(overlayState, false, false, ComposableLambdaKt.composableLambdaInstance(1047262990, true, new SectionContent(firstText, secondText, overlayState, orderDetailViewModel)), 1);
                return Unit.INSTANCE;
            }
            case 2: {
                // The company id falls back to "" when the detail state holds null or has no id,
                // so the fetch always receives a non-null string. An order with no company, for
                // example, yields "".
                OrderDetailInfo orderDetailInfo = (OrderDetailInfo) ((MutableState) this.third).getValue();
                String company_id;
                if (orderDetailInfo == null || (company_id = orderDetailInfo.getCompany_id()) == null
                        || (str = company_id.toString()) == null) {
                    str = "";
                }
                OrderDetailViewModel orderDetailViewModel = (OrderDetailViewModel) this.second;
                OverlayState overlayState = (OverlayState) this.first;
                String text = (String) this.fourth;
                OrderDetailSheetContent sheetContent = new OrderDetailSheetContent(overlayState, text, orderDetailViewModel);
                // The sheet content is built here and handed to the coroutine. That coroutine runs
                // in viewModelScope, so it is cancelled when the view model is cleared.
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(orderDetailViewModel), null, null, new FetchCancelRulesContinuation(str, orderDetailViewModel, sheetContent, null), 3);
                return Unit.INSTANCE;
            }
            // Modes 3 to 6: merged library lambdas (material, material3, navigationevent internals) the app never builds.
            /*
            // Modes 3 to 6 only forward their four fields to library factories and return that
            // result instead of Unit.
            case 3:
                return BottomSheetScaffoldKt.createBottomSheetState((BottomSheetValue) this.first, (Density) this.second, (AnimationSpec) this.third, (Function1) this.fourth);
            case 4:
                return DrawerKt.createBottomDrawerState((BottomDrawerValue) this.first, (Density) this.second, (Function1) this.third, (AnimationSpec) this.fourth);
            case 5:
                return BasicTooltipKt.handleTooltipAction((Function0) this.first, (TooltipState) this.second, (CoroutineScope) this.third, (MutableState) this.fourth);
            case 6:
                return RememberNavigationEventStateKt.updateNavigationEventState((NavigationEventState) this.first, (NavigationEventInfo) this.second, (List) this.third, (List) this.fourth);
            */
            case 7: {
                CouponBean couponBean = (CouponBean) this.first;
                // The same id, or "" when missing, is both stored as the selection and passed to
                // the callback, keeping the two in step. An unusable coupon leaves the selection
                // unchanged and shows a toast.
                if (couponBean.isCanApply()) {
                    MutableState selectedId = ((SelectionHolder) this.second).selectedId;
                    String id = couponBean.getId();
                    selectedId.setValue(id == null ? "" : id);
                    String id2 = couponBean.getId();
                    String couponId = id2 != null ? id2 : "";
                    ((Function1) this.third).invoke(couponId);
                } else {
                    ToastHelper.showToast((Context) this.fourth, "该优惠券不可用");
                }
                return Unit.INSTANCE;
            }
            // Every mode not listed above lands here. The first slot must hold a Boolean state,
            // and a null value would fail on unboxing.
            default:
                if ((Boolean) ((MutableState) this.first).getValue()) {
                    ((Function1) this.second).invoke((String) this.third);
                } else {
                    ToastHelper.showToast((Context) this.fourth, "请输入正确的手机号");
                }
                return Unit.INSTANCE;
        }
    }
}
