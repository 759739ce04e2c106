package app.core;

import app.data.ApiHolder;
import app.di.GeneratedComponent;
import app.di.component.ComponentHolder;
import app.di.internal.Provider;
import app.di.internal.Providers;

public final class SingletonComponent implements ComponentEntryPoint, ComponentHolder, GeneratedComponent {

    public final ApiHolder appModule;

    public final Provider cacheProvider;
    public final Provider networkProvider;
    public final Provider appApiProvider;
    public final Provider dataStoreProvider;
    public final Provider userContactProvider;
    public final Provider preferenceProvider;
    public final Provider sessionProvider;
    public final SingletonComponent selfReference;

    /**
     * This escapes to each ServiceProvider before every field is set. A provider must not read
     * sibling providers during construction.
     */
    public SingletonComponent(final ApiHolder appModule) {
        this.selfReference = this;
        this.appModule = appModule;
        // The int picks what each ServiceProvider builds; for example, appApiProvider uses 0. Keep
        // field names matched to these indices, not to line order.
        this.cacheProvider = Providers.cached(new ServiceProvider(this, 2));
        this.networkProvider = Providers.cached(new ServiceProvider(this, 1));
        this.appApiProvider = Providers.cached(new ServiceProvider(this, 0));
        this.dataStoreProvider = Providers.cached(new ServiceProvider(this, 4));
        this.userContactProvider = Providers.cached(new ServiceProvider(this, 3));
        this.preferenceProvider = Providers.cached(new ServiceProvider(this, 5));
        this.sessionProvider = Providers.cached(new ServiceProvider(this, 6));
    }

}
