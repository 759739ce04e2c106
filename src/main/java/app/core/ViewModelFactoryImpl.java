/*
 * The view-model component. It creates eighteen DependencyProviders at construction, each bound to
 * the singleton component, this factory and an index, and getHiltViewModelMap exposes them keyed
 * by view-model class name. Two static helpers wrap cached singleton services in new ApiHolder
 * objects. No assisted view models are declared.
 */
package app.core;

import app.data.ApiHolder;
import app.data.api.AppApiService;
import app.data.api.UserContactService;
import androidx.lifecycle.ViewModel;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * Holds eighteen DependencyProviders indexed 0 to 17. That matches, by count, the eighteen keys in
 * ViewModelComponent.getViewModelKeys, and getHiltViewModelMap pairs each with the same class name.
 */
public final class ViewModelFactoryImpl implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, ViewModelComponent, GeneratedComponent {

    /**
     * Source of the DoubleCheck-cached services that the static helpers read.
     */
    public final SingletonComponent singletonComponent;

    /**
     * A provider's index decides what it builds and also fixes its slot in getHiltViewModelMap;
     * for example provider7 sits under app.login.LoginViewModel.
     */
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

    public ViewModelFactoryImpl(final SingletonComponent singletonComponent, final ServiceComponent activityComponentImpl) {
        this.singletonComponent = singletonComponent;
        // Each provider receives both the singleton component and this factory, so it can read
        // cached services and this factory's state later.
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
     * Returns a new ApiHolder on every call, while the AppApiService inside comes from a
     * DoubleCheck provider and is the same instance each time. The cast throws ClassCastException
     * if that provider yields another type.
     */
    public static ApiHolder newAppApiPresenter(ViewModelFactoryImpl factory) {
        return new ApiHolder((AppApiService) factory.singletonComponent.appApiProvider.get());
    }

    /**
     * Follows the same pattern over the user contact service, which SingletonComponent also
     * caches.
     */
    public static ApiHolder newUserContactPresenter(ViewModelFactoryImpl factory) {
        return new ApiHolder((UserContactService) factory.singletonComponent.userContactProvider.get());
    }

    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // Builds a fresh map per call, keyed by class-name strings that LazyClassKeyMap matches
        // against a requested class's name, so Class lookups work without loading every view
        // model.
        Map entries = new LinkedHashMap(18);
        // Entries run in index order 0 to 17, which is also the order of the names in
        // getViewModelKeys.
        entries.put("address.search.CityListViewModel", provider0);
        entries.put("app.callcar.CallCarViewModel", provider1);
        entries.put("app.callcar.ConfigViewModel", provider2);
        entries.put("app.call.ContactViewModel", provider3);
        entries.put("app.callcar.SelectionHolder", provider4);
        entries.put("app.coupon.UserDataViewModel", provider5);
        entries.put("app.call.CallState", provider6);
        entries.put("app.login.LoginViewModel", provider7);
        entries.put("app.company.HomeViewModel", provider8);
        entries.put("app.call.ProfileViewModel", provider9);
        entries.put("app.user.UserViewModel", provider10);
        entries.put("app.callcar.OrderDetailViewModel", provider11);
        entries.put("app.coupon.OrderListViewModel", provider12);
        entries.put("app.callcar.CouponViewModel", provider13);
        entries.put("app.call.SettingsViewModel", provider14);
        entries.put("app.splash.UserViewModel", provider15);
        entries.put("address.search.SettingsViewModel", provider16);
        entries.put("app.util2.ActivityContext", provider17);
        // The map is new on each call, so a change a caller makes to it affects no later call.
        return LazyClassKeyMap.of(entries);
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // Empty, so no view model here is built through an assisted factory.
        return Collections.emptyMap();
    }
}
