/*
 * Holds the home screen's state as one MutableStateFlow of MainState, plus Compose flags for
 * loading, dialogs, permission, error and network. Network work, countdowns and reverse geocoding
 * run in viewModelScope through top-level suspend functions that receive this view model and write
 * back into _uiState, mostly through compareAndSet retry loops or update. versionState derives a
 * snapshot of that state for readers. A continuous location client is created by startLocation and
 * torn down in onCleared.
 */
package app.company

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.sync.ConfigRepository
import app.nav.NavigationState
import app.data.ApiHolder
import app.data.api.AppApiService
import app.ui.ReverseGeocoder
import app.ui.StateActionLambda
import com.amap.api.maps.model.LatLng
import com.telletec.driver.data.HotCityBean
import com.telletec.driver.data.LocalAddressBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import java.util.regex.Pattern
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class HomeViewModel(
    val apiHolder: ApiHolder,
    val userInfoRepository: ConfigRepository, //用户信息
    @SuppressLint("StaticFieldLeak")
    val context: Context,
) : ViewModel() {
    /**
     * Read from apiHolder on each access instead of being cached, so calls use whatever service
     * the holder has at that moment.
     */
    val api: AppApiService get() = apiHolder.service
    val _uiState = MutableStateFlow(
        value = MainState(
            upgrade = false,
            pageBackIsShowInitAddress = true,
        )
    )
    @JvmField val uiState = _uiState
    fun getUiState() = uiState

    @JvmField val showLoading = mutableStateOf(value = false)
    fun getShowLoading() = showLoading

    @JvmField val showDialog = mutableStateOf(value = false)
    fun getShowDialog() = showDialog

    @JvmField val showPermission = mutableStateOf(value = false)

    @JvmField val showError = mutableStateOf(value = false)

    val firstLaunch = mutableStateOf(true)

    @JvmField val showNetwork = mutableStateOf(value = false)
    fun getShowNetwork() = showNetwork

    val refreshTrigger = mutableStateOf(0)

    /**
     * Both loads start at once in separate coroutines, so neither waits for the other and their
     * order of completion is not fixed.
     */
    init {
        viewModelScope.launch { loadUserState(this@HomeViewModel) }
        viewModelScope.launch { loadAppState(this@HomeViewModel) }
    }

    /**
     * Eagerly starts collecting at construction so value stays current with no subscriber; the
     * initial value is the snapshot of the state at that moment.
     */
    @JvmField val versionState = _uiState.map { it.toSnapshot() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, _uiState.value.toSnapshot())
    fun getVersionState() = versionState
    val dispatchConfig get() = versionState

    /**
     * Clears versionData with a compareAndSet retry, keeping every other field as concurrent
     * writers left it.
     */
    fun resetState() {
        var isSuccess = false
        while (!isSuccess) {
            val currentState = _uiState.value
            val newState = currentState.copy(
                versionData = null,
            )
            isSuccess = _uiState.compareAndSet(
                expect = currentState,
                update = newState
            )
        }
    }

    fun fetchUserInfo(mobile: String) {
        viewModelScope.launch { app.company.fetchUserInfo(mobile, this@HomeViewModel) }
    }

    private val jobs = mutableMapOf<Long, Job>()
    /**
     * Cancelling the old job first keeps two countdowns from writing the same taskId in
     * sessionState; different taskIds run side by side.
     */
    fun scheduleCounter(n: Int, taskId: Long) {
        jobs[taskId]?.cancel()
        jobs[taskId] = viewModelScope.launch { retryCounter(n, this@HomeViewModel, taskId) }
    }

    /**
     * Maps each taskId to its remaining count, written by retryCounter.
     */
    val sessionState = MutableStateFlow<Map<Long, Int>>(emptyMap())
    val sessionFlow = sessionState.asStateFlow()

    //--------------------------------- 定位相关---------------------------------------
    private var locationClient: AMapLocationClient? = null
    var locationStarted: Boolean = false

    /**
     * Returns at once when locationStarted is true. The client is built only while locationClient
     * is null, so a repeated call reuses it and just starts it again.
     */
    fun startLocation(applicationContext: Context) {
        if (locationStarted) {
            return
        }
        NavigationState.log("SDKLocation initLocationClient......")
        if (locationClient == null) {
            locationClient = AMapLocationClient(applicationContext)
            // Continuous fixes every 5000 ms with address lookup in high-accuracy mode; results go
            // to an SdkLocationListener bound to this view model.
            locationClient?.setLocationOption(AMapLocationClientOption().apply {
                isOnceLocation = false
                isNeedAddress = true
                locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                interval = 5 * 1000L // 5s
            })
            locationClient?.setLocationListener(SdkLocationListener(this@HomeViewModel))
        }
        NavigationState.log("SDKLocation startLocation......")
        locationClient?.startLocation()
    }

    /**
     * Stops and destroys the client and nulls it, so a later startLocation builds a fresh one.
     */
    override fun onCleared() {
        super.onCleared()
        locationClient?.stopLocation()
        locationStarted = false
        locationClient?.onDestroy()
        locationClient = null
    }

    companion object {
        fun isPrivateIp(homeViewModel: HomeViewModel, ipAddress: String): Boolean {
            return ipAddress.startsWith("127.") || ipAddress == "0.0.0.0" ||
                    ipAddress.startsWith("10.") ||
                    Pattern.compile("^172\\.(1[6-9]|2[0-9]|3[0-1])\\..*").matcher(ipAddress)
                        .matches() ||
                    ipAddress.startsWith("192.168.")
        }
    }

    fun isPrivateIp(ipAddress: String) = isPrivateIp(this, ipAddress)

    fun setSessionFlag(flag: Boolean) {
        var isSuccess = false
        while (!isSuccess) {
            val currentState = _uiState.value
            val newState = currentState.copy(
                upgrade = flag,
            )
            isSuccess = _uiState.compareAndSet(
                expect = currentState,
                update = newState
            )
        }
    }

    /**
     * The two refreshes run as independent coroutines with no order between them.
     */
    fun refreshUser(mobile: String, ticket: String) {
        viewModelScope.launch { refreshUserInfo(mobile, this@HomeViewModel) }
        viewModelScope.launch { refreshUserTicket(mobile, ticket, this@HomeViewModel) }
    }

    fun listSync(userId: String) {
        viewModelScope.launch { listSyncTask(userId, this@HomeViewModel) }
    }

    fun updateAccountId(userId: String) {
        viewModelScope.launch { userInfoLoader(userId, this@HomeViewModel) }
    }

    /** Reverse-geocodes the map centre into the drop-off (mode 2), temporary or pick-up address. */
    suspend fun updateCenterAddress(center: LatLng, mode: Int, temp: Boolean) {
        // Geocoding runs on Dispatchers.IO; a null result returns before any state change.
        val bean = withContext(Dispatchers.IO) {
            ReverseGeocoder(center.latitude, center.longitude, null).invokeSuspend(Unit) as LocalAddressBean?
        } ?: return
        _uiState.update {
            // mode 2 is checked first, so mode 2 with temp true still sets the drop-off fields;
            // otherwise temp picks the temporary pick-up fields over the pick-up fields.
            when {
                mode == 2 -> it.copy(downCarAddressName = bean.addressName, downCarAddressLatLng = center, downCarAddressCityName = bean.cityName, downCarAddressCityCode = bean.cityCode)
                temp -> it.copy(tempUpCarAddressName = bean.addressName, tempUpCarAddressLatLng = center, tempUpCarAddressCityName = bean.cityName, tempUpCarAddressCityCode = bean.cityCode)
                else -> it.copy(upCarAddressName = bean.addressName, upCarAddressLatLng = center, upCarAddressCityName = bean.cityName, upCarAddressCityCode = bean.cityCode)
            }
        }
    }

    /** The hot-city cells of the address picker. */
    fun setTempUpCarCity(city: HotCityBean) = setCity(1, city)
    fun setDownCarCity(city: HotCityBean) = setCity(2, city)
    /**
     * setTempUpCarCity passes side 1 and setDownCarCity side 2 to withCity; a null lat or lng
     * becomes 0.0.
     */
    private fun setCity(side: Int, city: HotCityBean) = _uiState.update {
        it.withCity(side, city.name, LatLng(city.lat?.toDouble() ?: 0.0, city.lng?.toDouble() ?: 0.0), city.code)
    }

    /**
     * Each click handler builds a StateActionLambda with its own fixed index from 0 to 5 and
     * invokes it at once.
     */
    fun onPickupClick() { StateActionLambda(this, 0).invoke() }
    fun onDestinationClick() { StateActionLambda(this, 1).invoke() }
    fun onCityClick() { StateActionLambda(this, 2).invoke() }
    fun dismissActiveDialog() { StateActionLambda(this, 3).invoke() }
    fun dismissLoginDialog() { StateActionLambda(this, 4).invoke() }
    fun onActionClick() { StateActionLambda(this, 5).invoke() }
}
