package app.core;

import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ServiceComponent implements GeneratedComponent {

    public final Provider factoryProvider;
    public final SingletonComponent singletonComponent;
    public final ServiceComponent selfReference;

    /**
     * FactoryProvider returns a new retained lifecycle on every get(), so any sharing comes only from the
     * Providers.cached wrapper.
     */
    public ServiceComponent(final SingletonComponent singletonComponent) {
        this.selfReference = this;
        this.singletonComponent = singletonComponent;
        this.factoryProvider = DoubleCheck.provider(new FactoryProvider());
    }
}
