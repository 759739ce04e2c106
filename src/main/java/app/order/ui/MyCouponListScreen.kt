package app.order.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.ui.compose.SwipeRefresh
import app.ui.compose.debouncedClickable
import ui.basic.TopCenterAppBarWithBack
import app.coupon.UserDataViewModel
import app.ui.contact.NavigationCallback
import kotlinx.coroutines.launch
import app.ui.theme.AppColors

@Composable
 fun myCouponList(viewModel: UserDataViewModel = hiltViewModel()) {
   // Saved with ScrollState.Saver so the list's scroll position survives configuration changes and
   // state restoration; the same state is handed to the empty layout.
   val scrollState: ScrollState = rememberSaveable(saver = ScrollState.Saver) { NavigationCallback(17)() as ScrollState }
   // Collection pauses while the lifecycle is below STARTED, so a hidden screen does not keep
   // consuming detailState updates.
   val  state by viewModel.detailState.collectAsStateWithLifecycle()
    // Keyed on Unit, this runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
            viewModel.refresh()
    }
    Column(modifier = Modifier.fillMaxSize().background(color = AppColors.m), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        TopCenterAppBarWithBack(title = "我的卡券", showBack = true, color = Color.Transparent, onBack = { NavigationCallback(19)() })
        Spacer(modifier = Modifier.height(30.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Both tabs take weight 1f, so they split the row width evenly. A tab sets the mode it
            // compares modeState against and reloads the list.
            Box(modifier = Modifier.weight(weight = 1f).debouncedClickable(onMod = 3, onClick = { selectMode(viewModel, 1) }), contentAlignment = Alignment.TopStart) {
                Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(text = "未使用", style = TextStyle(color = if (viewModel.modeState.value == 1) AppColors.l else AppColors.h, fontSize = 17.sp, fontWeight = FontWeight.W500))
                    Spacer(modifier = Modifier.height(10.dp))
                    if (viewModel.modeState.value == 1) {
                        // The indicator is 48 by 3 dp. Corner radii larger than half the height
                        // are clamped, so 100.dp fully rounds only the top edge.
                        Box(modifier = Modifier.width(48.dp).height(3.dp).background(color = AppColors.l, shape = RoundedCornerShape(topStart = 100.dp, topEnd = 100.dp, bottomEnd = 0.dp, bottomStart = 0.dp)))
                    }
                }
            }
            Box(modifier = Modifier.weight(weight = 1f).debouncedClickable(onMod = 3, onClick = { selectMode(viewModel, 2) }), contentAlignment = Alignment.TopStart) {
                Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(text = "已使用", style = TextStyle(color = if (viewModel.modeState.value == 2) AppColors.l else AppColors.h, fontSize = 17.sp, fontWeight = FontWeight.W500))
                    Spacer(modifier = Modifier.height(10.dp))
                    if (viewModel.modeState.value == 2) {
                        Box(modifier = Modifier.width(48.dp).height(3.dp).background(color = AppColors.l, shape = RoundedCornerShape(topStart = 100.dp, topEnd = 100.dp, bottomEnd = 0.dp, bottomStart = 0.dp)))
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        // The list has 10.dp horizontal padding and 10.dp bottom content padding, so the last item
        // clears the bottom edge.
        SwipeRefresh(
            enableRefresh = false,
            loadMoreUI = {},
            emptyLayout = { ScrollableListContent(0, scrollState) },
            originalItems = state.items,
            isRefreshing = state.isLoading,
            isEmpty = state.hasError,
            isLoadingMore = state.hasNext,
            enableLoadMore = state.canLoadMore,
            isLoadingMoreEnd = true,
            onRefresh = { viewModel.viewModelScope.launch { viewModel.refresh() } },
            onRefreshFinish = {},
            noScroll = state.isLoadingMore,
            onLoad = {},
            modifier = Modifier.padding(top = 0.dp, bottom = 0.dp, start = 10.dp, end = 10.dp),
            contentPadding = PaddingValues(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp),
            key = { index, _ -> index }
        ) { index, item -> CouponItemComposable(viewModel)(this, index, item) }
    }


}

private fun selectMode(viewModel: UserDataViewModel, mode: Int) {
    viewModel.modeState.value = mode
    viewModel.viewModelScope.launch { viewModel.refresh() }
}
