package app.nav

import com.telletec.driver.data.CouponBean
import com.telletec.driver.data.CouponRuleBean

/** After a coupon's rule text is fetched (kind 10: a market's rule): opens the coupon's rule panel. */
class TaggedAction(private val coupon: CouponBean, kind: Int) : (CouponRuleBean?) -> Unit {
    override fun invoke(rule: CouponRuleBean?) { coupon.isOpenRule = true }
}

/** The same after a coupon's description is fetched: CallCarRequest's kind 7. */
@Suppress("UNCHECKED_CAST")
fun TaggedCallback(coupon: CouponBean, kind: Int) = CallCarRequest(coupon, kind) as () -> Unit
