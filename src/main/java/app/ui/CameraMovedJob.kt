package app.ui

import app.company.HomeViewModel
import com.amap.api.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** CameraChangeListener's job: the finished camera target named as the address of [mode] ([HomeViewModel.updateCenterAddress]). */
class CameraMovedJob(private val target: LatLng, private val mode: Int, private val viewModel: HomeViewModel, private val temp: Boolean,
                     @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = viewModel.updateCenterAddress(target, mode, temp)
}
