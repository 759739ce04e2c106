package app.core;

import app.di.GeneratedComponent;
import app.di.component.ComponentBuilder;
import app.di.component.ComponentLookup;
import app.di.internal.Provider;
import app.di.internal.Providers;

public final class ServiceComponent implements ComponentBuilder, ComponentLookup, GeneratedComponent {

    public final Provider factoryProvider;
    public final SingletonComponent singletonComponent;
    public final ServiceComponent selfReference;

    /**
     * FactoryProvider returns a new builder on every get(), so any sharing comes only from the
     * Providers.cached wrapper.
     */
    public ServiceComponent(final SingletonComponent singletonComponent) {
        this.selfReference = this;
        this.singletonComponent = singletonComponent;
        this.factoryProvider = Providers.cached(new FactoryProvider());
    }
}
