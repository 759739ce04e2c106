/*
 * Renders a coupon list screen with a back app bar, two tabs and a refreshable list, all driven by
 * UserDataViewModel. The view model's detailState flow supplies the list items and loading flags.
 * Its modeState value, 1 or 2, decides which tab is drawn as selected. Tab taps and list callbacks
 * are CouponAction objects bound to that same view model with distinct integer codes.
 */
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
import app.order.ui.ComposableKt
import app.order.ui.DismissScopeUpdate
import app.order.ui.StateInitializer
import app.order.ui.CouponAction
import app.order.ui.SwipeItemFactory
import app.order.ui.ScreenSingletons
import app.ui.compose.SwipeRefresh
import app.ui.compose.debouncedClickable
import app.ui.basic.TopCenterAppBarWithBack
import app.coupon.UserDataViewModel
import app.util2.AppColors

@Composable
 fun myCouponList(viewModel: UserDataViewModel = hiltViewModel()) {
   // ScrollState.Saver lets the scroll position survive recreation of the screen, and this same
   // instance feeds ScrollContent below.
   var scrollState: ScrollState = rememberSaveable(saver = ScrollState.Saver, init = StateInitializer(17))
   // Collection runs only while the lifecycle is at least STARTED, so the fields read below come
   // from the latest emission seen while visible.
   val  state by viewModel.detailState.collectAsStateWithLifecycle()
    // Keyed on Unit, this runs once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) {
            ComposableKt(viewModel)
    }
    Column(modifier = Modifier.fillMaxSize().background(color = AppColors.m), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The title reads "My coupons"; the transparent bar lets the column's background show
        // through.
        TopCenterAppBarWithBack(hasBack = true, title = "我的卡券", backgroundColor = Color.Transparent, onClickBack = StateInitializer(19))
        Spacer(modifier = Modifier.height(30.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Both tab boxes take weight 1f, so each gets half the row; this one sends
            // CouponAction code 1, the modeState value that marks it selected.
            Box(modifier = Modifier.weight(weight = 1f).debouncedClickable(onMod = 3, onClick = CouponAction(viewModel,1)), contentAlignment = Alignment.TopStart) {
                Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    // The label "Unused" switches between two AppColors entries depending on
                    // whether modeState equals 1.
                    Text(text = "未使用", style = TextStyle(color = if (viewModel.modeState.value == 1) AppColors.l else AppColors.h, fontSize = 17.sp, fontWeight = FontWeight.W500))
                    Spacer(modifier = Modifier.height(10.dp))
                    // The 48 by 3 dp underline appears only under the selected tab; rounding just
                    // the top corners gives a rounded top over a flat base.
                    if (viewModel.modeState.value == 1) {
                        Box(modifier = Modifier.width(48.dp).height(3.dp).background(color = AppColors.l, shape = RoundedCornerShape(topStart = 100.dp, topEnd = 100.dp, bottomEnd = 0.dp, bottomStart = 0.dp)))
                    }
                }
            }
            // The "Used" tab mirrors the first, with code 2 and modeState 2.
            Box(modifier = Modifier.weight(weight = 1f).debouncedClickable(onMod = 3, onClick = CouponAction(viewModel,2)), contentAlignment = Alignment.TopStart) {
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
        // The list gets the collected items with their loading, error and paging flags, plus
        // view-model actions with codes 3, 4 and 5; DismissScopeUpdate also receives the view
        // model.
        SwipeRefresh(false, false, null, ScreenSingletons.emptyContent, ScrollContent(scrollState, 0), null, null,
                state.items, state.isLoading, state.hasError, state.hasNext, state.canLoadMore, true,
                CouponAction(viewModel, 3), CouponAction(viewModel, 4), state.isLoadingMore, CouponAction(viewModel, 5),
                Modifier.padding(top = 0.dp, bottom = 0.dp, start = 10.dp, end = 10.dp),
                PaddingValues(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp),
                Arrangement.spacedBy(0.dp), Alignment.Start, SwipeItemFactory(7), null,
                DismissScopeUpdate(viewModel))
    }


}
