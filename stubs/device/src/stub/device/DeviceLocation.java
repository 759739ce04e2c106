// Stand-in for the device's location (a device is not rebuilt): AMap's location client runs under Robolectric but never
// gets a fix, and its classes can't be shadowed (Robolectric can't instrument their obfuscated constructors). This hands
// a fix, as the client does on the main thread, to the listener Home set on its client: the fix of the setting
// -Dstub.location=lat,lng,adcode,city (the start) or one a test gives.
package stub.device;

import android.os.Handler;
import android.os.Looper;
import app.company.HomeViewModel;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import java.lang.reflect.Field;
import java.util.List;

public final class DeviceLocation {
    private DeviceLocation() {
    }

    /** The fix of the setting stub.location, or null without one. */
    public static AMapLocation setting() {
        String setting = System.getProperty("stub.location");
        if (setting == null || setting.isBlank()) return null;
        String[] f = setting.split(",");
        return fix(Double.parseDouble(f[0]), Double.parseDouble(f[1]), f[2], f.length > 3 ? f[3] : null);
    }

    /** A successful fix at the place, with the adcode and city the location service adds. */
    public static AMapLocation fix(double latitude, double longitude, String adCode, String city) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAdCode(adCode);
        if (city != null) fix.setCity(city);
        return fix;
    }

    /**
     * Hands the fix on the main thread to the listeners set on Home's location client (HomeViewModel.startLocation's)
     * once there are some, within 5 s. AMap location 11.1.001 keeps them in its client's manager (field b), list l,
     * which its own thread fills.
     */
    public static void locate(HomeViewModel home, AMapLocation fix) {
        deliver(home, fix, 50, 0);
    }

    @SuppressWarnings("unchecked")
    private static void deliver(HomeViewModel home, AMapLocation fix, int tries, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            try {
                Object client = field(home, "locationClient");
                List<AMapLocationListener> listeners = client == null ? List.of()
                        : List.copyOf((List<AMapLocationListener>) field(field(client, "b"), "l"));
                if (listeners.isEmpty() && tries > 1) deliver(home, fix, tries - 1, 100);
                listeners.forEach(listener -> listener.onLocationChanged(fix));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }, delayMs);
    }

    private static Object field(Object of, String name) throws ReflectiveOperationException {
        Field field = of.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(of);
    }
}
