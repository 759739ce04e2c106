/*
 * Function objects of type (Any?) -> Any? that UI code passes as callbacks, effect bodies and
 * lazy-list content builders. Each one casts its single argument to the type it expects and
 * returns Unit or a disposable. The two order-success callbacks share one flow: they add fields to
 * the caller's parameter map and launch an order-log report in the view model's scope. They then
 * replace the top of the shared NavigationState back stack with a payment or detail route and
 * reset the form state. The selection callbacks hide their dialog or overlay before copying the
 * choice into the view model's uiState.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import app.call.ContactLauncher
import app.call.ContactViewModel
import app.callcar.CallCarForScheduleState
import app.callcar.CallCarViewModel
import app.callcar.ConfigViewModel
import app.callcar.DispatchState
import app.common.OrderDetail
import app.common.OtherReasonInput
import app.common.PayOrder
import app.common.TransitionType
import app.company.HomeViewModel
import app.config.AppConfig
import app.coupon.UserDataViewModel
import app.nav.NavigationState
import app.ui.compose.CancelReasonItem
import app.ui.compose.DialogState
import app.ui.compose.OverlayState
import app.ui.config.PrivacyPolicyLinks
import app.ui.contact.ContactListItem
import app.ui.contact.LifecycleDisposable
import app.ui.dialog.CancelReasonDivider
import app.ui.dialog.CancelReasonTitle
import com.amap.api.maps.MapView
import com.telletec.driver.data.CreateOrderResult
import com.telletec.driver.data.cancelOrderDataList
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.net.URLEncoder

/**
 * DisposableEffect body that ties the map view to the lifecycle.
 */
class MapViewLifecycleEffect(
    private val lifecycle: Lifecycle,
    private val mapView: MapView
) : (Any?) -> Any? {
    /**
     * Registers the observer when the effect enters composition; the returned MapViewDisposable
     * gets the same lifecycle, observer and map view that were registered here.
     */
    override fun invoke(p1: Any?): Any? {
        val observer = LifecycleBinder(mapView, 0)
        lifecycle.addObserver(observer)
        return MapViewDisposable(lifecycle, observer, mapView)
    }
}

/**
 * Callback for a created order: logs it, opens payment or order detail
 * and resets the form.
 */
class SubmitOrderSuccessLambda(
    private val param: LinkedHashMap<String, Any?>,
    private val callCarViewModelRef: CallCarViewModel
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // A null result is accepted and falls through to the order-detail branch below.
        val result = p1 as CreateOrderResult?
        val params = param
        // Writes into the caller's map itself, not a copy, so these two entries stay in the
        // caller's map after the callback returns.
        params["order_log_type"] = 3
        params["loadPlacetimeRequired"] = 10000
        // The report runs in the view model's scope without being awaited, so navigation and the
        // reset below go ahead at once.
        callCarViewModelRef.viewModelScope.launch { callCarViewModelRef.reportOrderLog(params) }

        // Only needBeforePayment == 1 leads to payment; any other value, or a null result, opens
        // order detail. Example: needBeforePayment 1 with orderId 42 gives PayOrder("42").
        if (result != null && result.needBeforePayment == 1) {
            val route = PayOrder(result.orderId.toString())
            val tt = TransitionType.SLIDE
            val n = NavigationState
            val stackRef = n.backStack
            // With no back stack, neither the transition nor the route is set, but the form reset
            // below still runs.
            if (stackRef != null) {
                n.transition = tt
                // Replaces the top entry instead of pushing, so the submitting screen does not
                // stay beneath the new route; for example, [Home, CallCar] becomes [Home,
                // PayOrder]. An empty stack gets the route as its only entry.
                if (stackRef.isEmpty()) stackRef.add(route)
                else {
                    val li = stackRef.lastIndex
                    stackRef.set(li, route)
                }
            }
        } else {
            // Same replace-top logic as the payment branch, with an OrderDetail route.
            val route = OrderDetail(result?.orderId.toString())
            val tt = TransitionType.SLIDE
            val n = NavigationState
            val stackRef = n.backStack
            if (stackRef != null) {
                n.transition = tt
                if (stackRef.isEmpty()) stackRef.add(route)
                else {
                    val li = stackRef.lastIndex
                    stackRef.set(li, route)
                }
            }
        }

        val vm = callCarViewModelRef
        // The reset runs whichever branch was taken; a fresh DispatchState replaces the whole
        // state object rather than single fields.
        val ds = DispatchState()
        vm.stateHolder.value = ds
        vm.remark.value = ""
        vm.selectedIndex.value = 0
        vm.companyId.value = 0
        // Submission is enabled again only after the order result has arrived here.
        vm.submitEnabled.value = true
        return Unit
    }
}

/** Stores the picked phone number and closes the dialog. */
class CallCarPhoneSelected(
    private val dialogState: DialogState,
    private val viewModel: CallCarViewModel
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // A non-String argument makes this cast throw; the dialog is hidden before the phone is
        // written.
        val phone = p1 as String
        dialogState.setVisible(false)
        // update applies the copy atomically and keeps every other uiState field as it was.
        viewModel.uiState.update { it.copy(phone = phone) }
        return Unit
    }
}

/** Stores the picked option and closes the overlay. */
class CallCarOptionSelected(
    private val overlayState: OverlayState,
    private val viewModel: CallCarViewModel
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Same pattern as the phone callbacks, but it closes an overlay and sets selectedOption.
        val selected = p1 as String
        overlayState.setVisible(false)
        viewModel.uiState.update { it.copy(selectedOption = selected) }
        return Unit
    }
}

/** Stores the picked phone number and closes the dialog. */
class SchedulePhoneSelected(
    private val dialogState: DialogState,
    private val viewModel: ConfigViewModel
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val phone = p1 as String
        dialogState.setVisible(false)
        viewModel.uiState.update { it.copy(phone = phone) }
        return Unit
    }
}

/** Stores the picked option and closes the overlay. */
class ScheduleOptionSelected(
    private val overlayState: OverlayState,
    private val viewModel: ConfigViewModel
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val selected = p1 as String
        overlayState.setVisible(false)
        viewModel.uiState.update { it.copy(selectedOption = selected) }
        return Unit
    }
}

/**
 * Callback for a created scheduled order: logs it, opens payment or
 * order detail and resets the form.
 */
class SubmitOrderCallbackLambda(
    private val param: LinkedHashMap<String, Any?>,
    private val callCarViewModelRef: ConfigViewModel
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Follows SubmitOrderSuccessLambda step for step, except for the view model type and the
        // reset, which uses CallCarForScheduleState and leaves companyId untouched.
        val result = p1 as CreateOrderResult?
        val params = param
        params["order_log_type"] = 3
        params["loadPlacetimeRequired"] = 10000
        callCarViewModelRef.viewModelScope.launch { callCarViewModelRef.reportOrderLog(params) }

        // Navigate based on payment requirement
        if (result != null && result.needBeforePayment == 1) {
            val route = PayOrder(result.orderId.toString())
            val tt = TransitionType.SLIDE
            val n = NavigationState
            val stackRef = n.backStack
            if (stackRef != null) {
                n.transition = tt
                if (stackRef.isEmpty()) stackRef.add(route)
                else {
                    val li = stackRef.lastIndex
                    stackRef.set(li, route)
                }
            }
        } else {
            val oid = result?.orderId.toString()
            val route = OrderDetail(oid)
            val tt = TransitionType.SLIDE
            val n = NavigationState
            val stackRef = n.backStack
            if (stackRef != null) {
                n.transition = tt
                if (stackRef.isEmpty()) stackRef.add(route)
                else {
                    val li = stackRef.lastIndex
                    stackRef.set(li, route)
                }
            }
        }

        // Reset UI state
        val vm = callCarViewModelRef
        val ds = CallCarForScheduleState()
        vm.uiState.value = ds
        vm.submitEnabled.value = true
        vm.remark.value = ""
        vm.selectedIndex.value = 0
        return Unit
    }
}

/**
 * Coupon click handler: claims the coupon when a user is logged in,
 * otherwise raises the flag on the home view model.
 */
class ClaimCouponAction(
    private val homeViewModel: HomeViewModel,
    private val userDataViewModel: UserDataViewModel
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val couponId = p1 as String
        val token = AppConfig.instance.userInfo().token
        // A null or empty token counts as logged out; the callback then sets showLoading and
        // returns before any coupon request.
        if (token == null || token.isEmpty()) {
            homeViewModel.showLoading.value = true
            return Unit
        }
        // The claim runs asynchronously in the user-data view model's scope, and this callback
        // returns immediately.
        userDataViewModel.viewModelScope.launch { userDataViewModel.claimCoupon(couponId) }
        return Unit
    }
}

/** LazyColumn content listing the contacts. */
class ContactListContent(
    private val viewModel: ContactViewModel,
    private val dialogState: DialogState
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as LazyListScope
        val contacts = viewModel.contacts.value
        // Each contact becomes one item that shares the same dialog state and view model.
        scope.items(contacts) { contact -> ContactListItem(contact, dialogState, viewModel) }
        return Unit
    }
}

/** DisposableEffect body that observes the lifecycle for the contact launcher. */
class ContactLifecycleEffect(
    private val lifecycle: Lifecycle,
    private val launcher: ContactLauncher
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Same pattern as the map effect; the returned LifecycleDisposable gets the lifecycle and
        // observer added here.
        val observer = LifecycleBinder(launcher, 2)
        lifecycle.addObserver(observer)
        return LifecycleDisposable(0, lifecycle, observer)
    }
}

/**
 * Click on annotated text: looks up the link for the annotation at the
 * clicked offset and passes it on URL-encoded.
 */
class AnnotatedLinkClick(
    private val text: AnnotatedString,
    private val onLinkClick: (String) -> Any?
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val offset = p1 as Int
        // With start and end both set to the offset, this returns the annotations covering the
        // clicked character; only the first is used, and a click outside any annotation does
        // nothing.
        val range = text.getStringAnnotations(offset, offset).firstOrNull()
        if (range != null) {
            // The annotation's item is the key into PrivacyPolicyLinks.links. The single-argument
            // URLEncoder.encode uses the platform's default charset.
            val encoded = URLEncoder.encode(PrivacyPolicyLinks.links[range.item])
            onLinkClick(encoded)
        }
        return Unit
    }
}

/** LazyColumn content listing the cancel reasons by group. */
class CancelReasonList(
    private val selectedReason: MutableState<String>,
    private val otherReason: MutableState<String>
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as LazyListScope
        // Each group adds a title item, a divider item and one item per reason, in that order. All
        // reason items share the one selectedReason state, so choosing one replaces the earlier
        // choice.
        for ((title, reasons) in cancelOrderDataList) {
            scope.item { CancelReasonTitle(title) }
            scope.item { CancelReasonDivider() }
            scope.items(reasons) { reason -> CancelReasonItem(reason, selectedReason) }
        }
        // The free-text input only shows when "other reason" is selected
        if (selectedReason.value == "\u5176\u4ed6\u539f\u56e0") {
            scope.item { OtherReasonInput(otherReason) }
        }
        return Unit
    }
}
