/*
 * Bundles click handlers for several screens, chosen by kind. Kind 0 applies a chosen dispatch
 * option to the call-car state and submits the request. Kind 1 copies a selected shift into the
 * schedule booking state. Any other kind reacts to a tap on an activity list entry. The untyped
 * fields subject, owner and extra are cast differently in each branch, so the constructor
 * arguments must match the kind, or invoke fails with ClassCastException. State changes go through
 * MutableStateFlow compare-and-set loops, which retry whenever another writer changes the value
 * between the read and the write.
 */
package app.ui;

import android.content.Context;

import androidx.compose.material.ExposedDropdownMenu_androidKt;
import androidx.compose.material.WindowBoundsCalculator;
import androidx.compose.material3.ExposedDropdownMenuKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.node.Ref;

import app.callcar.CallCarDispatchState;
import app.callcar.CallCarForScheduleState;
import app.callcar.CallCarPriceState;
import app.callcar.CallCarViewModel;
import app.callcar.ConfigViewModel;
import app.company.HomeViewModel;
import app.config.AppConfig;
import app.text.StringUtils;
import app.screen.TransitionFactory;
import app.util2.ToastHelper;

import com.telletec.driver.data.CompanySetActiveBeanItem;
import com.telletec.driver.data.CustomDispatchDataItem;
import com.telletec.driver.data.Shift;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class DispatchAction implements Function0 {
    /**
     * List position for the default branch and kind 0; for kind 1 it is boxed and written into the
     * schedule state as an Integer.
     */
    public final int index;
    public final int kind;
    /**
     * A Context in the default branch, a ConfigViewModel for kind 1 and a HomeViewModel for kind
     * 0.
     */
    public final Object owner;
    /**
     * A list of CompanySetActiveBeanItem (default), a Shift (kind 1) or the CallCarViewModel (kind
     * 0).
     */
    public final Object subject;
    /**
     * A Function1 that receives the tapped item (default), the String stored into the schedule
     * state (kind 1), or a State holding CallCarPriceState (kind 0).
     */
    public final Object extra;

    /**
     * This constructor and the next one store the same five values; they differ only in where the
     * int index sits among the arguments.
     */
    public DispatchAction(Object object, int n, Object object2, Object object3, int n2) {
        this.kind = n2;
        this.subject = object;
        this.index = n;
        this.owner = object2;
        this.extra = object3;
    }

    public DispatchAction(Object object, Object object2, int n, Object object3, int n2) {
        this.kind = n2;
        this.subject = object;
        this.owner = object2;
        this.index = n;
        this.extra = object3;
    }

    /**
     * Always builds the kind 0 dispatch-submit handler, with the price State kept in extra.
     */
    public DispatchAction(int n, CallCarViewModel callCarViewModel, HomeViewModel homeViewModel, State state) {
        this.kind = 0;
        this.index = n;
        this.subject = callCarViewModel;
        this.owner = homeViewModel;
        this.extra = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                List list = (List)this.subject;
                int n = this.index;
                // canApplyType 1 and 2 each show a fixed toast and stop. Any other value opens the
                // detail only when isOpenDetail is true; otherwise the tap does nothing. The item
                // is fetched from the list again for each test, so index must be in range or get
                // throws.
                int canApplyType = ((CompanySetActiveBeanItem)list.get(n)).getCanApplyType();
                Context context = (Context)this.owner;
                if (canApplyType == 1) {
                    ToastHelper.showToast(context, "\u6d3b\u52a8\u672a\u5f00\u59cb");
                } else if (((CompanySetActiveBeanItem)list.get(n)).getCanApplyType() == 2) {
                    ToastHelper.showToast(context, "\u6d3b\u52a8\u5df2\u7ed3\u675f");
                } else if (((CompanySetActiveBeanItem)list.get(n)).isOpenDetail()) {
                    Object item = list.get(n);
                    ((Function1)this.extra).invoke(item);
                }
                return Unit.INSTANCE;
            }
            // Kinds 2 and 3: the dropdown menus' library lambdas, which the app never builds as a DispatchAction.
            /*
            case 3: {
                return ExposedDropdownMenuKt.d((androidx.compose.material3.WindowBoundsCalculator)this.subject, this.index, (MutableState)this.owner, (MutableIntState)this.extra);
            }
            case 2: {
                return ExposedDropdownMenu_androidKt.a((WindowBoundsCalculator)this.subject, (Ref)this.owner, this.index, (MutableIntState)this.extra);
            }
            */
            case 1: {
                Shift shift = (Shift)this.subject;
                String conducteurName = shift.getConducteurName();
                Character character;
                String firstChar;
                // A null name, or a null result from firstChar, leaves an empty initial, so
                // driverTitle then holds only the fixed suffix.
                if (conducteurName == null || (character = StringUtils.firstChar(conducteurName)) == null || (firstChar = character.toString()) == null) {
                    firstChar = "";
                }
                ConfigViewModel configViewModel = (ConfigViewModel)this.owner;
                MutableStateFlow stateFlow;
                Object value;
                CallCarForScheduleState scheduleState;
                String driverTitle;
                String market_id;
                String coupon_id;
                int startTimeRangeValue;
                Integer integer;
                String text;
                // Retry until the compare-and-set wins against concurrent updates.
                do {
                    stateFlow = configViewModel.lazyCache;
                    value = stateFlow.getValue();
                    scheduleState = (CallCarForScheduleState)value;
                    // Every input is recomputed inside the loop, so after a failed compareAndSet
                    // the retry builds its copy from the freshly read state rather than a stale
                    // one.
                    driverTitle = firstChar.concat("\u5e08\u5085");
                    market_id = shift.getMarket_id();
                    coupon_id = shift.getCoupon_id();
                    Integer startTimeRange = shift.getStartTimeRange();
                    // A missing start time range is stored as 0.
                    startTimeRangeValue = startTimeRange != null ? startTimeRange.intValue() : 0;
                    integer = this.index;
                    text = (String)this.extra;
                } while (!stateFlow.compareAndSet(value, CallCarForScheduleState.copy$default(scheduleState, null, null, null, null, 0, startTimeRangeValue, false, false, null, null, integer, null, null, null, driverTitle, text, shift, null, market_id, coupon_id, 293855)));
                return Unit.INSTANCE;
            }
            case 0: {
                // The price state is read when the click happens. If dataList is null the coupon
                // and discount update is skipped, but the selected index is still recorded and the
                // request is still submitted.
                List dataList = ((CallCarPriceState)((State)this.extra).getValue()).getDataList();
                CallCarViewModel callCarViewModel = (CallCarViewModel)this.subject;
                int n = this.index;
                MutableStateFlow stateHolder = callCarViewModel.stateHolder;
                if (dataList != null) {
                    // get(n) throws if n is outside the list. A null element at that position also
                    // skips the price update.
                    CustomDispatchDataItem item = (CustomDispatchDataItem)dataList.get(n);
                    if (item != null) {
                        Object value;
                        CallCarDispatchState dispatchState;
                        Double couponPrice;
                        Double discountPrice;
                        do {
                            value = stateHolder.getValue();
                            dispatchState = (CallCarDispatchState)value;
                            couponPrice = item.getCouponPrice();
                            discountPrice = item.getDiscountPrice();
                        } while (!stateHolder.compareAndSet(value, CallCarDispatchState.copy$default(dispatchState, null, null, null, null, item.is_chartered(), 0, null, null, null, null, null, null, null, couponPrice, discountPrice, 8175)));
                    }
                }
                // A separate compare-and-set stores n in the dispatch state, independent of
                // whether the price fields above were updated.
                Object value;
                CallCarDispatchState dispatchState;
                do {
                    value = stateHolder.getValue();
                    dispatchState = (CallCarDispatchState)value;
                } while (!stateHolder.compareAndSet(value, CallCarDispatchState.copy$default(dispatchState, null, null, null, null, 0, n, null, null, null, null, null, null, null, null, null, 32735)));
                // A null city name becomes the empty string before fetchUserInfo is called.
                String cityName = AppConfig.accountInfo.g().getCityName();
                String city = cityName == null ? "" : cityName;
                HomeViewModel homeViewModel = (HomeViewModel)this.owner;
                homeViewModel.fetchUserInfo(city);
                // Submitting last means both state updates are already in the flow when
                // submitCallCarRequest runs.
                ImmediatelyCallCarForDispatchModeUi.submitCallCarRequest(callCarViewModel, homeViewModel, new TransitionFactory(9));
                return Unit.INSTANCE;
            }
        }
    }
}
