/*
 * Coroutine body that reverse-geocodes a latitude and longitude through the AMap web API. It turns
 * the JSON answer into a LocalAddressBean holding the nearest POI name, a city or district name
 * and a normalized region code. The HTTP call runs synchronously inside invokeSuspend, so it
 * blocks whichever dispatcher runs it and never suspends. Every failure path, from a missing body
 * or field to a caught exception, ends in a null result.
 */
package app.ui;

import com.telletec.driver.data.AddressComponent;
import com.telletec.driver.data.GeocodeResponse;
import com.telletec.driver.data.LocalAddressBean;
import com.telletec.driver.data.PoiBean;
import com.telletec.driver.data.Result;

import java.util.List;
import java.util.Set;

import app.region.GsonHolder;
import app.region.RegionCode;
import kotlin.ResultKt;
import kotlin.Unit;
import network.ManorKt;
import okhttp3.Request;
import okhttp3.ResponseBody;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ReverseGeocoder extends SuspendLambda implements Function2<Object, Object, Object> {

    public final double $lat;
    public final double $lng;

    /**
     * Arity 2 matches the scope and continuation pair that invoke accepts.
     */
    public ReverseGeocoder(double $lat, double $lng, Continuation $completion) {
        super(2, $completion);
        this.$lat = $lat;
        this.$lng = $lng;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each start gets a new instance with the same coordinates, so one lambda can be launched
        // more than once.
        return new ReverseGeocoder($lat, $lng, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ReverseGeocoder) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure; on the first run the result passed
        // in is Unit.
        ResultKt.throwOnFailure($result);
        try {
            // 高德逆地理编码 URL
            final String url =
                    "https://restapi.amap.com/v3/geocode/regeo" +
                            "?output=json" +
                            "&location=" + $lng + "," + $lat +
                            "&key=YOUR_AMAP_KEY" +
                            "&radius=200" +
                            "&extensions=all ";

            // The location parameter lists longitude before latitude.
            Request request = new Request.Builder().url(url).get().build();
            // execute blocks until the response arrives, and an IOException from it lands in the
            // catch below and yields null.
            ResponseBody bodyObj = ManorKt.getManor().newCall(request).execute().body();
            if (bodyObj != null) {

                String body = bodyObj.string();
                if (body != null) {


                    GeocodeResponse resp = GsonHolder.gson().fromJson(body, GeocodeResponse.class);
                    // Only a status of 1 counts as success; any other status falls through to the
                    // null return.
                    if (resp.getStatus() == 1) {
                        Result regeo = resp.getRegeocode();
                        PoiBean firstPoi;
                        String poiName;
                        // poiName is the first POI's name, or null when the regeocode, its POI
                        // list or the first entry is missing.
                        if (regeo != null) {
                            List<PoiBean> pois = regeo.getPois();
                            if (pois != null) {
                                firstPoi = pois.isEmpty() ? null : pois.get(0);
                                if (firstPoi != null) {
                                    poiName = firstPoi.getName();
                                } else {
                                    poiName = null;
                                }
                            } else {
                                poiName = null;
                            }
                        } else {
                            poiName = null;
                        }

                        if (null != resp.getRegeocode()) {
                            Result addrComp = resp.getRegeocode();
                            AddressComponent addrComp1 = addrComp.getAddressComponent();
                            if (addrComp1 != null) {
                                String cityName;
                                String adcode;
                                Set adcode1 = RegionCode.SPECIAL_REGION_CODES;
                                String adcode2 = addrComp1.getAdcode();
                                // A missing adcode is normalized from 0, while a non-numeric one
                                // makes parseInt throw, which is caught and yields null.
                                int districtCode = RegionCode.normalize(adcode2 != null ? Integer.parseInt(adcode2) : 0);
                                String rawCode = addrComp1.getAdcode();
                                if (rawCode != null) {
                                    double rawNumber = Double.parseDouble(rawCode);
                                    // The last two digits of the adcode choose the name: 21 or
                                    // more takes the district, anything less takes the city. For
                                    // example, 123456 gives 56 and the district, while 123405
                                    // gives 5 and the city.
                                    if (rawNumber % 100 >= 21.0) {
                                        cityName = addrComp1.getDistrict();
                                    } else {
                                        cityName = addrComp1.getCity();
                                    }
                                } else {
                                    cityName = null;
                                }

                                // A null city or district becomes an empty string, and
                                // String.valueOf never returns null, so the code is always the
                                // normalized number as text.
                                return new LocalAddressBean(poiName, cityName == null ? "" : cityName, (adcode = String.valueOf(districtCode)) != null ? adcode : "");
                            }
                        }
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Reached on a non-success status, a null body, a missing regeocode or address component,
        // or any caught exception.
        return null;
    }
}
