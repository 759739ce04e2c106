/*
 * Requests address input tips for a keyword near a longitude/latitude pair in a city, and writes
 * them into the view model's errorMessage state as a list of PoiBean. The four strings and the
 * view model are captured at construction. create copies them into a fresh instance bound to a new
 * continuation, and invoke then runs that copy. The HTTP call is a blocking execute inside
 * invokeSuspend, so the block never suspends and the dispatching thread carries the network wait.
 * Any failure clears the state and shows a toast.
 */
package address.search;

import java.util.Collections;

import app.region.GsonHolder;

import network.ManorKt;

import androidx.compose.runtime.MutableState;

import com.telletec.driver.data.InputAddressTipsResult;
import com.telletec.driver.data.PoiBean;

import java.net.URLEncoder;
import java.util.ArrayList;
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

public final class FetchInputTipsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $city;
    public final String $keyword;
    public final String $latitude;
    public final String $longitude;
    /**
     * View model whose errorMessage state receives the filtered tips and whose appContext is used
     * for the failure toast.
     */
    public final SettingsViewModel this$0;

    public FetchInputTipsAction(String str, String str2, String str3, String str4, SettingsViewModel addressSearchViewModel, Continuation continuation) {
        super(2, continuation);
        this.$longitude = str;
        this.$latitude = str2;
        this.$city = str3;
        this.$keyword = str4;
        this.this$0 = addressSearchViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each invocation gets its own instance with the same captured arguments, so this object
        // acts as a reusable template.
        return new FetchInputTipsAction(this.$longitude, this.$latitude, this.$city, this.$keyword, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchInputTipsAction) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failure; with no suspension points this is the only
        // entry into the body.
        ResultKt.throwOnFailure(obj);
        try {
            Request.Builder requestBuilder = new Request.Builder();
            // Longitude comes before latitude in location. Only the keyword is URL-encoded as
            // UTF-8, and String.valueOf turns a null keyword into the text null. offset=20 with
            // page=1 asks for the first page of twenty.
            requestBuilder.url("https://restapi.amap.com/v3/assistant/inputtips?key=YOUR_AMAP_KEY&location=" + this.$longitude + "," + this.$latitude + "&city=" + this.$city + "&output=JSON&offset=20&page=1&extensions=all&keywords=" + URLEncoder.encode(String.valueOf(this.$keyword), "UTF-8"));
            requestBuilder.get();
            Request build = requestBuilder.build();
            ResponseBody responseBody = ManorKt.getManor().newCall(build).execute().body();
            // A missing body leaves string null, and nothing is then published, so the state keeps
            // its previous list.
            String string = responseBody != null ? responseBody.string() : null;
            if (string != null) {
                InputAddressTipsResult inputAddressTipsResult = GsonHolder.gson().fromJson(string, InputAddressTipsResult.class);
                // Any status other than 1 publishes an empty list instead of leaving older tips on
                // screen.
                if (inputAddressTipsResult.getStatus() == 1) {
                    MutableState mutableState = this.this$0.errorMessage;
                    List<PoiBean> tips = inputAddressTipsResult.getTips();
                    Object value;
                    if (tips != null) {
                        // only tips that carry a location are kept
                        ArrayList arrayList = new ArrayList();
                        // For three tips where the second has a null location, the published list
                        // holds the first and third in their original order.
                        for (Object obj2 : tips) {
                            if (((PoiBean) obj2).getLocation() != null) {
                                arrayList.add(obj2);
                            }
                        }
                        value = arrayList;
                    } else {
                        // A response without a tips array still publishes an empty list, so
                        // observers never receive null.
                        value = Collections.emptyList();
                    }
                    mutableState.setValue(value);
                } else {
                    this.this$0.errorMessage.setValue(Collections.emptyList());
                }
            }
        } catch (Exception e) {
            // Network, encoding and parse failures all end here, including an empty body, for
            // which fromJson returns null and getStatus then throws; the state is cleared before
            // the toast text is built from the exception message.
            e.printStackTrace();
            this.this$0.errorMessage.setValue(Collections.emptyList());
            String str2 = "获取输入提示点发生异常：" + e.getMessage();
            SettingsViewModel addressSearchViewModel = this.this$0;
            ToastHelper.show(addressSearchViewModel.appContext, str2);
        }
        // Unit is returned whether or not the request worked; outcomes are reported only through
        // state and toast.
        return Unit.INSTANCE;
    }
}
