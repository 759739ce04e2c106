/*
 * Lets callers that pass a Composer and changed value reach the screens: each object method runs
 * its screen inside app.common.compose with that value, except HomeScreen and SplashContent, which
 * hand the composer straight to their targets. The methods are @JvmStatic, so they are also static
 * methods on each object's class.
 */
package app.ui

import address.search.CityListViewModel
import androidx.compose.runtime.Composer
import app.call.SettingsViewModel
import app.callcar.CallCarViewModel
import app.callcar.ConfigViewModel
import app.callcar.CouponViewModel
import app.common.compose
import app.company.HomeViewModel
import com.telletec.driver.data.PriceAllRulesBean
import pricing.ui.PriceRuleViewModel

// The screens that this package's restart lambdas (ComposableRefreshLambda, ComposableVariantLambda, ComposableWrapper,
// ComposableWrapper2, FlaggedComposableLambda) call, under the class names and compiled forms they use (see app.common.compose).

object PayOrderScreenKt {
    @JvmStatic fun PayOrderScreen(orderID: String, viewModel: CouponViewModel, composer: Composer, changed: Int) =
        composer.compose(changed) { PayOrderUI(orderID, viewModel) }
}

object ScheduleScreen {
    /**
     * Arguments pass through in the order the screen takes them.
     */
    @JvmStatic fun displayScheduleUI(orderMode: String, isLineArea: Boolean, configViewModel: ConfigViewModel, homeViewModel: HomeViewModel,
        callCarViewModel: CallCarViewModel, composer: Composer, changed: Int) =
        composer.compose(changed) { ImmediatelyCallCarForScheduleModeUI(orderMode, isLineArea, configViewModel, homeViewModel, callCarViewModel) }
}

object PriceRuleUI {
    /**
     * The full name points the call at the top-level app.ui.PriceRuleUI composable rather than
     * this object of the same name.
     */
    @JvmStatic fun PriceRuleScreen(index: Int, bean: PriceAllRulesBean, viewModel: PriceRuleViewModel, composer: Composer, changed: Int) =
        composer.compose(changed) { app.ui.PriceRuleUI(index, bean, viewModel) }
}

object CitySelectScreen {
    /**
     * The order differs from the screen's: homePageOpen moves to second, before the two view
     * models.
     */
    @JvmStatic fun showCitySelector(type: Int, changed: Int, composer: Composer, cityViewModel: CityListViewModel, homeViewModel: HomeViewModel, homePageOpen: Boolean) =
        composer.compose(changed) { app.ui.showCitySelector(type, homePageOpen, cityViewModel, homeViewModel) }
}

object UpCarOrDownCarUI {
    /**
     * isEnglish moves to second place, and the two view models swap order.
     */
    @JvmStatic fun UpCarOrDownCar(type: Int, changed: Int, composer: Composer, cityViewModel: CityListViewModel, homeViewModel: HomeViewModel, isEnglish: Boolean) =
        composer.compose(changed) { app.ui.UpCarOrDownCarUI(type, isEnglish, homeViewModel, cityViewModel) }
}

object HomeScreenKt {
    /**
     * Goes to app.home.HomeScreen with only the composer and the changed value.
     */
    @JvmStatic fun HomeScreen(viewModel: HomeViewModel, composer: Composer, changed: Int) = app.home.HomeScreen(composer, changed)
}

object SetNickNameScreen {
    /**
     * Runs the nickname screen from app.ui.contact with the given view model.
     */
    @JvmStatic fun SetNickNameUI(viewModel: SettingsViewModel, composer: Composer, changed: Int) =
        composer.compose(changed) { app.ui.contact.SetNickNameUI(viewModel) }
}

object SplashUI {
    /**
     * Passes null as app.common.SplashUI's first argument, with the composer and the changed
     * value.
     */
    @JvmStatic fun SplashContent(viewModel: app.user.UserViewModel, composer: Composer, changed: Int) = app.common.SplashUI(null, composer, changed)
}
