package app.common

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
// Lines marked OUT: name screens still out of the build (README, "Held out by the line limit").
// OUT: import app.order.ui.ActiveDetailUI
import app.order.ui.MyOrderListUI
// OUT: import app.order.ui.myCouponList
// OUT: import app.home.HomeScreen
// OUT: import app.ui.ImmediatelyCallCarForDispatchModeUI
// OUT: import app.ui.ImmediatelyCallCarForScheduleModeUI
import app.ui.LoginUI
import app.ui.PayOrderSuccessUI
import app.ui.PayOrderUI
import app.ui.PriceRuleUI
import app.ui.SplashUI
import app.ui.UpCarOrDownCarUI
import app.ui.compose.BottomSheetMenuState
import app.ui.compose.SimpleOverlayState
import app.ui.compose.TapDismissHandler
import app.ui.compose.TopMenuState1
import app.ui.compose.WebUI
import app.ui.contact.CallPoliceUI
import app.ui.contact.ContactServiceScreen
import app.ui.contact.EmergencyContactUI
import app.ui.contact.MineScreen
import app.ui.contact.SafetyScreen
import app.ui.contact.SetNickNameUI
import app.ui.contact.SettingContent
import app.ui.contact.UserInfoScreen
import app.ui.contact.showProtocol
import app.ui.showCitySelector
import app.viewmodel.MyWalletUI
import com.telletec.driver.route.navigation3.*
import app.order.ui.OrderDetail as OrderDetailUI

/**
 * Composable bodies chosen by [kind]; [captured] is the value each body closes over, [p1] the
 * lambda's own argument (ignored by every kind here).
 */
class RouteLambda(val captured: Any?, val kind: Int) : ComposableFunction1<Any?>() {
    @Composable
    override fun invoke(p1: Any?) {
        when (kind) {
            // The route table: each route on the back stack to its screen.
            0 -> when (val route = captured as ScreenRoute) {
                Splash -> SplashUI()
                // OUT: Home -> HomeScreen()
                Login -> LoginUI()
                EmergencyContact -> EmergencyContactUI()
                UserInfo -> UserInfoScreen()
                Safety -> SafetyScreen()
                CallPolice -> CallPoliceUI()
                ContactService -> ContactServiceScreen.Content()
                Setting -> SettingContent()
                SetNickName -> SetNickNameUI()
                Protocol -> showProtocol()
                MyOrderList -> MyOrderListUI()
                // OUT: MyCouponList -> myCouponList()
                MyWallet -> MyWalletUI()
                Mine -> MineScreen()
                is UpOrDownCarState -> UpCarOrDownCarUI(route.type, route.callCarPageOpen)
                is CitySelectedEvent -> showCitySelector(route.type, route.homePageOpen)
                // OUT: is ImmediatelyCallCarForDispatchMode -> ImmediatelyCallCarForDispatchModeUI(route.orderMode, route.isLineArea)
                // OUT: is ImmediatelyCallCarForScheduleMode -> ImmediatelyCallCarForScheduleModeUI(route.orderMode, route.isLineArea)
                is PayOrder -> PayOrderUI(route.orderID)
                is PayOrderSuccess -> PayOrderSuccessUI(route.orderID)
                is OrderDetail -> OrderDetailUI(route.orderID)
                is WebLink -> WebUI(route.url)
                // OUT: is ActiveDetail -> ActiveDetailUI(route.activeID)
                is PriceRule -> PriceRuleUI(route.order_type, route.data!!)
                // Other routes render nothing.
                else -> {}
            }
            // Kinds 1, 2 (the call-car screens' price-rule row), 7 (the cancel-reason field) and 8 (the
            // upgrade progress label): nothing in the app constructs them.
            // Kind 3: navigation route-serializer internal, not used by the app.
            // Kinds 4-6: the full-screen mask behind a sheet menu; back or a tap on it closes the menu
            // (a tap only where the menu's own flag allows it).
            4 -> {
                val state = captured as BottomSheetMenuState
                SheetMask(state, 0, state.maskColor.value) { state.visible.value = false }
            }
            5 -> {
                val state = captured as TopMenuState1
                SheetMask(state, 3, state.containerColor.value) { state.visible.value = false }
            }
            6 -> {
                val state = captured as SimpleOverlayState
                SheetMask(state, 4, state.backgroundColor) { state.visible = false }
            }
            // Kind 9: kotlinx.coroutines semaphore internal; other kinds: navigation3 scene-decorator internal; not used by the app.
        }
    }
}

@Composable
private fun SheetMask(state: Any, tapVariant: Int, color: Color, close: () -> Unit) {
    BackHandler(onBack = close)
    Spacer(Modifier.pointerInput(Unit, remember(state) { TapDismissHandler(state, tapVariant) }).background(color).fillMaxSize())
}
