/*
 * Declares backend endpoints as Retrofit suspend functions. Each returns the raw Response wrapping
 * a BaseData envelope, so callers check both the HTTP result and the envelope's code themselves.
 * Most calls post a map that the registered converter serializes as the body, while the
 * form-encoded ones send string fields. The paths have no leading slash, so they resolve against
 * the path of the client's base URL.
 */
package app.data.api

import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Body
import retrofit2.http.POST

import com.telletec.basemodule.data.BaseData
import com.telletec.driver.data.CancelRulesBean
import com.telletec.driver.data.CompanyConfigBean
import com.telletec.driver.data.CompanySetActiveBeanItem
import com.telletec.driver.data.CouponBean
import com.telletec.driver.data.CouponCompleteBean
import com.telletec.driver.data.CouponRuleBean
import com.telletec.driver.data.CreateOrderResult
import com.telletec.driver.data.DescBean
import com.telletec.driver.data.HotCityBean
import com.telletec.driver.data.LaunchInfoBean
import com.telletec.driver.data.LineModeBean
import com.telletec.driver.data.LoginInfoBean
import com.telletec.driver.data.OrderDetailInfo
import com.telletec.driver.data.PriceAllRulesBean
import com.telletec.driver.data.RecordPoint
import com.telletec.driver.data.ScheduleBean
import com.telletec.driver.data.UserOrderBean
import com.telletec.driver.data.VersionData
import com.telletec.driver.data.WalletInfo
import com.telletec.driver.data.WxPayConfig

/**
 * Keeps the generated Java signatures free of wildcard types, so Retrofit sees the map and list
 * types exactly as written.
 */
@JvmSuppressWildcards
interface AppApiService {

    /**
     * The envelope's data holds a single DescBean rather than a list.
     */
    @POST("huagedev-application-backstage/backstage/Marketing/queryLabourCoupon")
    suspend fun queryLabourCoupon(@Body body: Map<String, Any?>): Response<BaseData<DescBean>>

    /**
     * Takes no body.
     */
    @POST("huagedev-application-backstage/api/user/app_version")
    suspend fun getAppVersion(): Response<BaseData<VersionData>>

    /**
     * Yields one CouponRuleBean, the same type the coupon-rule action hands to its success
     * callback.
     */
    @POST("huagedev-application-operation/api/market/view")
    suspend fun getMarketView(@Body body: Map<String, Any?>): Response<BaseData<CouponRuleBean>>

    /**
     * The payload is a plain String. sendBindSmsCode has the same request and response shape.
     */
    @POST("huagedev-application-backstage/api/user/sms_code")
    suspend fun sendSmsCode(@Body body: Map<String, Any?>): Response<BaseData<String>>

    /**
     * Answers with one LineModeBean, the type RouteSaveTask hands to its callback.
     */
    @POST("huagedev-application-user/jiu/order/is_line_area")
    suspend fun isLineArea(@Body body: Map<String, Any?>): Response<BaseData<LineModeBean>>

    /**
     * Form-encoded: each map entry becomes one form field. Retrofit rejects a null key or value in
     * the map, which is why the map is typed with non-null strings. The answer is a Boolean in the
     * envelope.
     */
    @FormUrlEncoded
    @POST("huagedev-application-user/jiu/order/getUserCanOrder")
    suspend fun getUserCanOrder(@FieldMap body: Map<String, String>): Response<BaseData<Boolean>>

    /**
     * getUserUsableCoupons, getUserCoupons and getAllCoupons share the CouponBean list type but
     * use different paths.
     */
    @POST("huagedev-application-operation/api/market/userUseCoupon")
    suspend fun getUserUsableCoupons(@Body body: Map<String, Any?>): Response<BaseData<List<CouponBean>>>

    /**
     * Same request shape as the other coupon-list calls; only the path decides which coupons come
     * back.
     */
    @POST("huagedev-application-operation/api/market/userCoupon")
    suspend fun getUserCoupons(@Body body: Map<String, Any?>): Response<BaseData<List<CouponBean>>>

    /**
     * The payload is typed Any, so callers can only rely on the envelope's code and message.
     */
    @POST("huagedev-application-operation/api/market/record")
    suspend fun recordMarket(@Body body: Map<String, Any?>): Response<BaseData<Any>>

    /**
     * smsLoginAuto, bindWxAccount and wxLogin all return LoginInfoBean, so one handler can process
     * any of these login results.
     */
    @POST("huagedev-application-backstage/api/user/sms_login_auto")
    suspend fun smsLoginAuto(@Body body: Map<String, Any?>): Response<BaseData<LoginInfoBean>>

    /**
     * Takes a map body like the other login calls and answers with the same LoginInfoBean.
     */
    @POST("huagedev-application-backstage/api/user/app_wx_bind")
    suspend fun bindWxAccount(@Body body: Map<String, Any?>): Response<BaseData<LoginInfoBean>>

    /**
     * Takes a map body like the other login calls and answers with the same LoginInfoBean.
     */
    @POST("huagedev-application-backstage/api/user/app_wx_login")
    suspend fun wxLogin(@Body body: Map<String, Any?>): Response<BaseData<LoginInfoBean>>

    /**
     * Form-encoded like getUserCanOrder. The status comes back as a string, so callers compare it
     * as text.
     */
    @FormUrlEncoded
    @POST("huagedev-application-user/jiu/order/get_user_status")
    suspend fun getUserStatus(@FieldMap body: Map<String, String>): Response<BaseData<String>>

    /**
     * Returns UserOrderBean items. The trips list in OrderListViewModel reads journeys through
     * UserContactService's queryUserJourney instead, which yields OrderItemBean.
     */
    @POST("huagedev-application-user/jiu/order/userJourney")
    suspend fun getUserJourney(@Body body: Map<String, Any?>): Response<BaseData<List<UserOrderBean>>>

    /**
     * Form-encoded like the order-status calls; the answer is a list of CompanyConfigBean.
     */
    @FormUrlEncoded
    @POST("huagedev-application-user/jiu/intercity/getCompanyBusiness")
    suspend fun getCompanyBusiness(@FieldMap body: Map<String, String>): Response<BaseData<List<CompanyConfigBean>>>

    /**
     * Answers with a list of CompanySetActiveBeanItem.
     */
    @POST("huagedev-application-operation/api/market/list")
    suspend fun getMarketList(@Body body: Map<String, Any?>): Response<BaseData<List<CompanySetActiveBeanItem>>>

    /**
     * The whole rule set arrives as one PriceAllRulesBean, the type PriceRuleUI is handed together
     * with an index.
     */
    @POST("huagedev-application-user/jiu/order/getPriceRules")
    suspend fun getPriceRules(@Body body: Map<String, Any?>): Response<BaseData<PriceAllRulesBean>>

    /**
     * Answers with RecordPoint items. Its path is under backstage/orderDeclaration, like
     * saveOrderLog's.
     */
    @POST("huagedev-application-backstage/backstage/orderDeclaration/getUserHaveAddress")
    suspend fun getUserAddresses(@Body body: Map<String, Any?>): Response<BaseData<List<RecordPoint>>>

    /**
     * Returns HotCityBean items, the same type getCities returns.
     */
    @POST("huagedev-application-backstage/api/order/frequentCities")
    suspend fun getFrequentCities(@Body body: Map<String, Any?>): Response<BaseData<List<HotCityBean>>>

    /**
     * Launch data arrives as one LaunchInfoBean.
     */
    @POST("huagedev-application-backstage/api/user/launch_info")
    suspend fun getLaunchInfo(@Body body: Map<String, Any?>): Response<BaseData<LaunchInfoBean>>

    /**
     * Same request and response shape as sendSmsCode.
     */
    @POST("huagedev-application-backstage/api/user/bind_sms_code")
    suspend fun sendBindSmsCode(@Body body: Map<String, Any?>): Response<BaseData<String>>

    /**
     * Yields one WxPayConfig in the envelope.
     */
    @POST("huagedev-application-backstage/api/order/queryWxPayAppUser")
    suspend fun getWxPayConfig(@Body body: Map<String, Any?>): Response<BaseData<WxPayConfig>>

    /**
     * The estimate arrives as a ScheduleBean payload.
     */
    @POST("huagedev-application-user/jiu/order/query_coupon_estimated_fee")
    suspend fun getCouponEstimatedFee(@Body body: Map<String, Any?>): Response<BaseData<ScheduleBean>>

    /**
     * Yields one OrderDetailInfo in the envelope.
     */
    @POST("huagedev-application-user/jiu/order/getOrderInfo")
    suspend fun getOrderInfo(@Body body: Map<String, Any?>): Response<BaseData<OrderDetailInfo>>

    /**
     * Wallet data arrives as one WalletInfo.
     */
    @POST("huagedev-application-backstage/api/user/wallet_info")
    suspend fun getWalletInfo(@Body body: Map<String, Any?>): Response<BaseData<WalletInfo>>

    /**
     * Yields one CouponCompleteBean in the envelope.
     */
    @POST("huagedev-application-operation/apis/market/getCouponCompleteControl")
    suspend fun getCouponCompleteControl(@Body body: Map<String, Any?>): Response<BaseData<CouponCompleteBean>>

    /**
     * Like getAppVersion, this call sends no body.
     */
    @POST("huagedev-application-user/jiu/intercity/getCitys")
    suspend fun getCities(): Response<BaseData<List<HotCityBean>>>

    /**
     * The payload is a plain String, as for the SMS calls.
     */
    @POST("huagedev-application-backstage/backstage/orderDeclaration/orderLogSave")
    suspend fun saveOrderLog(@Body body: Map<String, Any?>): Response<BaseData<String>>

    /**
     * Shares the CouponBean list type with the other coupon-list calls.
     */
    @POST("huagedev-application-operation/api/market/userAllCoupon")
    suspend fun getAllCoupons(@Body body: Map<String, Any?>): Response<BaseData<List<CouponBean>>>

    /**
     * The payload is typed as Object, so callers get no typed fields back from this call.
     */
    @POST("huagedev-application-user/jiu/intercity/cancelAndRefund")
    suspend fun cancelAndRefund(@Body body: Map<String, Any?>): Response<BaseData<Any>>

    /**
     * The path sits under jiu/backstage of the backstage service, unlike the other backstage
     * calls.
     */
    @POST("huagedev-application-backstage/jiu/backstage/getCancelRules")
    suspend fun getCancelRules(@Body body: Map<String, Any?>): Response<BaseData<CancelRulesBean>>

    /**
     * Order creation answers with one CreateOrderResult.
     */
    @POST("huagedev-application-user/jiu/intercity/createOrder")
    suspend fun createOrder(@Body body: Map<String, Any?>): Response<BaseData<CreateOrderResult>>
}
