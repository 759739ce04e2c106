package app.core;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.Provider;

public final class FactoryProvider implements Provider {
    @Override
    public final Object get() {
        // Builds a fresh retained lifecycle on each call and keeps no state.
        return new RetainedLifecycleImpl();
    }
}
