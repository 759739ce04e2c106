/*
 * Starts location updates right away when the coarse and fine location permissions are granted.
 * Otherwise it may ask for them, throttled by a request time kept in DataStore. The request is
 * made only while the view model's firstLaunch flag is still true and the stored time is old
 * enough.
 */
package app.ui

import androidx.activity.ComponentActivity
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.edit
import app.company.HomeViewModel
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import storage.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class LocationPermissionTask(
    private val activity: ComponentActivity,
    private val viewModel: HomeViewModel,
) {

    suspend fun run() {
        val permissions = listOf(
            PermissionLists.getAccessCoarseLocationPermission(),
            PermissionLists.getAccessFineLocationPermission(),
        )
        if (XXPermissions.isGrantedPermissions(activity, permissions)) {
            viewModel.startLocation(activity)
            return
        }
        val key = longPreferencesKey("request_time")
        // A missing key reads as 0, so the time test passes on the very first check.
        val lastRequestTime = activity.dataStore.data
            .map { it[key] ?: 0L }
            .first()
        // 距上次申请超过 48 小时才再次申请定位权限
        if (viewModel.firstLaunch.value && System.currentTimeMillis() > lastRequestTime + 172800000) {
            // The flag is cleared and the time saved before requesting, which stops a second
            // prompt while firstLaunch stays false.
            viewModel.firstLaunch.value = false
            val now = System.currentTimeMillis()
            activity.dataStore.edit { it[key] = now }
            requestLocationPermissions(activity, false)
        }
    }
}
