package app.ui

import app.coupon.UserDataViewModel

/** ClaimCouponAction's form of the coupon claim. */
suspend fun UserDataViewModel.claimCoupon(marketId: String) = app.coupon.claimCoupon(marketId, this)
