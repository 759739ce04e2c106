@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.common

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Modifier
import app.ui.LoginUI
import app.ui.PayOrderSuccessUI
import app.ui.PriceRuleUI
import app.ui.SplashUI
import app.ui.UpCarOrDownCarUI
import app.ui.compose.BottomSheetMenuState
import app.ui.compose.SimpleOverlayState
import app.ui.compose.TopMenuState1
import app.ui.compose.WebUI
import com.telletec.driver.data.PriceAllRulesBean
import com.telletec.driver.route.navigation3.ScreenRoute

// RouteLambda from its callers in source, as the composable lambda it is in compiled form (the route's
// content, kind 0; the sheet menus' masks, kinds 4 to 6); its compiled-form calls (see app.common.compose); the
// fields of its routes and menu states under the names it reads.

fun RouteLambda(route: ScreenRoute, kind: Int) = RouteLambda(route as Any?, kind) as @Composable (ScreenRoute) -> Unit

fun RouteLambda(state: BottomSheetMenuState, kind: Int) = RouteLambda(state as Any?, kind) as @Composable AnimatedVisibilityScope.() -> Unit
fun RouteLambda(state: TopMenuState1, kind: Int) = RouteLambda(state as Any?, kind) as @Composable AnimatedVisibilityScope.() -> Unit
fun RouteLambda(state: SimpleOverlayState, kind: Int) = RouteLambda(state as Any?, kind) as @Composable AnimatedVisibilityScope.() -> Unit

fun SplashUI(viewModel: Nothing?, composer: Composer, changed: Int) = composer.compose(changed) { SplashUI() }

fun LoginUI(viewModel: Nothing?, composer: Composer, changed: Int) = composer.compose(changed) { LoginUI() }

fun UpCarOrDownCarUI(type: Int, isEnglish: Boolean, viewModel: Nothing?, cityViewModel: Nothing?, other: Nothing?, composer: Composer, changed: Int) =
    composer.compose(changed) { UpCarOrDownCarUI(type, isEnglish) }

fun PayOrderSuccessUI(orderID: String, viewModel: Nothing?, composer: Composer, changed: Int) =
    composer.compose(changed) { PayOrderSuccessUI(orderID) }

fun WebUI(composer: Composer, changed: Int, url: String) = composer.compose(changed) { WebUI(url) }

fun PriceRuleUI(index: Int, bean: PriceAllRulesBean, viewModel: Nothing?, composer: Composer, changed: Int) =
    composer.compose(changed) { PriceRuleUI(index, bean) }

fun BackHandler(enabled: Boolean, onBack: () -> Unit, composer: Composer, changed: Int, defaults: Int) =
    composer.compose(changed) { if (defaults and 1 != 0) BackHandler(onBack = onBack) else BackHandler(enabled, onBack) }

fun Spacer(modifier: Modifier, composer: Composer, changed: Int) = composer.compose(changed) { Spacer(modifier) }

val UpOrDownCarState.first get() = type
val UpOrDownCarState.second get() = callCarPageOpen
val CitySelectedEvent.first get() = type
val CitySelectedEvent.second get() = homePageOpen
val PayOrder.value get() = orderID
val PayOrderSuccess.value get() = orderID
val OrderDetail.value get() = orderID
val WebLink.value get() = url
val PriceRule.extra get() = order_type
val PriceRule.rules get() = data!!
val TopMenuState1.maskColor get() = containerColor
val SimpleOverlayState.maskColor get() = derivedStateOf { backgroundColor }

/** The price-rule row closing the call-car lists: kind 1 after the car types, 2 after the shifts (RouteLambda's kinds). */
@Composable
fun androidx.compose.foundation.lazy.LazyItemScope.CanvasItem(kind: Int, viewModel: androidx.lifecycle.ViewModel) =
    (RouteLambda(viewModel as Any?, kind) as @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit)()

fun rowMeasurePolicy(horizontal: androidx.compose.foundation.layout.Arrangement.Horizontal, vertical: androidx.compose.ui.Alignment.Vertical, composer: Composer, changed: Int) =
    composer.compose(changed) { androidx.compose.foundation.layout.rowMeasurePolicy(horizontal, vertical) }

fun painterResource(id: Int, composer: Composer, changed: Int) = composer.compose(changed) { androidx.compose.ui.res.painterResource(id) }

/** Image with alignment, scale, alpha and colour filter left at their defaults (the mask's bits 3-6, as its callers pass them). */
fun Image(painter: androidx.compose.ui.graphics.painter.Painter, description: String?, modifier: Modifier, alignment: Nothing?, scale: Nothing?, alpha: Float, filter: Nothing?, composer: Composer, changed: Int, defaults: Int) =
    composer.compose(changed) { androidx.compose.foundation.Image(painter, description, modifier) }

/** Material Text with all but the text and the style left at their defaults (mask 65534, as its callers pass it). */
fun Text(text: String, modifier: Nothing?, color: Long, fontSize: Long, fontStyle: Nothing?, fontWeight: Nothing?, fontFamily: Nothing?, letterSpacing: Long, decoration: Nothing?, align: Nothing?,
         lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Nothing?, style: androidx.compose.ui.text.TextStyle, composer: Composer, changed: Int, changed1: Int, defaults: Int) =
    composer.compose(changed) { androidx.compose.material.Text(text, style = style) }
