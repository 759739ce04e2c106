/*
 * Forwards AndroidX lifecycle events to a single target chosen by mode. Mode 0 drives an AMap
 * MapView, mode 1 syncs a HomeViewModel list on resume, and mode 2 launches ProfileViewModel
 * coroutines on start and resume. Any other mode ignores every event. The target is cast inside
 * each branch, so a target of the wrong type for its mode throws ClassCastException when that
 * branch runs.
 */
package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.call.ProfileViewModel
import app.company.HomeViewModel
import app.config.AppConfig
import app.ui.contact.ContactCheckTask
import app.ui.contact.SearchStateCoroutine
import com.amap.api.maps.MapView
import kotlinx.coroutines.launch

class LifecycleBinder(private val target: Any, private val mode: Int) : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (mode) {
            0 -> {
                // MapView 生命周期绑定
                val mapView = target as MapView
                when (event) {
                    Lifecycle.Event.ON_CREATE -> {
                        // onCreate receives null, so no saved map state is restored.
                        mapView.onCreate(null)
                    }
                    // ON_START also calls onResume and ON_STOP also calls onPause, so the map gets
                    // each of these calls twice per start/resume or pause/stop cycle.
                    Lifecycle.Event.ON_START -> {
                        mapView.onResume()
                    }
                    Lifecycle.Event.ON_RESUME -> {
                        mapView.onResume()
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        mapView.onPause()
                    }
                    Lifecycle.Event.ON_STOP -> {
                        mapView.onPause()
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        mapView.onDestroy()
                    }

                    else -> {}
                }
            }
            1 -> {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        val info = AppConfig.accountInfo
                        // The list is synced only when this account field is non-null and
                        // non-empty; otherwise ON_RESUME does nothing.
                        val value = info.g().b
                        if (!value.isNullOrEmpty()) {
                            (target as HomeViewModel).listSync(info.g().b ?: "")
                        }
                    }

                    else -> {}
                }
            }
            2 -> {
                val viewModel = target as ProfileViewModel
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        // Both tasks run in viewModelScope, so they are cancelled when the view
                        // model is cleared, not when the lifecycle owner stops.
                        viewModel.viewModelScope.launch { SearchStateCoroutine(viewModel, null).invokeSuspend(Unit) }
                    }
                    Lifecycle.Event.ON_RESUME -> {
                        viewModel.viewModelScope.launch { ContactCheckTask(viewModel) }
                    }

                    else -> {}
                }
            }
            // kind 3, 4: androidx navigation / savedstate internal, not used by the app
        }
    }
}
