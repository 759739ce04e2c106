/*
 * Holds the device's Android SDK level as a boxed Integer, read at class load.
 */
package app.util.device;

import android.os.Build;

public abstract class DeviceInfo {
    public static final Integer sdkInt = Build.VERSION.SDK_INT;
}
