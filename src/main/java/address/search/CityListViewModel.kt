/*
 * Holds three Compose state lists that the continuation classes fill from the network, each
 * starting empty. loadCities starts FetchListContinuation in viewModelScope, so the request stops
 * when the ViewModel is cleared.
 */
package address.search

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.ApiHolder
import com.telletec.driver.data.HotCityBean
import com.telletec.driver.data.RecordPoint
import kotlinx.coroutines.launch

class CityListViewModel(
    val repository: ApiHolder,
    context: Context
) : ViewModel() {
    val cities = mutableStateOf(emptyList<HotCityBean>())
    val selectedCity = mutableStateOf(emptyList<HotCityBean>())
    val userPhones = mutableStateOf(emptyList<RecordPoint>())

    fun loadCities(
        userId: String,
        type: String,
        startCityId: String
    ) {
        viewModelScope.launch {
            // Each call starts a new coroutine without cancelling earlier ones, so the last
            // response to arrive sets cities.
            FetchListContinuation(userId, type, startCityId, this@CityListViewModel).invoke()
        }
    }
}
