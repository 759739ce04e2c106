package address.search;

import A1.B_2;

import app.region.GsonHolder;

import app.ui.AMapComposeView;

import com.telletec.driver.data.PoiBean;
import com.telletec.driver.data.RecommendAddressResult;

import java.util.List;

import p2.F_2;

import toast.ToastHelper;

/**
 * Suspend block that fetches nearby places of fixed categories around a point and publishes them
 * to recommendedPois.
 */
public final class FetchRecommendedPoisAction extends F1.i implements N1.e_2 {
    public final String $city;
    public final String $latitude;
    public final String $longitude;
    public final AddressSearchViewModel this$0;

    public FetchRecommendedPoisAction(String str, String str2, String str3, AddressSearchViewModel addressSearchViewModel, D1.d continuation) {
        super(2, continuation);
        this.$longitude = str;
        this.$latitude = str2;
        this.$city = str3;
        this.this$0 = addressSearchViewModel;
    }

    @Override
    public final D1.d create(Object obj, D1.d continuation) {
        return new FetchRecommendedPoisAction(this.$longitude, this.$latitude, this.$city, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchRecommendedPoisAction) create(obj, (D1.d) obj2)).invokeSuspend(z1.x.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        E1.a_2 coroutineSingletons = E1.a_2.COROUTINE_SUSPENDED;
        A2.h.O(obj);
        try {
            // The types list narrows results to the listed place categories, and citylimit=true
            // keeps them inside the given city. No part of this URL is encoded. It asks for the
            // first page of up to 20 results.
            String str = "https://restapi.amap.com/v3/place/around?key=YOUR_AMAP_KEY&location=" + this.$longitude + "," + this.$latitude + "&types=商场|购物中心|家乐福|沃尔玛|北京华联|上海华联|三级甲等医院|国家级景点|飞机场&city=" + this.$city + "&output=JSON&offset=20&page=1&extensions=all&citylimit=true";
            C2.a_2 requestBuilder = new C2.a_2(1);
            requestBuilder.h(str);
            requestBuilder.c();
            p2.x build = new p2.x(requestBuilder);
            F_2 responseBody = AMapComposeView.helper.a(build).d().g;
            String string = responseBody != null ? responseBody.m() : null;
            // A missing body leaves recommendedPois as it was.
            if (string != null) {
                AddressSearchViewModel addressSearchViewModel = this.this$0;
                RecommendAddressResult recommendAddressResult = GsonHolder.gson().fromJson(string, RecommendAddressResult.class);
                if (recommendAddressResult.getStatus() == 1) {
                    List<PoiBean> pois = recommendAddressResult.getPois();
                    // Places without a location are kept here, and a null list becomes the
                    // fallback.
                    addressSearchViewModel.recommendedPois.setValue(pois == null ? B_2.a : pois);
                } else {
                    addressSearchViewModel.recommendedPois.setValue(B_2.a);
                }
            }
        } catch (Exception e) {
            // Any failure resets to the fallback and shows a toast with the exception message.
            e.printStackTrace();
            this.this$0.recommendedPois.setValue(B_2.a);
            String str2 = "获取推荐上车点发生异常：" + e.getMessage();
            AddressSearchViewModel addressSearchViewModel2 = this.this$0;
            ToastHelper.show(addressSearchViewModel2.appContext, str2);
        }
        return z1.x.a;
    }
}
