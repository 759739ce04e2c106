package app.home

import androidx.lifecycle.viewModelScope
import app.callcar.CallCarScheduleRequest
import app.callcar.CallCarViewModel
import app.callcar.ConfigViewModel
import app.callcar.OrderLineFetcher
import app.common.PriceRule
import app.common.TransitionType
import app.common.compose
import app.nav.NavigationState
import app.ui.compose.SimpleOverlayState
import app.ui.compose.TopMenuState1
import com.telletec.driver.data.PriceAllRulesBean
import kotlinx.coroutines.launch

// Back on the top menus (kinds 17, 18 as app.common.RouteLambda builds them) closes them.

fun ActionLambda(state: TopMenuState1, kind: Int): () -> Unit = { state.visible.value = false }

fun ActionLambda(state: SimpleOverlayState, kind: Int): () -> Unit = { state.visible = false }

// The call-car screens' price-rule row (RouteLambda kinds 1 and 2): the trip's rules open the PriceRule page.

fun ActionLambda(viewModel: CallCarViewModel, kind: Int): () -> Unit = {
    val bean = viewModel.stateHolder.value.priceAndAddressBean
    val orderType = bean?.order_type ?: 0
    viewModel.viewModelScope.launch {
        CallCarScheduleRequest(orderType, bean?.line_id ?: 0, bean?.start_city_id == bean?.end_city_id, viewModel, showPriceRule(orderType)).execute()
    }
}

fun ActionLambda(viewModel: ConfigViewModel, kind: Int): () -> Unit = {
    val bean = viewModel.lazyCache.value.shiftAndPriceBean
    val orderType = bean?.order_type ?: 0
    viewModel.viewModelScope.launch { OrderLineFetcher(orderType, bean?.line_id ?: 0, viewModel, showPriceRule(orderType))() }
}

private fun showPriceRule(orderType: Int): (Any?) -> Unit = { rules ->
    if (rules != null) {
        NavigationState.transitionType = TransitionType.SLIDE
        NavigationState.backStack.add(PriceRule(rules as PriceAllRulesBean, orderType))
    }
}

fun HomeScreen(composer: androidx.compose.runtime.Composer, changed: Int) = composer.compose(changed) { HomeScreen() }
