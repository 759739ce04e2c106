/*
 * Maps Lifecycle.Event ordinals to switch labels: ON_RESUME maps to 1 and every other event to 0.
 */
package app.ui;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventSwitchMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] eventMap = new int[Lifecycle.Event.values().length];
        try {
            // If the runtime enum lacks ON_RESUME, the NoSuchFieldError is swallowed and the table
            // stays all zeros.
            eventMap[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = eventMap;
    }
}
