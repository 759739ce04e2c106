package app.core;

import app.di.internal.Provider;
import app.di.viewmodel.ViewModelFactoryBuilder;

public final class FactoryProvider implements Provider {
    @Override
    public final Object get() {
        // Builds a fresh ViewModelFactoryBuilder on each call and keeps no state.
        return new ViewModelFactoryBuilder();
    }
}
