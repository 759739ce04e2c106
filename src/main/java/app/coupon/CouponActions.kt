/*
 * Turns each coupon request into a suspend block for a coroutine launch. The block only calls the
 * matching request with the market or coupon id, the view model and, where one is given, the
 * success callback.
 */
package app.coupon

import com.telletec.driver.data.CouponRuleBean
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The coroutine forms ActionDispatcher launches the coupon requests in. */
fun ClaimCouponAction(completion: Continuation<*>?, marketId: String, viewModel: UserDataViewModel): suspend CoroutineScope.() -> Unit =
    { claimCoupon(marketId, viewModel) }

fun FetchCouponRuleAction(marketId: String, viewModel: UserDataViewModel, onSuccess: (CouponRuleBean?) -> Unit, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { fetchCouponRule(marketId, viewModel, onSuccess) }

fun FetchCouponDescAction(couponId: String, viewModel: UserDataViewModel, onSuccess: () -> Unit, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { fetchCouponDesc(couponId, viewModel, onSuccess) }
