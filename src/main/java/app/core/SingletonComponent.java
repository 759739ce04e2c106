/*
 * Application-wide component holding seven lazily created singletons. Each is a ServiceProvider
 * bound to this component and an index, wrapped in DoubleCheck so that the first get builds the
 * object and later gets return that same object. ViewModelFactoryImpl reads the app API and user
 * contact providers.
 */
package app.core;

import app.data.ApiHolder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class SingletonComponent implements ComponentEntryPoint, GeneratedComponent {

    public final ApiHolder appModule;

    public final Provider cacheProvider;
    public final Provider networkProvider;
    public final Provider appApiProvider;
    public final Provider dataStoreProvider;
    public final Provider userContactProvider;
    public final Provider configRepository;
    public final Provider phpRepository;
    public final SingletonComponent selfReference;

    public SingletonComponent(final ApiHolder appModule) {
        this.selfReference = this;
        this.appModule = appModule;
        // DoubleCheck defers get to first use, so the providers may receive this before every
        // field is assigned. The index alone decides what ServiceProvider builds; the field names
        // do not.
        this.cacheProvider = DoubleCheck.provider(new ServiceProvider(this, 2));
        this.networkProvider = DoubleCheck.provider(new ServiceProvider(this, 1));
        this.appApiProvider = DoubleCheck.provider(new ServiceProvider(this, 0));
        this.dataStoreProvider = DoubleCheck.provider(new ServiceProvider(this, 4));
        this.userContactProvider = DoubleCheck.provider(new ServiceProvider(this, 3));
        this.configRepository = DoubleCheck.provider(new ServiceProvider(this, 5));
        this.phpRepository = DoubleCheck.provider(new ServiceProvider(this, 6));
    }

}
