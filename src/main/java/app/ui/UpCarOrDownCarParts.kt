/*
 * Adapters that give the address picker screen its pieces under the names its callers use. The map
 * picker forwards to AMapComposeView, and the history list runs a LazyListContent object on the
 * list scope. The remaining functions build NavigationCoroutine and LineModeAction objects with
 * fixed extra arguments.
 */
package app.ui

import address.search.CityListViewModel
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.company.HomeViewModel
import app.company.MainUiState
import app.ui.compose.debouncedClickable
import app.ui.theme.AppColors
import com.telletec.driver.data.HotCityBean

typealias ItemClickAction = LocationSelectTask

/** The map with the centre pin of the address picker. */
@Composable
fun LocationPicker(modifier: Modifier, viewModel: HomeViewModel, temp: Boolean, mode: Int, clickTipsAddress: () -> Unit) =
    AMapComposeView(modifier, viewModel, temp, mode, clickTipsAddress)

/** The user's past addresses under the picker. */
fun LazyListScope.UpCarOrDownCarList(cityVm: CityListViewModel, type: Int, viewModel: HomeViewModel, isEnglish: Boolean) {
    // A new LazyListContent is built on each call and invoked with this scope as its receiver, so
    // its items go straight into the enclosing lazy list.
    LazyListContent(cityVm, type, viewModel, isEnglish).invoke(this)
}

/**
 * Passes null for the constructor's fourth argument, leaving callers only the view model, mode and
 * UI state.
 */
fun NavigationCoroutine(vm: CityListViewModel, mode: Int, state: State<MainUiState>) = NavigationCoroutine(vm, mode, state, null)
/**
 * Calls invokeSuspend directly with Unit instead of launching a coroutine, and returns its untyped
 * result.
 */
fun NavigationCoroutine.run(): Any? = invokeSuspend(Unit)

/**
 * Fixes the first constructor argument at 0, so callers choose only the instant flag.
 */
internal fun LineModeAction(instant: Boolean) = LineModeAction(0, instant)
