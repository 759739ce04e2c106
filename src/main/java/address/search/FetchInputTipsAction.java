package address.search;

import A1.B_2;

import app.region.GsonHolder;

import app.ui.AMapComposeView;

import androidx.compose.runtime.MutableState;

import com.telletec.driver.data.InputAddressTipsResult;
import com.telletec.driver.data.PoiBean;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import p2.F_2;

import toast.ToastHelper;

/**
 * Suspend block that queries the input tips endpoint for a keyword near a point and publishes the
 * filtered tips into the view model's state.
 */
public final class FetchInputTipsAction extends F1.i implements N1.e_2 {
    public final String $city;
    public final String $keyword;
    public final String $latitude;
    public final String $longitude;
    public final AddressSearchViewModel this$0;

    public FetchInputTipsAction(String str, String str2, String str3, String str4, AddressSearchViewModel addressSearchViewModel, D1.d continuation) {
        super(2, continuation);
        this.$longitude = str;
        this.$latitude = str2;
        this.$city = str3;
        this.$keyword = str4;
        this.this$0 = addressSearchViewModel;
    }

    @Override
    public final D1.d create(Object obj, D1.d continuation) {
        // Each run gets a fresh instance that carries the same captured arguments.
        return new FetchInputTipsAction(this.$longitude, this.$latitude, this.$city, this.$keyword, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchInputTipsAction) create(obj, (D1.d) obj2)).invokeSuspend(z1.x.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        E1.a_2 coroutineSingletons = E1.a_2.COROUTINE_SUSPENDED;
        A2.h.O(obj);
        try {
            C2.a_2 requestBuilder = new C2.a_2(1);
            // Location is sent as longitude,latitude. Only the keyword is URL-encoded as UTF-8,
            // and a null keyword goes out as the text null. The query asks for the first page of
            // up to 20 tips.
            requestBuilder.h("https://restapi.amap.com/v3/assistant/inputtips?key=YOUR_AMAP_KEY&location=" + this.$longitude + "," + this.$latitude + "&city=" + this.$city + "&output=JSON&offset=20&page=1&extensions=all&keywords=" + URLEncoder.encode(String.valueOf(this.$keyword), "UTF-8"));
            requestBuilder.c();
            p2.x build = new p2.x(requestBuilder);
            F_2 responseBody = AMapComposeView.helper.a(build).d().g;
            String string = responseBody != null ? responseBody.m() : null;
            // A missing body leaves the state untouched, and no fallback is set.
            if (string != null) {
                // Gson returns null for empty input, so getStatus would throw and the catch below
                // would handle it.
                InputAddressTipsResult inputAddressTipsResult = GsonHolder.gson().fromJson(string, InputAddressTipsResult.class);
                // Any status other than 1 replaces the state with the fallback value.
                if (inputAddressTipsResult.getStatus() == 1) {
                    MutableState mutableState = this.this$0.errorMessage;
                    List<PoiBean> tips = inputAddressTipsResult.getTips();
                    Object value;
                    if (tips != null) {
                        // only tips that carry a location are kept
                        ArrayList arrayList = new ArrayList();
                        for (Object obj2 : tips) {
                            if (((PoiBean) obj2).getLocation() != null) {
                                arrayList.add(obj2);
                            }
                        }
                        value = arrayList;
                    } else {
                        value = B_2.a;
                    }
                    mutableState.setValue(value);
                } else {
                    this.this$0.errorMessage.setValue(B_2.a);
                }
            }
        } catch (Exception e) {
            // Any failure, from the network or from parsing, sets the fallback and shows a toast
            // with the exception message appended.
            e.printStackTrace();
            this.this$0.errorMessage.setValue(B_2.a);
            String str2 = "获取输入提示点发生异常：" + e.getMessage();
            AddressSearchViewModel addressSearchViewModel = this.this$0;
            ToastHelper.show(addressSearchViewModel.appContext, str2);
        }
        return z1.x.a;
    }
}
