/*
 * Click action that stores a chosen HotCityBean in the view model's MainState and then launches
 * CitySelectedJob in the view model scope. Mode 1 writes the name, coordinates and code at one set
 * of argument positions. Any other mode writes them at later positions with a different
 * copy$default mask. Both branches use a compare-and-set retry loop on the same flow.
 */
package app.ui;

import androidx.lifecycle.ViewModelKt;

import com.amap.api.maps.model.LatLng;
import com.telletec.driver.data.HotCityBean;

import app.company.HomeViewModel;
import app.company.MainState;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SelectCityAction implements Function0 {

    public final int mode;

    public final HomeViewModel viewModel;
    public final HotCityBean city;

    public SelectCityAction(int mode, HomeViewModel homeViewModel, HotCityBean hotCityBean) {
        this.mode = mode;
        this.viewModel = homeViewModel;
        this.city = hotCityBean;
    }

    @Override
    public final Object invoke() {
        HomeViewModel homeViewModel = this.viewModel;
        HotCityBean hotCityBean = this.city;
        MutableStateFlow uiState = homeViewModel.uiState;
        if (this.mode == 1) {
            Object value;
            String name;
            String code;
            String lat;
            String lng;
            // Mode 1 stores the city as the up-car city; a missing coordinate becomes 0.0.
            do {
                // Name and code are read inside the loop, and the coordinates inside the new-state
                // expression, so each retry rebuilds the whole copy against the freshly read
                // value.
                value = uiState.getValue();
                name = hotCityBean.getName();
                code = hotCityBean.getCode();
            } while (!uiState.compareAndSet(value, MainState.copy$default((MainState) value, false, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, name,
                    new LatLng((lat = hotCityBean.getLat()) != null ? Double.parseDouble(lat) : 0.0d,
                    (lng = hotCityBean.getLng()) != null ? Double.parseDouble(lng) : 0.0d), null, code, null, null, null, null,
                    false, 1050673151)));
        } else {
            Object value2;
            String name2;
            String code2;
            String lat2;
            String lng2;
            // This is the same retry loop with other argument positions. A lat of "30.5" with a
            // null lng gives LatLng(30.5, 0.0). A non-numeric string makes Double.parseDouble
            // throw NumberFormatException out of invoke, before the state changes or the job
            // launches.
            do {
                value2 = uiState.getValue();
                name2 = hotCityBean.getName();
                code2 = hotCityBean.getCode();
            } while (!uiState.compareAndSet(value2, MainState.copy$default((MainState) value2, false, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null,
                    new LatLng((lat2 = hotCityBean.getLat()) != null ? Double.parseDouble(lat2) : 0.0d,
                    (lng2 = hotCityBean.getLng()) != null ? Double.parseDouble(lng2) : 0.0d), name2, code2, false, 603979775)));
        }
        // CitySelectedJob starts only after a swap has succeeded, and it is tied to the view
        // model's lifetime through viewModelScope. The 2 is passed to it as is.
        BuildersKt.launch(ViewModelKt.getViewModelScope(homeViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CitySelectedJob(2, null));
        return Unit.INSTANCE;
    }
}
