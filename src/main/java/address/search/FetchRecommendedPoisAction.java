/*
 * Fetches points of interest around a longitude/latitude in a city, limited to a fixed set of
 * place types, and stores them in the view model's recommendedPois state. It follows the same path
 * as the input-tips action: create copies the captured values, and invokeSuspend makes one
 * blocking call with no suspension point. Status 1 publishes the pois, or an empty list if they
 * are absent. Other statuses and any exception publish an empty list, and exceptions also raise a
 * toast.
 */
package address.search;

import java.util.Collections;

import app.region.GsonHolder;

import network.ManorKt;

import com.telletec.driver.data.PoiBean;
import com.telletec.driver.data.RecommendAddressResult;

import java.util.List;

import okhttp3.Request;
import okhttp3.ResponseBody;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.util2.ToastHelper;

public final class FetchRecommendedPoisAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $city;
    public final String $latitude;
    public final String $longitude;
    public final SettingsViewModel this$0;

    public FetchRecommendedPoisAction(String str, String str2, String str3, SettingsViewModel addressSearchViewModel, Continuation continuation) {
        super(2, continuation);
        this.$longitude = str;
        this.$latitude = str2;
        this.$city = str3;
        this.this$0 = addressSearchViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchRecommendedPoisAction(this.$longitude, this.$latitude, this.$city, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchRecommendedPoisAction) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            // The type list is joined with | and is not URL-encoded. citylimit=true keeps results
            // inside city, and offset=20 with page=1 requests the first page of twenty.
            String str = "https://restapi.amap.com/v3/place/around?key=YOUR_AMAP_KEY&location=" + this.$longitude + "," + this.$latitude + "&types=商场|购物中心|家乐福|沃尔玛|北京华联|上海华联|三级甲等医院|国家级景点|飞机场&city=" + this.$city + "&output=JSON&offset=20&page=1&extensions=all&citylimit=true";
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(str);
            requestBuilder.get();
            Request build = requestBuilder.build();
            ResponseBody responseBody = ManorKt.getManor().newCall(build).execute().body();
            // A null body skips every update, leaving recommendedPois as it was.
            String string = responseBody != null ? responseBody.string() : null;
            if (string != null) {
                SettingsViewModel addressSearchViewModel = this.this$0;
                RecommendAddressResult recommendAddressResult = GsonHolder.gson().fromJson(string, RecommendAddressResult.class);
                if (recommendAddressResult.getStatus() == 1) {
                    List<PoiBean> pois = recommendAddressResult.getPois();
                    // Unlike input tips, these pois are not filtered by location; a null list is
                    // replaced by an empty one.
                    addressSearchViewModel.recommendedPois.setValue(pois == null ? Collections.emptyList() : pois);
                } else {
                    addressSearchViewModel.recommendedPois.setValue(Collections.emptyList());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Cleared before the toast, so the UI does not keep stale recommendations after a
            // failed request.
            this.this$0.recommendedPois.setValue(Collections.emptyList());
            String str2 = "获取推荐上车点发生异常：" + e.getMessage();
            SettingsViewModel addressSearchViewModel2 = this.this$0;
            ToastHelper.show(addressSearchViewModel2.appContext, str2);
        }
        return Unit.INSTANCE;
    }
}
