@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
package app.common

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavType
import androidx.navigation.serialization.RouteBuilder
/* Kind 3 is not built (see there).
import androidx.navigation.serialization.RouteSerializerKt
*/
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.scene.SceneSetupNavEntryDecorator

import app.callcar.DispatchModeViewModel
import app.callcar.ScheduleModeViewModel
import app.nav.CallCarRequest as ActionLambda
import app.home.HomeScreen
import app.order.ui.ActiveDetailUi
import app.order.ui.MyCouponListScreen
import app.order.ui.MyOrderListUI
import app.order.ui.OrderDetailUI
import app.ui.CitySelectScreen
import app.ui.ImmediatelyCallCarForDispatchModeUI
import app.ui.ImmediatelyCallCarForScheduleModeUI
import app.ui.LoginUI
import app.ui.PayOrderScreen
import app.ui.PayOrderSuccessUI
import app.ui.PriceRuleUI
import app.ui.ScreenAction
import app.ui.SplashUI
/* Kind 7 is not built (see there).
import app.ui.StateSetter
*/
import app.ui.UpCarOrDownCarUI
import app.ui.compose.BottomSheetMenuState
/* Kind 7 is not built (see there).
import app.ui.compose.InputTextField
*/
import app.ui.compose.MenuPointerHandler
import app.ui.compose.TopMenuState1
import app.ui.compose.TopSheetMenuState
import app.ui.compose.WebUI
import app.ui.compose.clickModifier
import app.ui.contact.CallPoliceUI
import app.ui.contact.ContactServiceScreen
import app.ui.contact.EmergencyContactScreen
import app.ui.contact.MineScreen
import app.ui.contact.ProtocolScreen
import app.ui.contact.SafetyScreen
import app.ui.contact.SetNickNameUI
import app.ui.contact.SettingScreen
import app.ui.contact.UserInfoScreen
/* Kinds 7 and 8 are not built (see there).
import app.ui.dialog.DialogComposables
import app.ui.dialog.SizeChangedLambda
import app.upgrade.UpgradeProgress
*/
import app.region.ComposeUtils
import app.wallet.MyWalletUI
/* Kind 9 is not built (see there).
import sync.SemaphoreLock
*/

import com.telletec.driver.data.PriceAllRulesBean
import com.telletec.driver.route.navigation3.*

/**
 * Lambda bodies chosen by [kind]; [captured] is the value each body closes over.
 */
class RouteLambda(val captured: Any?, val kind: Int) :
    Function3<Any?, Any?, Any?, Any?> {
    /**
     * Dispatches on kind. Every kind except 3, 8 and the fallback ignores p1. Kinds 0–2 and 4–8
     * treat p2 as the Composer and p3 as the change bitmask. Kind 3 reads p1–p3 as index, name and
     * type. Kind 9 reads no arguments. Any kind outside 0–9 falls to the NavEntry branch. Passing
     * a captured value of the wrong type for a kind throws ClassCastException at its cast.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                // The body is skipped only when the masked bits are exactly 16 and the composer
                // permits skipping. Bit 0 is passed separately as the force flag. For example,
                // changed = 16 gives 16 and 0x11 = 16, so skipping is allowed; changed = 17 gives
                // 17, which is not 16, so the body runs.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1184723971, changed, -1,
                            "com.telletec.driver.route.navigation3.entryProvider.<anonymous> (ScreenRoute.kt:62)",
                        )
                    }
                    val route = captured as ScreenRoute
                    when (route) {
                        Splash -> {
                            // Each route branch uses its own group key. Switching to another route
                            // therefore replaces the previous screen's slots instead of reusing
                            // its remembered state.
                            composer.startReplaceGroup(-353400793)
                            SplashUI(null, composer, 0)
                            composer.endReplaceGroup()
                        }

                        Home -> {
                            composer.startReplaceGroup(-353399386)
                            HomeScreen(composer, 0)
                            composer.endReplaceGroup()
                        }

                        Login -> {
                            composer.startReplaceGroup(-353398039)
                            LoginUI(null, composer, 0)
                            composer.endReplaceGroup()
                        }

                        EmergencyContact -> {
                            composer.startReplaceGroup(-353396533)
                            EmergencyContactScreen(null, composer, 0)
                            composer.endReplaceGroup()
                        }

                        UserInfo -> {
                            composer.startReplaceGroup(-353395035)
                            UserInfoScreen(null, composer, 0)
                            composer.endReplaceGroup()
                        }

                        Safety -> {
                            composer.startReplaceGroup(-353393657)
                            SafetyScreen(null, null, composer, 0)
                            composer.endReplaceGroup()
                        }

                        CallPolice -> {
                            composer.startReplaceGroup(-353392184)
                            CallPoliceUI(null, composer, 0)
                            composer.endReplaceGroup()
                        }

                        ContactService -> {
                            composer.startReplaceGroup(-353390647)
                            ContactServiceScreen(null, composer, 0)
                            composer.endReplaceGroup()
                        }

                        Setting -> {
                            composer.startReplaceGroup(-353388980)
                            SettingScreen(null, composer, 0)
                            composer.endReplaceGroup()
                        }

                        SetNickName -> {
                            composer.startReplaceGroup(-353387055)
                            SetNickNameUI(null, composer, 0)
                            composer.endReplaceGroup()
                        }

                        Protocol -> {
                            composer.startReplaceGroup(-353385140)
                            ProtocolScreen(composer, 0)
                            composer.endReplaceGroup()
                        }

                        MyOrderList -> {
                            composer.startReplaceGroup(-353383380)
                            MyOrderListUI(null, composer, 0)
                            composer.endReplaceGroup()
                        }

                        MyCouponList -> {
                            composer.startReplaceGroup(-353381587)
                            MyCouponListScreen(null, composer, 0)
                            composer.endReplaceGroup()
                        }

                        MyWallet -> {
                            composer.startReplaceGroup(-353379895)
                            MyWalletUI(null, composer, 0)
                            composer.endReplaceGroup()
                        }

                        Mine -> {
                            composer.startReplaceGroup(-353378327)
                            MineScreen(null, composer, 0)
                            composer.endReplaceGroup()
                        }

                        is UpOrDownCarState -> {
                            composer.startReplaceGroup(-353375748)
                            // route.first and route.second are passed positionally as the first
                            // two parameters.
                            UpCarOrDownCarUI(route.first, route.second, null, null, null, composer, 0)
                            composer.endReplaceGroup()
                        }

                        is CitySelectedEvent -> {
                            composer.startReplaceGroup(-353370628)
                            CitySelectScreen(route.first, route.second, null, null, composer, 0)
                            composer.endReplaceGroup()
                        }

                        is ImmediateDispatchMode -> {
                            composer.startReplaceGroup(-353366131)
                            // Argument order differs from the other screens: composer comes third
                            // and route.second last.
                            ImmediatelyCallCarForDispatchModeUI(route.first, 0, composer, null, null, route.second)
                            composer.endReplaceGroup()
                        }

                        is ImmediateScheduleMode -> {
                            composer.startReplaceGroup(-353362139)
                            ImmediatelyCallCarForScheduleModeUI(route.first, 0, composer, null, null, route.second)
                            composer.endReplaceGroup()
                        }

                        is PayOrder -> {
                            composer.startReplaceGroup(-353358592)
                            PayOrderScreen(route.value, null, composer, 0)
                            composer.endReplaceGroup()
                        }

                        is PayOrderSuccess -> {
                            composer.startReplaceGroup(-353355961)
                            PayOrderSuccessUI(route.value, null, composer, 0)
                            composer.endReplaceGroup()
                        }

                        is OrderDetail -> {
                            composer.startReplaceGroup(-353353245)
                            OrderDetailUI(route.value, null, composer, 0)
                            composer.endReplaceGroup()
                        }

                        is WebLink -> {
                            composer.startReplaceGroup(-353350925)
                            WebUI(composer, 0, route.value)
                            composer.endReplaceGroup()
                        }

                        is ActiveDetail -> {
                            composer.startReplaceGroup(-353348794)
                            ActiveDetailUi(route.value, null, composer, 0)
                            composer.endReplaceGroup()
                        }

                        is PriceRule -> {
                            composer.startReplaceGroup(1931171240)
                            // The typed local requires route.rules to be a PriceAllRulesBean.
                            // Anything else fails here.
                            val rules: PriceAllRulesBean = route.rules
                            PriceRuleUI(route.extra, rules, null, composer, 0)
                            composer.endReplaceGroup()
                        }

                        else -> {
                            // Routes not matched above emit an empty group and render nothing. The
                            // group still opens and closes so the slot table stays balanced.
                            composer.startReplaceGroup(1931251158)
                            composer.endReplaceGroup()
                        }
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When skipped, the content emitted in the previous composition is kept as is.
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((0x11 and changed) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1657960263, changed, -1,
                            "com.telletec.driver.ui.compose.ImmediatelyCallCarForDispatchModeUI.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ImmediatelyCallCarForDispatchModeUI.kt:819)",
                        )
                    }
                    val companion = Modifier.Companion
                    // The clickable row fills the width and is 50dp tall. clickModifier wraps this
                    // modifier.
                    val modifier = companion.fillMaxWidth().height(Dp(50f))
                    val viewModel = captured as DispatchModeViewModel
                    // changedInstance compares by identity. The click lambda is rebuilt only for a
                    // different view model instance or an empty slot, so its identity stays stable
                    // across recompositions.
                    val changedInstance = composer.changedInstance(viewModel)
                    var onClick = composer.rememberedValue()
                    if (changedInstance || onClick === Composer.Empty) {
                        onClick = ActionLambda(viewModel, 3)
                        composer.updateRememberedValue(onClick)
                    }
                    val rowModifier = clickModifier(3, onClick as () -> Unit, modifier, false)
                    // Row node: centered horizontally and vertically.
                    val policy = rowMeasurePolicy(Arrangement.Center, Alignment.CenterVertically, composer, 54)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(rowModifier)
                    val nodeCompanion = ComposeUiNode.Companion
                    val constructor = nodeCompanion.Constructor
                    // Node emission needs an Applier. invalidApplier throws otherwise, before any
                    // node is started.
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    // A new node is created only while inserting. On recomposition the existing
                    // node is reused in place.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val nodeComposer = composer
                    val setCompositeKeyHash =
                        ComposeUtils.setMeasurePolicyAndLocals(nodeCompanion, nodeComposer, policy, nodeComposer, localMap)
                    // The composite key hash is written on insertion or when the stored value
                    // differs from the current hash. Otherwise the write is skipped.
                    if (nodeComposer.inserting || nodeComposer.rememberedValue() != hashCode) {
                        ComposeUtils.applyCompositeKeyHash(setCompositeKeyHash, hashCode, nodeComposer, hashCode)
                    }
                    // The materialized modifier is set after the measure policy and locals, on the
                    // node opened above.
                    Updater<ComposeUiNode>(nodeComposer).set(materialized, nodeCompanion.SetModifier)
                    Image(
                        painterResource(2131558454, composer, 0), null,
                        companion.size(Dp(16f)), null, null, 0f, null,
                        composer, 432, 120,
                    )
                    val fontSize = ComposeUtils.spaceThenFontSize(7, companion, composer, 6, 14)
                    val lineHeight = 16.sp
                    val color = Color(4291086540L)
                    val style = TextStyle(color = color, fontSize = fontSize, lineHeight = lineHeight)
                    Text(
                        "\u8ba1\u4ef7\u89c4\u5219", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, style, composer, 6, 0, 65534,
                    )
                    // Closes the node started by startReusableNode. The Image and Text above are
                    // its children, laid out by the row policy.
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            2 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((0x11 and changed) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1293192333, changed, -1,
                            "com.telletec.driver.ui.compose.ImmediatelyCallCarForScheduleModeUI.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ImmediatelyCallCarForScheduleModeUI.kt:783)",
                        )
                    }
                    val companion = Modifier.Companion
                    val modifier = companion.fillMaxWidth().height(Dp(50f))
                    val viewModel = captured as ScheduleModeViewModel
                    val changedInstance = composer.changedInstance(viewModel)
                    var onClick = composer.rememberedValue()
                    if (changedInstance || onClick === Composer.Empty) {
                        onClick = ActionLambda(viewModel, 4)
                        composer.updateRememberedValue(onClick)
                    }
                    // Same layout as kind 1. Only the view model type, the action index (4 instead
                    // of 3) and the line height below differ.
                    val rowModifier = clickModifier(3, onClick as () -> Unit, modifier, false)
                    // Row node: centered horizontally and vertically.
                    val policy = rowMeasurePolicy(Arrangement.Center, Alignment.CenterVertically, composer, 54)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(rowModifier)
                    val nodeCompanion = ComposeUiNode.Companion
                    val constructor = nodeCompanion.Constructor
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val nodeComposer = composer
                    val setCompositeKeyHash =
                        ComposeUtils.setMeasurePolicyAndLocals(nodeCompanion, nodeComposer, policy, nodeComposer, localMap)
                    if (nodeComposer.inserting || nodeComposer.rememberedValue() != hashCode) {
                        ComposeUtils.applyCompositeKeyHash(setCompositeKeyHash, hashCode, nodeComposer, hashCode)
                    }
                    Updater<ComposeUiNode>(nodeComposer).set(materialized, nodeCompanion.SetModifier)
                    Image(
                        painterResource(2131558454, composer, 0), null,
                        companion.size(Dp(16f)), null, null, 0f, null,
                        composer, 432, 120,
                    )
                    val fontSize = ComposeUtils.spaceThenFontSize(7, companion, composer, 6, 14)
                    // 20sp here versus 16sp in kind 1. Everything else in the row's styling
                    // matches.
                    val lineHeight = 20.sp
                    val color = Color(4291086540L)
                    val style = TextStyle(color = color, fontSize = fontSize, lineHeight = lineHeight)
                    Text(
                        "\u8ba1\u4ef7\u89c4\u5219", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, style, composer, 6, 0, 65534,
                    )
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

/* Nothing in the app builds this kind: 3 is a navigation library lambda merged into this class.
            3 -> {
                // Route serializer argument callback.
                val index = p1 as Int
                val name = p2 as String
                val type = p3 as NavType<*>
                // The callback's result is returned as is. The casts throw if the caller passes a
                // non-Int index, a non-String name or a non-NavType type.
                return RouteSerializerKt.d(captured as RouteBuilder<*>, index, name, type)
            }

*/
            4 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                // Kinds 4–6 have no shouldExecute check. They always run their body and never call
                // skipToGroupEnd.
                if (isTraceInProgress()) {
                    traceEventStart(
                        -716284700, changed, -1,
                        "com.telletec.driver.ui.custom_compose.BottomSheetMenu.<anonymous> (BottomSheetMenu.kt:60)",
                    )
                }
                val menuState = captured as BottomSheetMenuState
                // changed compares with equals. The back callback is rebuilt only when menuState
                // is unequal to the last value or the slot is empty.
                val changedState = composer.changed(menuState)
                var onBack = composer.rememberedValue()
                if (changedState || onBack === Composer.Empty) {
                    onBack = ScreenAction(menuState, 8)
                    composer.updateRememberedValue(onBack)
                }
                BackHandler(false, onBack as () -> Unit, composer, 0, 1)
                // This is a second remembered slot, distinct from the back callback's. Remembered
                // slots are read positionally, so these two remember steps must keep this order.
                val changedState1 = composer.changed(menuState)
                var pointerHandler = composer.rememberedValue()
                if (changedState1 || pointerHandler === Composer.Empty) {
                    pointerHandler = MenuPointerHandler(menuState, 0)
                    composer.updateRememberedValue(pointerHandler)
                }
                // Full-screen mask behind the menu.
                Spacer(
                    Modifier.pointerInput(Unit, pointerHandler as PointerInputEventHandler)
                        .background(menuState.maskColor.value)
                        .fillMaxSize(),
                    composer, 0,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }

            5 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (isTraceInProgress()) {
                    traceEventStart(
                        -827345514, changed, -1,
                        "com.telletec.driver.ui.custom_compose.TopSheetMenu1.<anonymous> (TopMenuState1.kt:58)",
                    )
                }
                val menuState = captured as TopMenuState1
                val changedState = composer.changed(menuState)
                var onBack = composer.rememberedValue()
                if (changedState || onBack === Composer.Empty) {
                    onBack = ActionLambda(menuState, 17)
                    composer.updateRememberedValue(onBack)
                }
                BackHandler(false, onBack as () -> Unit, composer, 0, 1)
                val changedState1 = composer.changed(menuState)
                var pointerHandler = composer.rememberedValue()
                if (changedState1 || pointerHandler === Composer.Empty) {
                    pointerHandler = MenuPointerHandler(menuState, 3)
                    composer.updateRememberedValue(pointerHandler)
                }
                // Full-screen mask behind the menu.
                Spacer(
                    Modifier.pointerInput(Unit, pointerHandler as PointerInputEventHandler)
                        .background(menuState.maskColor.value)
                        .fillMaxSize(),
                    composer, 0,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }

            6 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1719261971, changed, -1,
                        "com.telletec.driver.ui.custom_compose.TopSheetMenu.<anonymous> (TopSheetMenu.kt:57)",
                    )
                }
                val menuState = captured as TopSheetMenuState
                val changedState = composer.changed(menuState)
                var onBack = composer.rememberedValue()
                if (changedState || onBack === Composer.Empty) {
                    onBack = ActionLambda(menuState, 18)
                    composer.updateRememberedValue(onBack)
                }
                BackHandler(false, onBack as () -> Unit, composer, 0, 1)
                val changedState1 = composer.changed(menuState)
                var pointerHandler = composer.rememberedValue()
                if (changedState1 || pointerHandler === Composer.Empty) {
                    pointerHandler = MenuPointerHandler(menuState, 4)
                    composer.updateRememberedValue(pointerHandler)
                }
                // Full-screen mask behind the menu.
                Spacer(
                    Modifier.pointerInput(Unit, pointerHandler as PointerInputEventHandler)
                        .background(menuState.maskColor.value)
                        .fillMaxSize(),
                    composer, 0,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }

/* Nothing in the app builds these kinds. 7 and 8 (the cancel-reason field, the upgrade label) call library lambdas
   merged under obfuscated names; 9 and the fallback are library lambdas merged into this class.
            7 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1390272905, changed, -1,
                            "com.telletec.driver.ui.dialog.CancelOrderDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CancelOrderDialog.kt:220)",
                        )
                    }
                    // Padding comes before height and width, so the field sits 10dp in from each
                    // side. For example, a 300dp-wide parent gives a field 280dp wide and 40dp
                    // tall.
                    val modifier = Modifier.padding(horizontal = Dp(10f)).height(Dp(40f)).fillMaxWidth()
                    // The cast is unchecked. A MutableState holding a non-TextFieldValue fails
                    // only where value is used as one.
                    val state = captured as MutableState<TextFieldValue>
                    val value = state.value
                    val alignCompanion = TextAlign.Companion
                    val start = alignCompanion.Start
                    val style = TextStyle(
                        color = Color(4280494130L),
                        fontSize = 14.sp,
                        textAlign = start,
                        lineHeight = 22.sp,
                    )
                    val start1 = alignCompanion.Start
                    val style1 = TextStyle(
                        color = Color(4290362563L),
                        fontSize = 13.sp,
                        textAlign = start1,
                        lineHeight = 17.sp,
                    )
                    val options = KeyboardOptions(keyboardType = KeyboardType.Text)
                    val slot = DialogComposables.inputSlot
                    var onAction = composer.rememberedValue()
                    // onAction depends on no input, so it is created once and kept for the life of
                    // this slot.
                    if (onAction === Composer.Empty) {
                        onAction = androidx.navigation.internal.a_2(25)
                        composer.updateRememberedValue(onAction)
                    }
                    // onValueChange is rebuilt when state changes, so it always writes into the
                    // current MutableState.
                    val changedState = composer.changed(state)
                    var onValueChange = composer.rememberedValue()
                    if (changedState || onValueChange === Composer.Empty) {
                        onValueChange = StateSetter(state, 4)
                        composer.updateRememberedValue(onValueChange)
                    }
                    InputTextField(
                        modifier, value, "\u8bf7\u8f93\u5165\u53d6\u6d88\u539f\u56e0", false, true, style,
                        style1, options, slot, onAction as (Any?) -> Unit, 0,
                        onValueChange as (TextFieldValue) -> Unit, composer, 918577542, 0,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            8 -> {
                val scope = p1 as BoxWithConstraintsScope
                val composer = p2 as Composer
                var dirty = p3 as Int
                // Record whether the scope changed when the caller left it undetermined.
                if ((dirty and 6) == 0) {
                    // Bits 1–2 describe the scope argument. When both are clear the caller left it
                    // undetermined, so this records 2 if the scope is unchanged or 4 if it
                    // changed. The skip test below depends on this.
                    dirty = dirty or if (!composer.changed(scope)) 2 else 4
                }
                // Skipping is allowed only when dirty and 0x13 equals 18, meaning the scope is
                // unchanged (2), bit 16 is set and bit 0 is clear. For example, 18 may skip; 20
                // (scope changed) masks to 16 and runs; 19 masks to 19 and runs.
                if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1857391570, dirty, -1,
                            "com.telletec.driver.ui.dialog.UpgradeDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (UpgradeDialog.kt:212)",
                        )
                    }
                    // A new holder is made on every composition. Its a field is pointed at the
                    // same remembered Dp state each time, so the measured width survives
                    // recompositions.
                    val textWidthRef = kotlin.jvm.internal.F_2(0)
                    var sizeState = composer.rememberedValue()
                    if (sizeState === Composer.Empty) {
                        // The width starts at 0dp until the text is first measured.
                        sizeState = mutableStateOf(Dp(0f))
                        composer.updateRememberedValue(sizeState)
                    }
                    textWidthRef.a = sizeState as MutableState<Dp>
                    // percent.value must be a Number and is truncated, not rounded. For example,
                    // 42.9 becomes 42 and is shown as "42%". Reading the state here recomposes the
                    // text whenever progress changes.
                    val progress = ((captured as UpgradeProgress).percent.value as Number).toInt()
                    val density = composer.consume(LocalDensity)
                    androidx.compose.material3.Text(
                        progress.toString() + "%",
                        Modifier.offset(androidx.navigation.serialization.b(scope, density, progress, textWidthRef))
                            .onSizeChanged(SizeChangedLambda(1, density, textWidthRef)),
                        Color.White, null, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        TextStyle(fontSize = 17.sp),
                        composer, 384, 12582912, 131064,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            9 -> {
                // Cancellation handler.
                (captured as SemaphoreLock).release()
            }

            else -> {
                val entry = p1 as NavEntry<*>
                val composer = p2 as Composer
                val changed = p3 as Int
                // Fallback for every kind outside 0–9. captured must be a Map; the decorator's
                // result is returned.
                return SceneSetupNavEntryDecorator.c(captured as Map<*, *>, entry, composer, changed)
            }
*/
        }
        // Every kind except 3 and the fallback ends here and returns Unit.
        return Unit
    }
}
