/*
 * Lookup table from a Lifecycle.Event ordinal to 1 for ON_START, 2 for ON_RESUME and 0 for every
 * other event.
 */
package app.ui.contact;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleSwitchMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] ordinals = new int[Lifecycle.Event.values().length];
        // NoSuchFieldError is caught, so the table still loads if the runtime Lifecycle lacks one
        // of these constants.
        try {
            ordinals[Lifecycle.Event.ON_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Lifecycle.Event.ON_RESUME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = ordinals;
    }
}
