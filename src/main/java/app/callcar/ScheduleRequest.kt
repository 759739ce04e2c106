/*
 * Requests a fare estimate with the given parameters and turns the reply into the list of vehicle
 * options offered for booking. The single entry point, invoke, is a suspending call that checks
 * the HTTP response first, then the business code in the body, then casts the body data and builds
 * CustomDispatchDataItem entries whose source fields, order and filtering depend on order_type.
 * Results go into host.stateHolder, a flow shared with CallCarViewModel that holds the list, the
 * selected index and the chosen option's chartered flag, discount and coupon; host.companyId is
 * set as well. Errors are posted to GlobalUiBus, and onComplete gets the data on success or null
 * on several failure paths, while some early returns do not call it at all.
 */
package app.callcar

import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.common.UiEventSender
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import app.util2.ErrorLogger
import app.util2.ToastHelper
import android.util.Log
import com.telletec.driver.data.CustomDispatchDataItem
import com.telletec.driver.data.ScheduleBean
import java.math.BigDecimal
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CancellationException

/*
 询价：请求预估费用，并据此更新可选的车型列表
* */
class ScheduleRequest(private val host: CallCarViewModel,private val params :LinkedHashMap<String,Any?>,
 var onComplete: (ScheduleBean?) -> Any?
) {
    /**
     * Runs once per estimate request and must be called from a coroutine. Every exception except
     * cancellation is caught at the end, so failures reach the caller only through side effects
     * and onComplete, never as a thrown error.
     */
    suspend operator  fun invoke(){
        try {
            // Sent before the network call, so it happens on every invocation, including ones that
            // later fail or throw.
            UiEventSender.sendDefaultEvent()
            // The parameter map is passed unchanged, in the insertion order of the LinkedHashMap
            // the caller built.
            val response = host.repository.apiService.getCouponEstimatedFee(params)
            // A null response is reported under the local code 10000. Like the next two checks, it
            // returns without calling onComplete, so a caller waiting on the callback hears
            // nothing on these paths.
            if (response == null) {
                val error = ApiError("10000", "Response is null")
                GlobalUiBus.showError(error)
                return
            }
            // isSuccessful is true only for HTTP status 200 to 299. Otherwise the status becomes
            // the error code, so a 502 reply shows ApiError("502", "Error code: 502").
            if (!response.isSuccessful) {
                val error = ApiError(
                    response.code().toString(),
                    "Error code: ${response.code()}"
                )
                GlobalUiBus.showError(error)
                return
            }

            // A successful status can still carry no body. That case is reported under the local
            // code 10001.
            val body = response.body()
            if (body == null) {
                val error = ApiError("10001", "Response body is null")
                GlobalUiBus.showError(error)
                return
            }
            // Only codes 200, 0 and 203 fall through to the parsing below, and every other code
            // returns from inside this when. A null body.code matches none of the listed strings
            // and takes the else branch.
            when(body.code){
                "200","0","203"->{
                    //业务成功
                   GlobalUiBus.events.send(ErrorCleared)
                }
                "11111","10008","40304"->{
                    //重新登录
                    GlobalUiBus.showError(ApiError(body.code?:"10000","登录已过期，请重新登录"))
                    // Runs only for these three codes, after the error has been posted. Neither
                    // this branch nor the 40310 branch calls onComplete.
                    DefaultEmitCoroutine().emit()
                    return
                }
                "40310"->{
                    // Code 40310 shows a fixed message about the device clock and returns.
                    // body.code cannot be null here because it matched the string, so the elvis
                    // fallback never applies.
                    GlobalUiBus.showError(ApiError(body.code?:"10000","设备时间不正确，请设置为网络时间"))
                    return
                }
                else -> {
                    //返回一般错误
                    onComplete.invoke(null)
                    // Every other business code first calls onComplete(null), then logs the whole
                    // body under this tag.
                    Log.d("TestRequestError","body.code: ${body.code} body: $body")
                    // The shown text prefers message, then msg, then a fixed English text, and a
                    // null code is reported as 10003. For example, code "500" with message null
                    // and msg "busy" shows ApiError("500", "busy").
                    GlobalUiBus.showError(ApiError(body.code ?: "10003", body.message?:body.msg ?: "Response body return error"))
                    return
                }

            }
        // If data is some other type, this cast throws. The exception goes to the catch at the
        // end, where it is logged and shown. A null data value passes the cast and takes the else
        // branch at the bottom.
        val data = body.data as ScheduleBean?
        val orderTypeShowFlow = host.stateHolder
        // From here on the business code was 200, 0 or 203. Non-null data builds the option list,
        // while null data goes to the else at the bottom, which clears the list.
        if(data!=null){
            // An order_type of 0 offers no vehicle. The server's error_msg is toasted (an empty
            // string when absent), the market and coupon ids are dropped, the list is emptied and
            // onComplete gets null. selectedIndex is left as it was.
            if(data.order_type!=null && data.order_type==0){
                ToastHelper.show(host.context,data.error_msg?:"")
                orderTypeShowFlow.update { it.copy(
                    marketId = null,
                    couponId = null,
                    orderType = 0,
                    dataList = emptyList(),
                ) }
                onComplete.invoke(null)
                return
            }
            // Options are appended in a fixed order within each branch, and that order is what
            // selectedIndex points into.
            val dispatchItems = mutableListOf<CustomDispatchDataItem>()
            // A null order_type becomes 0 here. Because 0 already returned above, a null
            // order_type reaches the estimate branch at the bottom of the when.
            val orderTypeValue = data.order_type?:0
            // A null company_id is stored as 0. This is set before the list is built, so it
            // changes even when no option ends up in the list.
            host.companyId.value = data.company_id?:0
            // A value of -20 gives one chartered estimate from total_fee. A value of -10 gives
            // fixed prices from the top-level *_price fields and their separate discount and
            // coupon fields. Every other value gives estimates from totalFee, discount_amount and
            // coupon_amount inside each price object.
            when(orderTypeValue){
                -20->{
                    // Unlike the other branches, this one adds its option even when total_fee is
                    // null or zero, with no deductions and finalPrice taken straight from
                    // total_fee. For total_fee 300, initPrice is 300.0 and the final price is that
                    // same 300.
                    dispatchItems.add(
                        CustomDispatchDataItem(
                            name = "5座包车",
                            secondTitle = "预估",
                            initPrice = data.total_fee?.toDouble()?:0.0,
                            discountPrice = 0.0,
                            couponPrice = 0.0,
                            finalPrice = data.total_fee,
                            is_chartered = 1,
                            maxCount = 5
                        )
                    )
                }
                -10->{
                    //舒适拼车：优惠后金额 = 原价 - 优惠 - 优惠券
                    if(data.carpool_price !=null && data.carpool_price!!.rawNumber?.toDouble()?:0.0>0.0)
                    // Added only when rawNumber is above zero. Elvis binds tighter than >, so a
                    // null rawNumber compares as 0.0 and the option is skipped. finalPrice is
                    // computed with BigDecimal built from the text form to avoid binary rounding:
                    // raw 100, discount 10 and coupon 5.5 give 84.5.
                    dispatchItems.add(
                        CustomDispatchDataItem(
                            name = "舒适拼车",
                            secondTitle = "一口价",
                            initPrice = data.carpool_price!!.rawNumber?.toDouble()?:0.0,
                            discountPrice = data.carpool_price_discount_amount,
                            couponPrice = data.carpool_price_coupon_amount,
                            finalPrice = data.carpool_price?.rawNumber?.let { rawNumber ->
                                val total = BigDecimal(rawNumber.toString())
                                    .subtract(
                                        data.carpool_price_discount_amount?.let { BigDecimal(it.toString()) }
                                            ?: BigDecimal.ZERO
                                    )
                                    .subtract(
                                        data.carpool_price_coupon_amount?.let { BigDecimal(it.toString()) }
                                            ?: BigDecimal.ZERO
                                    )
                                // Converted back to Double only after both deductions, and a
                                // missing discount or coupon counts as zero. A value whose text is
                                // not a decimal number makes BigDecimal throw, and the catch at
                                // the end handles it.
                                total.toDouble()
                            },
                            is_chartered = 0,
                            maxCount = 7
                        )
                    )
                    //尊享拼车：优惠后金额 = 原价 - 优惠 - 优惠券
                    if(data.carpool_pro_price !=null && data.carpool_pro_price!!.rawNumber?.toDouble()?:0.0>0.0)
                        // Uses the same rule and arithmetic as the comfort carpool, with the
                        // carpool_pro_price fields. When this price is absent or not above zero
                        // the option is skipped, which moves every later option up one place.
                        dispatchItems.add(
                            CustomDispatchDataItem(
                                name = "尊享拼车",
                                secondTitle = "一口价",
                                initPrice = data.carpool_pro_price!!.rawNumber?.toDouble()?:0.0,
                                discountPrice = data.carpool_pro_price_discount_amount,
                                couponPrice = data.carpool_pro_price_coupon_amount,
                                finalPrice = data.carpool_pro_price?.rawNumber?.let { rawNumber ->
                                    val total = BigDecimal(rawNumber.toString())
                                        .subtract(
                                            data.carpool_pro_price_discount_amount?.let { BigDecimal(it.toString()) }
                                                ?: BigDecimal.ZERO
                                        )
                                        .subtract(
                                            data.carpool_pro_price_coupon_amount?.let { BigDecimal(it.toString()) }
                                                ?: BigDecimal.ZERO
                                        )
                                    // For example, raw 80 with no discount and a coupon of 8 gives
                                    // 72.0.
                                    total.toDouble()
                                },
                                is_chartered = 0,
                                maxCount = 7
                            )
                        )
                    //5座包车：优惠后金额 = 原价 - 优惠券 - 优惠
                    if(data.charter_price_5 !=null){
                        // The final price is computed before the positive check below, so it is
                        // worked out even when the option is then skipped. Here the coupon is
                        // subtracted before the discount, which gives the same total: raw 200,
                        // coupon 20 and discount 15 give 165.0.
                        val price =  data.charter_price_5?.rawNumber?.let { rawNumber ->
                            val total = BigDecimal(rawNumber.toString())
                                .subtract(
                                    data.charter_price_5_coupon_amount?.let { BigDecimal(it.toString()) }
                                        ?: BigDecimal.ZERO
                                )
                                .subtract(
                                    data.charter_price_5_discount_amount?.let { BigDecimal(it.toString()) }
                                        ?: BigDecimal.ZERO
                                )
                            total.toDouble()
                        }
                        // This check alone decides whether the 5-seat fixed charter appears. A
                        // non-null price object whose rawNumber is null or 0 adds nothing.
                        if(data.charter_price_5?.rawNumber?.toDouble()?:0.0>0.0)
                         dispatchItems.add(
                             CustomDispatchDataItem(
                                 name = "5座包车",
                                 secondTitle = "一口价",
                                 initPrice = data.charter_price_5!!.rawNumber?.toDouble()?:0.0,
                                 discountPrice = data.charter_price_5_discount_amount,
                                 couponPrice = data.charter_price_5_coupon_amount,
                                 finalPrice = price,
                                 is_chartered = 1,
                                 maxCount = 5
                             )
                         )
                    }
                    //7座包车：优惠后金额 = 原价 - 优惠券 - 优惠
                    if(data.charter_price_7 !=null && data.charter_price_7!!.rawNumber?.toDouble()?:0.0>0.0)
                        // The 7-seat fixed charter has maxCount 7 and is_chartered 1, and it is
                        // added only for a positive rawNumber.
                        dispatchItems.add(
                            CustomDispatchDataItem(
                                name = "7座包车",
                                secondTitle = "一口价",
                                initPrice = data.charter_price_7!!.rawNumber?.toDouble()?:0.0,
                                discountPrice = data.charter_price_7_discount_amount,
                                couponPrice = data.charter_price_7_coupon_amount,
                                finalPrice = data.charter_price_7?.rawNumber?.let { rawNumber ->
                                    val total = BigDecimal(rawNumber.toString())
                                        .subtract(
                                            data.charter_price_7_coupon_amount?.let { BigDecimal(it.toString()) }
                                                ?: BigDecimal.ZERO
                                        )
                                        .subtract(
                                            data.charter_price_7_discount_amount?.let { BigDecimal(it.toString()) }
                                                ?: BigDecimal.ZERO
                                        )
                                    // The subtraction order is coupon then discount, the same as
                                    // for the 5-seat charter, and the total is unaffected by that
                                    // order.
                                    total.toDouble()
                                },
                                is_chartered = 1,
                                maxCount = 7
                            )
                        )
                    //5座往返包车
                    if(data.charter_price_5_return !=null && data.charter_price_5_return!!.rawNumber?.toDouble()?:0.0>0.0)
                        // The 5-seat return-trip charter uses its own _return discount and coupon
                        // fields and follows the same positive rawNumber rule.
                        dispatchItems.add(
                            CustomDispatchDataItem(
                                name = "5座往返包车",
                                secondTitle = "一口价",
                                initPrice = data.charter_price_5_return!!.rawNumber?.toDouble()
                                    ?: 0.0,
                                discountPrice = data.charter_price_5_return_discount_amount,
                                couponPrice = data.charter_price_5_return_coupon_amount,
                                finalPrice = data.charter_price_5_return?.rawNumber?.let { rawNumber ->
                                    val total = BigDecimal(rawNumber.toString())
                                        .subtract(
                                            data.charter_price_5_return_coupon_amount?.let {
                                                BigDecimal(
                                                    it.toString()
                                                )
                                            } ?: BigDecimal.ZERO)
                                        .subtract(
                                            data.charter_price_5_return_discount_amount?.let {
                                                BigDecimal(
                                                    it.toString()
                                                )
                                            } ?: BigDecimal.ZERO)
                                    total.toDouble()
                                },
                                is_chartered = 1,
                                maxCount = 5
                            )
                        )
                    // 5座半日包车
                    if (data.charter_price_5_half !=null && data.charter_price_5_half!!.rawNumber?.toDouble()?:0.0>0.0) {
                        // The half-day charter comes second to last in this branch's order and
                        // follows the same rule with its _half fields.
                        dispatchItems.add(
                            CustomDispatchDataItem(
                                name = "5座半日包车",
                                secondTitle = "一口价",
                                initPrice = data.charter_price_5_half!!.rawNumber?.toDouble()
                                    ?: 0.0,
                                discountPrice = data.charter_price_5_half_discount_amount,
                                couponPrice = data.charter_price_5_half_coupon_amount,
                                finalPrice = data.charter_price_5_half?.rawNumber?.let { rawNumber ->
                                    val total = BigDecimal(rawNumber.toString())
                                        .subtract(
                                            data.charter_price_5_half_coupon_amount?.let {
                                                BigDecimal(
                                                    it.toString()
                                                )
                                            } ?: BigDecimal.ZERO)
                                        .subtract(
                                            data.charter_price_5_half_discount_amount?.let {
                                                BigDecimal(
                                                    it.toString()
                                                )
                                            } ?: BigDecimal.ZERO)
                                    total.toDouble()
                                },
                                is_chartered = 1,
                                maxCount = 5
                            )
                        )
                    }
                    //5座全日包车
                    if (data.charter_price_5_full !=null && data.charter_price_5_full!!.rawNumber?.toDouble()?:0.0>0.0) {
                        // The full-day charter is appended last, so when all seven fixed-price
                        // options are present it sits at index 6.
                        dispatchItems.add(
                            CustomDispatchDataItem(
                                name = "5座全日包车",
                                secondTitle = "一口价",
                                initPrice = data.charter_price_5_full!!.rawNumber?.toDouble()
                                    ?: 0.0,
                                discountPrice = data.charter_price_5_full_discount_amount,
                                couponPrice = data.charter_price_5_full_coupon_amount,
                                finalPrice = data.charter_price_5_full?.rawNumber?.let { rawNumber ->
                                    val total = BigDecimal(rawNumber.toString())
                                        .subtract(
                                            data.charter_price_5_full_coupon_amount?.let {
                                                BigDecimal(
                                                    it.toString()
                                                )
                                            } ?: BigDecimal.ZERO)
                                        .subtract(
                                            data.charter_price_5_full_discount_amount?.let {
                                                BigDecimal(
                                                    it.toString()
                                                )
                                            } ?: BigDecimal.ZERO)
                                    total.toDouble()
                                },
                                is_chartered = 1,
                                maxCount = 5
                            )
                        )
                    }

                }
                else->{//预估
                // This estimate branch is also used for a null order_type. Each option reads
                // totalFee, discount_amount and coupon_amount from its own price object rather
                // than from top-level fields, and is added only when totalFee is above zero.
                if(data.carpool_price !=null &&
                        (data.carpool_price!!.totalFee?.toDouble()?:0.0)>0.0)
                        dispatchItems.add(
                            CustomDispatchDataItem(
                                name = "舒适拼车",
                                secondTitle = "预估",
                                initPrice =  data.carpool_price!!.totalFee?.toDouble()?:0.0,
                                discountPrice = data.carpool_price!!.discount_amount,
                                couponPrice =  data.carpool_price!!.coupon_amount,
                                finalPrice = data.carpool_price!!.totalFee?.let {rawNumber ->
                                    val total = BigDecimal(rawNumber.toString())
                                        .subtract(
                                            data.carpool_price?.coupon_amount?.let { BigDecimal(it.toString()) }
                                                ?: BigDecimal.ZERO
                                        )
                                        .subtract(
                                            data.carpool_price?.discount_amount?.let { BigDecimal(it.toString()) }
                                                ?: BigDecimal.ZERO
                                        )
                                    // For example, totalFee 48, coupon 5 and discount 3 give 40.0.
                                    // A null coupon or discount counts as zero.
                                    total.toDouble()
                                        },
                                is_chartered = 0,
                                maxCount = 7
                            )
                        )
                // The premium carpool estimate follows the same rule. When it is skipped, the
                // charter options after it each move up one index.
                if(data.carpool_pro_price !=null &&
                        (data.carpool_pro_price!!.totalFee?.toDouble()?:0.0)>0.0)
                        dispatchItems.add(
                            CustomDispatchDataItem(
                                name = "尊享拼车",
                                secondTitle = "预估",
                                initPrice = data.carpool_pro_price!!.totalFee?.toDouble()?:0.0,
                                discountPrice = data.carpool_pro_price!!.discount_amount,
                                couponPrice = data.carpool_pro_price!!.coupon_amount,
                                finalPrice =   data.carpool_pro_price!!.totalFee?.let {rawNumber ->
                                    val total = BigDecimal(rawNumber.toString())
                                        .subtract(
                                            data.carpool_pro_price?.coupon_amount?.let { BigDecimal(it.toString()) }
                                                ?: BigDecimal.ZERO
                                        )
                                        .subtract(
                                            data.carpool_pro_price?.discount_amount?.let { BigDecimal(it.toString()) }
                                                ?: BigDecimal.ZERO
                                        )
                                    total.toDouble()
                                               },
                                is_chartered = 0,
                                maxCount = 7
                            )
                        )
                // Both the null check and the positive-fee check must pass before the final price
                // is worked out, unlike the fixed-price 5-seat charter, which computes its price
                // first.
                if(data.charter_price_5 !=null)
                    {
                        if(data.charter_price_5?.totalFee?.toDouble()?:0.0 > 0.0) {
                            val price =  data.charter_price_5?.totalFee?.let { rawNumber ->
                                val total = BigDecimal(rawNumber.toString())
                                    .subtract(
                                        data.charter_price_5?.coupon_amount?.let { BigDecimal(it.toString()) }
                                            ?: BigDecimal.ZERO
                                    )
                                    .subtract(
                                        data.charter_price_5?.discount_amount?.let { BigDecimal(it.toString()) }
                                            ?: BigDecimal.ZERO
                                    )
                                total.toDouble()
                                        }
                            // The precomputed price goes in as finalPrice, with the discount and
                            // coupon read from the same price object.
                            dispatchItems.add(
                                CustomDispatchDataItem(
                                    name = "5座包车",
                                    secondTitle = "预估",
                                    initPrice = data.charter_price_5!!.totalFee?.toDouble()?:0.0,
                                    discountPrice = data.charter_price_5!!.discount_amount,
                                    couponPrice =data.charter_price_5!!.coupon_amount,
                                    finalPrice = price,
                                    is_chartered = 1,
                                    maxCount = 5
                                )
                            )
                        }
                    }
                // The 7-seat estimate keeps maxCount 7 and is_chartered 1 and needs a positive
                // totalFee.
                if(data.charter_price_7 !=null)
                    {
                        if(data.charter_price_7?.totalFee?.toDouble()?:0.0 > 0.0)
                            dispatchItems.add(
                                CustomDispatchDataItem(
                                    name = "7座包车",
                                    secondTitle = "预估",
                                    initPrice = data.charter_price_7!!.totalFee?.toDouble()?:0.0,
                                    discountPrice = data.charter_price_7!!.discount_amount,
                                    couponPrice = data.charter_price_7!!.coupon_amount,
                                    finalPrice = data.charter_price_7?.totalFee?.let { rawNumber ->
                                        val total = BigDecimal(rawNumber.toString())
                                            .subtract(
                                                data.charter_price_7?.coupon_amount?.let { BigDecimal(it.toString()) }
                                                    ?: BigDecimal.ZERO
                                            )
                                            .subtract(
                                                data.charter_price_7?.discount_amount?.let { BigDecimal(it.toString()) }
                                                    ?: BigDecimal.ZERO
                                            )
                                        total.toDouble()
                                    },
                                    is_chartered = 1,
                                    maxCount = 7
                                )
                            )
                    }
                // The 5-seat return-trip estimate takes its deductions from the
                // charter_price_5_return object itself.
                if(data.charter_price_5_return !=null)
                    {
                        if(data.charter_price_5_return?.totalFee?.toDouble()?:0.0 > 0.0)
                            dispatchItems.add(
                                CustomDispatchDataItem(
                                    name = "5座往返包车",
                                    secondTitle = "预估",
                                    initPrice = data.charter_price_5_return!!.totalFee?.toDouble()?:0.0,
                                    discountPrice =data.charter_price_5_return!!.discount_amount,
                                    couponPrice = data.charter_price_5_return!!.coupon_amount,
                                    finalPrice = data.charter_price_5_return?.totalFee?.let { rawNumber ->
                                        val total = BigDecimal(rawNumber.toString())
                                            .subtract(
                                                data.charter_price_5_return?.coupon_amount?.let {
                                                    BigDecimal(
                                                        it.toString()
                                                    )
                                                } ?: BigDecimal.ZERO)
                                            .subtract(
                                                data.charter_price_5_return?.discount_amount?.let {
                                                    BigDecimal(
                                                        it.toString()
                                                    )
                                                } ?: BigDecimal.ZERO)
                                        total.toDouble()
                                    },
                                    is_chartered = 1,
                                    maxCount = 5
                                )
                            )
                    }
                // The half-day estimate follows the same nested null and positive-fee checks.
                if (data.charter_price_5_half !=null) {
                    if (data.charter_price_5_half?.totalFee?.toDouble()?:0.0 > 0.0)
                        dispatchItems.add(
                            CustomDispatchDataItem(
                                name = "5座半日包车",
                                secondTitle = "预估",
                                initPrice = data.charter_price_5_half!!.totalFee?.toDouble()?:0.0,
                                discountPrice = data.charter_price_5_half!!.discount_amount,
                                couponPrice = data.charter_price_5_half!!.coupon_amount,
                                finalPrice = data.charter_price_5_half?.totalFee?.let { rawNumber ->
                                    val total = BigDecimal(rawNumber.toString())
                                        .subtract(
                                            data.charter_price_5_half?.coupon_amount?.let {
                                                BigDecimal(
                                                    it.toString()
                                                )
                                            } ?: BigDecimal.ZERO)
                                        .subtract(
                                            data.charter_price_5_half?.discount_amount?.let {
                                                BigDecimal(
                                                    it.toString()
                                                )
                                            } ?: BigDecimal.ZERO)
                                    total.toDouble()
                                },
                                is_chartered = 1,
                                maxCount = 5
                            )
                        )
                }
                // The full-day estimate is appended last in the estimate order.
                if (data.charter_price_5_full !=null) {
                    if (data.charter_price_5_full?.totalFee?.toDouble()?:0.0 > 0.0)
                        dispatchItems.add(
                            CustomDispatchDataItem(
                                name = "5座全日包车",
                                secondTitle = "预估",
                                initPrice = data.charter_price_5_full!!.totalFee?.toDouble()?:0.0,
                                discountPrice = data.charter_price_5_full!!.discount_amount,
                                couponPrice = data.charter_price_5_full!!.coupon_amount,
                                finalPrice = data.charter_price_5_full?.totalFee?.let { rawNumber ->
                                    val total = BigDecimal(rawNumber.toString())
                                        .subtract(
                                            data.charter_price_5_full?.coupon_amount?.let {
                                                BigDecimal(
                                                    it.toString()
                                                )
                                            } ?: BigDecimal.ZERO)
                                        .subtract(
                                            data.charter_price_5_full?.discount_amount?.let {
                                                BigDecimal(
                                                    it.toString()
                                                )
                                            } ?: BigDecimal.ZERO)
                                    total.toDouble()
                                },
                                is_chartered = 1,
                                maxCount = 5
                            )
                        )
                }
            }
            }
            // This is written before the selection fields are settled, so observers can see the
            // new list together with the old selection for a moment. orderType takes
            // data.order_type as received, so a null stays null even though the branch choice
            // above treated it as 0. priceAndAddressBean keeps the whole response object.
            orderTypeShowFlow.update { it.copy(orderType = data.order_type, dataList = dispatchItems, priceAndAddressBean = data) }
        // With an empty list, the selection fields are left as they were.
        if(dispatchItems.isNotEmpty()){
            // A selectedIndex of -1 means nothing is chosen yet. The first option is then chosen,
            // and its chartered flag, discount and coupon are copied into the state; so it is when
            // the index is at or past the end of a shorter list.
            if(orderTypeShowFlow.value.selectedIndex == -1 || orderTypeShowFlow.value.selectedIndex >= dispatchItems.size) {
                // 设置初始值 item[0]
                orderTypeShowFlow.update {
                    // market_id and coupon_id come from the response, not from the chosen option.
                    // For example, a selectedIndex of 4 with a new list of 3 options resets to 0.
                    it.copy(
                        isChartered = dispatchItems[0].is_chartered,
                        selectedIndex = 0,
                        marketId = data.market_id,
                        couponId = data.coupon_id,
                        selectedItemDiscountPrice = dispatchItems[0].discountPrice,
                        selectedItemCouponPrice = dispatchItems[0].couponPrice
                    )
                }
            }else if(orderTypeShowFlow.value.selectedIndex < dispatchItems.size){
                // The index is positional, and the list order is fixed by the branches above.
                // Because an option omitted for a zero price shifts the ones after it, the same
                // index can name a different vehicle type after a refresh.
                orderTypeShowFlow.update {
                    // In this branch 0 <= index < size, so dispatchItems[index] is in range. For
                    // example, index 2 with 5 options keeps the third option and refreshes its
                    // discount and coupon from the new reply.
                    val index = orderTypeShowFlow.value.selectedIndex
                    it.copy(
                        isChartered = dispatchItems[index].is_chartered,
                        selectedIndex = index,
                        marketId = data.market_id,
                        couponId = data.coupon_id,
                        selectedItemDiscountPrice = dispatchItems[index].discountPrice,
                        selectedItemCouponPrice = dispatchItems[index].couponPrice
                    )
                }
            }
        }

        // Only this path hands non-null data to onComplete, and it does so after every state
        // update above.
        onComplete.invoke(data)
            return
}else{
    // A success code with null data clears the ids and the list, but orderType and selectedIndex
    // keep their previous values.
    orderTypeShowFlow.update { it.copy(marketId = null, couponId = null, dataList = emptyList()) }
    onComplete.invoke(null)
}
    }catch (e:Exception){
        // Cancellation is rethrown so that the coroutine running invoke still stops when
        // cancelled, rather than having the cancellation logged as a network failure.
        if (e is CancellationException) throw e
        // Every other exception ends here, including a failed cast of body.data. It is logged and
        // shown under 10002, with no onComplete call.
        ErrorLogger.log("10002", "Network call failed: ${e.message}")
    }
}
}
