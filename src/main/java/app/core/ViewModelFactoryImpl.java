package app.core;

import app.data.ApiHolder;
import app.data.api.AppApiService;
import app.data.api.UserContactService;
import app.di.GeneratedComponent;
import app.di.viewmodel.ViewModelFactoryContract;

/**
 * Holds eighteen DependencyProviders indexed 0 to 17. That matches, by count, the eighteen keys in
 * ViewModelComponent.getViewModelKeys.
 */
public final class ViewModelFactoryImpl implements ViewModelFactoryContract, GeneratedComponent {

    public final SingletonComponent singletonComponent;

    public final DependencyProvider provider0;
    public final DependencyProvider provider1;
    public final DependencyProvider provider2;
    public final DependencyProvider provider3;
    public final DependencyProvider provider4;
    public final DependencyProvider provider5;
    public final DependencyProvider provider6;
    public final DependencyProvider provider7;
    public final DependencyProvider provider8;
    public final DependencyProvider provider9;
    public final DependencyProvider provider10;
    public final DependencyProvider provider11;
    public final DependencyProvider provider12;
    public final DependencyProvider provider13;
    public final DependencyProvider provider14;
    public final DependencyProvider provider15;
    public final DependencyProvider provider16;
    public final DependencyProvider provider17;

    /**
     * Each provider receives this before the constructor finishes. Providers must not call back
     * into the factory until construction returns.
     */
    public ViewModelFactoryImpl(final SingletonComponent singletonComponent, final ServiceComponent activityComponentImpl) {
        this.singletonComponent = singletonComponent;
        // Indices must stay unique from 0 to 17, one per field.
        this.provider0 = new DependencyProvider(singletonComponent, this, 0);
        this.provider1 = new DependencyProvider(singletonComponent, this, 1);
        this.provider2 = new DependencyProvider(singletonComponent, this, 2);
        this.provider3 = new DependencyProvider(singletonComponent, this, 3);
        this.provider4 = new DependencyProvider(singletonComponent, this, 4);
        this.provider5 = new DependencyProvider(singletonComponent, this, 5);
        this.provider6 = new DependencyProvider(singletonComponent, this, 6);
        this.provider7 = new DependencyProvider(singletonComponent, this, 7);
        this.provider8 = new DependencyProvider(singletonComponent, this, 8);
        this.provider9 = new DependencyProvider(singletonComponent, this, 9);
        this.provider10 = new DependencyProvider(singletonComponent, this, 10);
        this.provider11 = new DependencyProvider(singletonComponent, this, 11);
        this.provider12 = new DependencyProvider(singletonComponent, this, 12);
        this.provider13 = new DependencyProvider(singletonComponent, this, 13);
        this.provider14 = new DependencyProvider(singletonComponent, this, 14);
        this.provider15 = new DependencyProvider(singletonComponent, this, 15);
        this.provider16 = new DependencyProvider(singletonComponent, this, 16);
        this.provider17 = new DependencyProvider(singletonComponent, this, 17);
    }

    /**
     * Reads appApiProvider on every call. The cast throws ClassCastException if the provider
     * yields anything but an AppApiService.
     */
    public static ApiHolder newAppApiPresenter(ViewModelFactoryImpl factory) {
        return new ApiHolder((AppApiService) factory.singletonComponent.appApiProvider.get());
    }

    /**
     * Mirrors newAppApiPresenter but wraps the UserContactService, so ApiHolder accepts either
     * service type.
     */
    public static ApiHolder newUserContactPresenter(ViewModelFactoryImpl factory) {
        return new ApiHolder((UserContactService) factory.singletonComponent.userContactProvider.get());
    }

}
