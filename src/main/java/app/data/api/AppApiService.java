/*
 * Declares the app's backend calls as Kotlin suspend functions. Each method takes a Continuation
 * as its last parameter and returns Object, which is either the result or the coroutine suspension
 * marker. Every result is an ApiResponse wrapping a BaseData whose payload type differs per call,
 * and each call carries its path in a @Remark string. Most bodies are String-to-Object maps marked
 * @JsonBody, three are String-to-String maps marked @EncodedMarker, and two calls take no body.
 */
package app.data.api;

import app.data.response.ApiResponse;
import app.meta.EncodedMarker;
import app.meta.JsonBody;
import app.meta.Remark;

import com.telletec.basemodule.data.BaseData;
import com.telletec.driver.data.CancelRulesBean;
import com.telletec.driver.data.CompanyConfigBean;
import com.telletec.driver.data.CompanySetActiveBeanItem;
import com.telletec.driver.data.CouponBean;
import com.telletec.driver.data.CouponCompleteBean;
import com.telletec.driver.data.CouponRuleBean;
import com.telletec.driver.data.CreateOrderResult;
import com.telletec.driver.data.DescBean;
import com.telletec.driver.data.HotCityBean;
import com.telletec.driver.data.LaunchInfoBean;
import com.telletec.driver.data.LineModeBean;
import com.telletec.driver.data.LoginInfoBean;
import com.telletec.driver.data.OrderDetailInfo;
import com.telletec.driver.data.PriceAllRulesBean;
import com.telletec.driver.data.RecordPoint;
import com.telletec.driver.data.ScheduleBean;
import com.telletec.driver.data.UserOrderBean;
import com.telletec.driver.data.VersionData;
import com.telletec.driver.data.WalletInfo;
import com.telletec.driver.data.WxPayConfig;

import kotlin.coroutines.Continuation;

import java.util.List;
import java.util.Map;

public interface AppApiService {

    /**
     * Payload is one DescBean.
     */
    @Remark("huagedev-application-backstage/backstage/Marketing/queryLabourCoupon")
    Object queryLabourCoupon(@JsonBody Map<String, Object> body, Continuation<? super ApiResponse<BaseData<DescBean>>> continuation);

    /**
     * Takes no body, only the Continuation; payload is VersionData.
     */
    @Remark("huagedev-application-backstage/api/user/app_version")
    Object getAppVersion(Continuation<? super ApiResponse<BaseData<VersionData>>> continuation);

    /**
     * Payload is a CouponRuleBean.
     */
    @Remark("huagedev-application-operation/api/market/view")
    Object getMarketView(@JsonBody Map<String, Object> body, Continuation<? super ApiResponse<BaseData<CouponRuleBean>>> continuation);

    /**
     * Payload is a plain String, the same shape sendBindSmsCode uses under another path.
     */
    @Remark("huagedev-application-backstage/api/user/sms_code")
    Object sendSmsCode(@JsonBody Map<String, Object> body, Continuation<? super ApiResponse<BaseData<String>>> continuation);

    /**
     * Payload is a LineModeBean.
     */
    @Remark("huagedev-application-user/jiu/order/is_line_area")
    Object isLineArea(@JsonBody Map<String, Object> body, Continuation<? super ApiResponse<BaseData<LineModeBean>>> continuation);

    @Remark("huagedev-application-user/jiu/order/getUserCanOrder")
    Object getUserCanOrder(@EncodedMarker Map<String, String> body, Continuation<? super ApiResponse<BaseData<Boolean>>> continuation);

    /**
     * Shares the List<CouponBean> payload with getUserCoupons and getAllCoupons; only the path
     * differs.
     */
    @Remark("huagedev-application-operation/api/market/userUseCoupon")
    Object getUserUsableCoupons(@JsonBody Map<String, Object> body, Continuation<? super ApiResponse<BaseData<List<CouponBean>>>> continuation);

    @Remark("huagedev-application-operation/api/market/userCoupon")
    Object getUserCoupons(@JsonBody Map<String, Object> body, Continuation<? super ApiResponse<BaseData<List<CouponBean>>>> continuation);

    /**
     * Payload is typed Object, so callers must cast any data they read.
     */
    @Remark("huagedev-application-operation/api/market/record")
    Object recordMarket(@JsonBody Map<String, Object> body, Continuation<? super ApiResponse<BaseData<Object>>> continuation);

    /**
     * This call, bindWxAccount and wxLogin all yield a LoginInfoBean.
     */
    @Remark("huagedev-application-backstage/api/user/sms_login_auto")
    Object smsLoginAuto(@JsonBody Map<String, Object> body, Continuation<? super ApiResponse<BaseData<LoginInfoBean>>> continuation);

    /**
     * Returns the same LoginInfoBean payload as smsLoginAuto; only the path and body differ.
     */
    @Remark("huagedev-application-backstage/api/user/app_wx_bind")
    Object bindWxAccount(@JsonBody Map<String, Object> body, Continuation<? super ApiResponse<BaseData<LoginInfoBean>>> continuation);

    @Remark("huagedev-application-backstage/api/user/app_wx_login")
    Object wxLogin(@JsonBody Map<String, Object> body, Continuation<? super ApiResponse<BaseData<LoginInfoBean>>> continuation);

    @Remark("huagedev-application-user/jiu/order/get_user_status")
    Object getUserStatus(@EncodedMarker Map<String, String> body, Continuation<? super ApiResponse<BaseData<String>>> continuation);

    /**
     * Returns List<UserOrderBean>, while UserContactService.queryUserJourney returns
     * List<OrderItemBean>.
     */
    @Remark("huagedev-application-user/jiu/order/userJourney")
    Object getUserJourney(@JsonBody Map<String, Object> body, Continuation<? super ApiResponse<BaseData<List<UserOrderBean>>>> continuation);

    @Remark("huagedev-application-user/jiu/intercity/getCompanyBusiness")
    Object getCompanyBusiness(@EncodedMarker Map<String, String> body, Continuation<? super ApiResponse<BaseData<List<CompanyConfigBean>>>> continuation);

    /**
     * Payload is List<CompanySetActiveBeanItem>.
     */
    @Remark("huagedev-application-operation/api/market/list")
    Object getMarketList(@JsonBody Map<String, Object> body, Continuation<? super ApiResponse<BaseData<List<CompanySetActiveBeanItem>>>> continuation);

    /**
     * Payload is a PriceAllRulesBean.
     */
    @Remark("huagedev-application-user/jiu/order/getPriceRules")
    Object getPriceRules(@JsonBody Map<String, Object> body, Continuation<? super ApiResponse<BaseData<PriceAllRulesBean>>> continuation);

    /**
     * Payload is List<RecordPoint>.
     */
    @Remark("huagedev-application-backstage/backstage/orderDeclaration/getUserHaveAddress")
    Object getUserAddresses(@JsonBody Map<String, Object> body, Continuation<? super ApiResponse<BaseData<List<RecordPoint>>>> continuation);

    /**
     * Returns List<HotCityBean>, the same element type getCities returns.
     */
    @Remark("huagedev-application-backstage/api/order/frequentCities")
    Object getFrequentCities(@JsonBody Map<String, Object> body, Continuation<? super ApiResponse<BaseData<List<HotCityBean>>>> continuation);

    /**
     * Payload is a LaunchInfoBean.
     */
    @Remark("huagedev-application-backstage/api/user/launch_info")
    Object getLaunchInfo(@JsonBody Map<String, Object> body, Continuation<? super ApiResponse<BaseData<LaunchInfoBean>>> continuation);

    /**
     * Payload is a String, like sendSmsCode.
     */
    @Remark("huagedev-application-backstage/api/user/bind_sms_code")
    Object sendBindSmsCode(@JsonBody Map<String, Object> body, Continuation<? super ApiResponse<BaseData<String>>> continuation);

    /**
     * Payload is a WxPayConfig.
     */
    @Remark("huagedev-application-backstage/api/order/queryWxPayAppUser")
    Object getWxPayConfig(@JsonBody Map<String, Object> body, Continuation<? super ApiResponse<BaseData<WxPayConfig>>> continuation);

    /**
     * Payload is a ScheduleBean.
     */
    @Remark("huagedev-application-user/jiu/order/query_coupon_estimated_fee")
    Object getCouponEstimatedFee(@JsonBody Map<String, Object> body, Continuation<? super ApiResponse<BaseData<ScheduleBean>>> continuation);

    /**
     * Payload is an OrderDetailInfo.
     */
    @Remark("huagedev-application-user/jiu/order/getOrderInfo")
    Object getOrderInfo(@JsonBody Map<String, Object> body, Continuation<? super ApiResponse<BaseData<OrderDetailInfo>>> continuation);

    /**
     * Payload is a WalletInfo.
     */
    @Remark("huagedev-application-backstage/api/user/wallet_info")
    Object getWalletInfo(@JsonBody Map<String, Object> body, Continuation<? super ApiResponse<BaseData<WalletInfo>>> continuation);

    /**
     * Payload is a CouponCompleteBean.
     */
    @Remark("huagedev-application-operation/apis/market/getCouponCompleteControl")
    Object getCouponCompleteControl(@JsonBody Map<String, Object> body, Continuation<? super ApiResponse<BaseData<CouponCompleteBean>>> continuation);

    /**
     * Second call with no body; payload is List<HotCityBean>.
     */
    @Remark("huagedev-application-user/jiu/intercity/getCitys")
    Object getCities(Continuation<? super ApiResponse<BaseData<List<HotCityBean>>>> continuation);

    /**
     * Payload is a String.
     */
    @Remark("huagedev-application-backstage/backstage/orderDeclaration/orderLogSave")
    Object saveOrderLog(@JsonBody Map<String, Object> body, Continuation<? super ApiResponse<BaseData<String>>> continuation);

    /**
     * Third call returning List<CouponBean>.
     */
    @Remark("huagedev-application-operation/api/market/userAllCoupon")
    Object getAllCoupons(@JsonBody Map<String, Object> body, Continuation<? super ApiResponse<BaseData<List<CouponBean>>>> continuation);

    /**
     * Payload is typed Object, like recordMarket.
     */
    @Remark("huagedev-application-user/jiu/intercity/cancelAndRefund")
    Object cancelAndRefund(@JsonBody Map<String, Object> body, Continuation<? super ApiResponse<BaseData<Object>>> continuation);

    /**
     * Payload is a CancelRulesBean.
     */
    @Remark("huagedev-application-backstage/jiu/backstage/getCancelRules")
    Object getCancelRules(@JsonBody Map<String, Object> body, Continuation<? super ApiResponse<BaseData<CancelRulesBean>>> continuation);

    /**
     * Payload is a CreateOrderResult.
     */
    @Remark("huagedev-application-user/jiu/intercity/createOrder")
    Object createOrder(@JsonBody Map<String, Object> body, Continuation<? super ApiResponse<BaseData<CreateOrderResult>>> continuation);
}
