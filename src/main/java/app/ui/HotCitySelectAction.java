/*
 * Applies a chosen hot city to the home view model's UI state and then pops the current screen.
 * The new MainState comes from MainStates.copy$default on the current one. The city's name, code
 * and a LatLng parsed from its lat and lng strings go into one of three sets of positions, chosen
 * by kind and isStartCity. The state is written in a compare-and-set retry loop, and whichever
 * branch ran, the top back-stack entry is then removed with a slide pop transition.
 */
package app.ui;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.amap.api.maps.model.LatLng;
import com.telletec.driver.data.HotCityBean;

import app.common.ListUtils;
import app.common.TransitionType;
import app.company.HomeViewModel;
import app.company.MainState;
import app.company.MainStates;
import app.nav.NavigationState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class HotCitySelectAction implements Function0 {

    /**
     * Any value other than 1 takes the first branch; isStartCity is only consulted when kind is 1.
     */
    public final int kind;

    public final boolean isStartCity;

    public final HomeViewModel viewModel;

    public final HotCityBean city;

    public HotCitySelectAction(int kind, boolean isStartCity, HomeViewModel viewModel, HotCityBean city) {
        this.kind = kind;
        this.isStartCity = isStartCity;
        this.viewModel = viewModel;
        this.city = city;
    }

    // copy$default 的掩码里为 0 的位对应实际传入的字段
    @Override
    public final Object invoke() {
        if (this.kind != 1) {
            MutableStateFlow state = viewModel.getUiState();
            Object expected;
            MainState mainState;
            String name;
            String code;
            String lat;
            String lng;
            // The read, copy and compareAndSet steps repeat until no other writer has changed the
            // state between the read and the write, so concurrent updates to other fields are kept
            // rather than overwritten.
            do {
                expected = state.getValue();
                mainState = (MainState) expected;
                // Name and code are re-read on each retry. A missing lat or lng becomes 0.0, but a
                // non-numeric one makes Double.parseDouble throw NumberFormatException out of
                // invoke, leaving the state unchanged and the screen not popped.
                name = city.getName();
                code = city.getCode();
            } while (!state.compareAndSet(expected, MainStates.copy$default(mainState, false,
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null,
                    new LatLng((lat = city.getLat()) != null ? Double.parseDouble(lat) : 0.0,
                            (lng = city.getLng()) != null ? Double.parseDouble(lng) : 0.0),
                    name, code, false, 603979775)));

        } else if (isStartCity) {
            // Kind 1 with a start city puts the LatLng, name and code into earlier positions of
            // the copy than the first branch does, with its own mask.
            MutableStateFlow state = viewModel.getUiState();
            Object expected;
            MainState mainState;
            String name;
            String code;
            String lat;
            String lng;
            do {
                expected = state.getValue();
                mainState = (MainState) expected;
                name = city.getName();
                code = city.getCode();
            } while (!state.compareAndSet(expected, MainStates.copy$default(mainState, false,
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null,
                    new LatLng((lat = city.getLat()) != null ? Double.parseDouble(lat) : 0.0,
                            (lng = city.getLng()) != null ? Double.parseDouble(lng) : 0.0),
                    name, code,
                    null, null, null, null, null, null, null, null,
                    false, 1071906815)));

        } else {
            // Kind 1 without a start city puts the name before the LatLng and leaves the position
            // after the LatLng null, so name and code land in different slots from the start-city
            // branch.
            MutableStateFlow state = viewModel.getUiState();
            Object expected;
            MainState mainState;
            String name;
            String code;
            String lat;
            String lng;
            do {
                expected = state.getValue();
                mainState = (MainState) expected;
                name = city.getName();
                code = city.getCode();
            } while (!state.compareAndSet(expected, MainStates.copy$default(mainState, false,
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null,
                    name,
                    new LatLng((lat = city.getLat()) != null ? Double.parseDouble(lat) : 0.0,
                            (lng = city.getLng()) != null ? Double.parseDouble(lng) : 0.0),
                    null, code,
                    null, null, null, null,
                    false, 513802239)));
        }
        TransitionType popTransitionType = TransitionType.SLIDE;

        SnapshotStateList backStack = NavigationState.backStack;
        if (backStack != null) {
            // Only pops when more than one entry remains, so the root is never removed. For
            // example, a stack of two entries loses index 1 and keeps index 0, while a single
            // entry or a null back stack leaves navigation untouched.
            if (backStack.size() > 1) {
                // The pop transition is set before the removal so it is already in place when the
                // back stack shrinks.
                NavigationState.setPopTransitionType(popTransitionType);
                backStack.remove(ListUtils.lastIndex(backStack));
            }
        }

        return Unit.INSTANCE;
    }
}
