/*
 * Writes a chosen place into the home screen's MainState, then either leaves the screen or hands
 * off to SelectionActions. The constructor used fixes kind: a HotCityBean gives kind 0 and a
 * RecordPoint gives kind 1, and invoke casts payload back to that type. mode and collapsed choose
 * which arguments of MainState.copy receive the place, so the same city or record can fill
 * different parts of the state. Each update is a compare-and-set loop on the store's uiState flow.
 * Afterwards the top back-stack entry is popped, unless kind 1 runs with collapsed true.
 */
package app.ui;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.common.ListUtils;
import app.common.TransitionType;
import app.company.HomeViewModel;
import app.company.MainState;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.func.NodeFactory;
import kotlin.Unit;
import app.nav.NavigationState;

import com.amap.api.maps.model.LatLng;
import com.telletec.driver.data.HotCityBean;
import com.telletec.driver.data.RecordPoint;

public final class LocationSelectTask implements NodeFactory {
    /**
     * 0 for a HotCityBean payload and 1 for a RecordPoint; invoke treats any value other than 0 as
     * 1.
     */
    public final int kind;
    /**
     * Only the value 1 is tested, so every other mode takes the else path in both kinds.
     */
    public final int mode;
    public final boolean collapsed;
    public final HomeViewModel store;
    /**
     * Typed Object so both payload types fit; its runtime type must match kind, or the cast in
     * invoke throws ClassCastException.
     */
    public final Object payload;

    public LocationSelectTask(int mode, boolean collapsed, HomeViewModel store, HotCityBean payload) {
        this.kind = 0;
        this.mode = mode;
        this.collapsed = collapsed;
        this.store = store;
        this.payload = payload;
    }

    public LocationSelectTask(int mode, HomeViewModel store, boolean collapsed, RecordPoint payload) {
        this.kind = 1;
        this.mode = mode;
        this.store = store;
        this.collapsed = collapsed;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    // In kind 0, mode 1 splits again on collapsed, while any other mode writes
                    // name, code and location into one fixed set of copy arguments.
                    if (mode == 1) {
                        if (this.collapsed) {
                            MutableStateFlow uiState = store.getUiState();
                            HotCityBean city = (HotCityBean) this.payload;
                            Object current;
                            MainState state;
                            String name;
                            String code;
                            String lat;
                            String lng;
                            // retry until the copied state replaces the one it was built from
                            do {
                                // The state is reread on every pass, so an update to uiState
                                // between getValue and compareAndSet makes the loop rebuild the
                                // copy from the newer state instead of overwriting it.
                                current = uiState.getValue();
                                state = (MainState) current;
                                name = city.getName();
                                // A missing coordinate becomes 0.0 rather than an error: lat
                                // "31.23" with lng null gives LatLng(31.23, 0.0). A non-numeric
                                // string still makes parseDouble throw NumberFormatException
                                // before compareAndSet, so uiState is left unchanged.
                                code = city.getCode();
                            } while (!uiState.compareAndSet(current,
                                    MainState.copy(state, false, null, null, null, null, null, null, null, null, null, null,
                                    null, null, null, null, null,
                                    new LatLng((lat = city.getLat()) != null ? Double.parseDouble(lat) : 0.0,
                                    (lng = city.getLng()) != null ? Double.parseDouble(lng) : 0.0), name, code, null, null,
                                    null, null, null, null, null, null, false, 1071906815)));
                        } else {
                            // Same retry pattern as the collapsed branch, but name goes ahead of
                            // the location and code goes after it, in argument slots that the
                            // collapsed branch leaves null.
                            MutableStateFlow uiState = store.getUiState();
                            HotCityBean city = (HotCityBean) this.payload;
                            Object current;
                            MainState state;
                            String name;
                            String code;
                            String lat;
                            String lng;
                            do {
                                current = uiState.getValue();
                                state = (MainState) current;
                                name = city.getName();
                                code = city.getCode();
                            } while (!uiState.compareAndSet(current,
                                    MainState.copy(state, false, null, null, null, null, null, null, null, null, null, null,
                                    null, null, null, null, null, null, null, null, name,
                                    new LatLng((lat = city.getLat()) != null ? Double.parseDouble(lat) : 0.0,
                                    (lng = city.getLng()) != null ? Double.parseDouble(lng) : 0.0), null, code, null, null,
                                    null, null, false, 513802239)));
                        }
                    } else {
                        // Here name and code follow the location near the end of the copy's
                        // argument list.
                        MutableStateFlow uiState = store.getUiState();
                        HotCityBean city = (HotCityBean) this.payload;
                        Object current;
                        MainState state;
                        String name;
                        String code;
                        String lat;
                        String lng;
                        do {
                            current = uiState.getValue();
                            state = (MainState) current;
                            name = city.getName();
                            code = city.getCode();
                        } while (!uiState.compareAndSet(current,
                                MainState.copy(state, false, null, null, null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, null, null, null, null,
                                new LatLng((lat = city.getLat()) != null ? Double.parseDouble(lat) : 0.0,
                                (lng = city.getLng()) != null ? Double.parseDouble(lng) : 0.0), name, code, false,
                                603979775)));
                    }
                    // With two or more entries, the top one is removed under a SLIDE transition;
                    // with one entry or a null stack nothing changes, including pendingTransition.
                    TransitionType transition = TransitionType.SLIDE;
                    SnapshotStateList backStack = NavigationState.backStack;
                    if (backStack != null && backStack.size() > 1) {
                        NavigationState.pendingTransition = transition;
                        backStack.remove(ListUtils.lastIndex(backStack));
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // For a RecordPoint, mode 1 stores address, position and city in one group of
                    // copy arguments, and the same city, a second LatLng and the same address in
                    // another group, so both groups describe the one point.
                    if (mode == 1) {
                        MutableStateFlow uiState = store.getUiState();
                        RecordPoint point = (RecordPoint) this.payload;
                        Object current;
                        MainState state;
                        String city;
                        String address;
                        LatLng position;
                        String sameCity;
                        String sameAddress;
                        do {
                            current = uiState.getValue();
                            state = (MainState) current;
                            city = point.getCity();
                            address = point.getAddress();
                            // Latitude and longitude are parsed with no null check, so the point
                            // must carry numeric strings; otherwise parseDouble throws and no
                            // compare-and-set happens.
                            position = new LatLng(Double.parseDouble(point.getLatitude()), Double.parseDouble(point.getLongitude()));
                            sameCity = point.getCity();
                            sameAddress = point.getAddress();
                        } while (!uiState.compareAndSet(current,
                                MainState.copy(state, false, null, null, null, null, null, null, null, null, null, null, null,
                                null, null, null, address, position, city, null, sameCity,
                                new LatLng(Double.parseDouble(point.getLatitude()), Double.parseDouble(point.getLongitude())),
                                sameAddress, null, null, null, null, null, false, 1058144255)));
                    } else {
                        // Other modes pass the address, a LatLng and the city near the end of the
                        // argument list, parsing the coordinates inside the loop condition.
                        MutableStateFlow uiState = store.getUiState();
                        RecordPoint point = (RecordPoint) this.payload;
                        Object current;
                        MainState state;
                        String city;
                        do {
                            current = uiState.getValue();
                            state = (MainState) current;
                            city = point.getCity();
                        } while (!uiState.compareAndSet(current,
                                MainState.copy(state, false, null, null, null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, null, null, null, point.getAddress(),
                                new LatLng(Double.parseDouble(point.getLatitude()), Double.parseDouble(point.getLongitude())),
                                city, null, false, 838860799)));
                    }
                    // If collapsed is true, the store goes to SelectionActions.onRecordSelected
                    // instead of popping; if false, the top entry is popped under the same size
                    // check as kind 0.
                    boolean collapsed = this.collapsed;
                    if (collapsed) {
                        SelectionActions.onRecordSelected(store, collapsed);
                    } else {
                        TransitionType transition = TransitionType.SLIDE;
                        SnapshotStateList backStack = NavigationState.backStack;
                        if (backStack != null && backStack.size() > 1) {
                            NavigationState.pendingTransition = transition;
                            backStack.remove(ListUtils.lastIndex(backStack));
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
