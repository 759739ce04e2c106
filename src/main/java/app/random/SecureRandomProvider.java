/*
 * Picks one process-wide RandomProvider at class load from the device SDK level; instances hold no
 * state.
 */
package app.random;

import app.random.system.SystemRandom;
import app.util.device.DeviceInfo;

public abstract class SecureRandomProvider {
    public static final RandomProvider randomSource;

    static {
        Integer sdkInt = DeviceInfo.sdkInt;
        // A known level below 34 picks ThreadRandom; 34 and up, or a null level, picks
        // SystemRandom.
        randomSource = (sdkInt != null && sdkInt.intValue() < 34) ?
            new ThreadRandom() :
            new SystemRandom();
    }

    public SecureRandomProvider() {}

    /**
     * The int argument is ignored.
     */
    public SecureRandomProvider(int variant) {}
}
