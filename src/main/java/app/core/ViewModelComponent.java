/*
 * Serves Hilt's view-model lookup for an activity. getViewModelKeys names the classes that may be
 * built, and getViewModelComponentBuilder yields a builder whose build makes a
 * ViewModelFactoryImpl over the stored parents. getHiltInternalFactoryFactory packs both into
 * Hilt's internal factory factory. Every call builds fresh objects, and nothing is cached between
 * calls.
 */
package app.core;

import androidx.lifecycle.SavedStateHandle;

import app.ui.base.ActivityInjector;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The activity component: reports which view-model classes it builds and hands out the builder of
 * the view-model component that builds them. It stores both parent components, but
 * getViewModelKeys reads neither.
 */
public final class ViewModelComponent implements InjectedComponent, ActivityInjector, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent {

    /**
     * Handed to each ViewModelFactoryImpl, whose providers draw cached services from it.
     */
    public final SingletonComponent singletonComponent;

    /**
     * Passed on to ViewModelFactoryImpl on every build.
     */
    public final ServiceComponent activityComponent;

    public ViewModelComponent(final SingletonComponent singletonComponent, final ServiceComponent activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public final Map<Class<?>, Boolean> getViewModelKeys() {
        Boolean enabled = Boolean.TRUE;
        // Keys are class-name strings, not Class objects, so LazyClassKeyMap matches a lookup
        // against the requested class's name and no view-model class has to be loaded here.
        Map<String, Boolean> entries = new LinkedHashMap<>(18);
        // Every key maps to TRUE; the keys are the class names of the view models
        // ViewModelFactoryImpl builds, in its provider order.
        entries.put("address.search.CityListViewModel", enabled);
        entries.put("app.callcar.CallCarViewModel", enabled);
        entries.put("app.callcar.ConfigViewModel", enabled);
        entries.put("app.call.ContactViewModel", enabled);
        entries.put("app.callcar.SelectionHolder", enabled);
        entries.put("app.coupon.UserDataViewModel", enabled);
        entries.put("app.call.CallState", enabled);
        entries.put("app.login.LoginViewModel", enabled);
        entries.put("app.company.HomeViewModel", enabled);
        entries.put("app.call.ProfileViewModel", enabled);
        entries.put("app.user.UserViewModel", enabled);
        entries.put("app.callcar.OrderDetailViewModel", enabled);
        entries.put("app.coupon.OrderListViewModel", enabled);
        entries.put("app.callcar.CouponViewModel", enabled);
        entries.put("app.call.SettingsViewModel", enabled);
        entries.put("app.splash.UserViewModel", enabled);
        entries.put("address.search.SettingsViewModel", enabled);
        entries.put("app.util2.ActivityContext", enabled);
        // The result is a read-only view of a map that no other code holds.
        return LazyClassKeyMap.of(Collections.unmodifiableMap(entries));
    }

    @Override
    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelComponentBuilder() {
            @Override
            public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                // The saved-state handle is neither stored nor passed on, so build depends only on
                // the two parent components.
                return this;
            }

            @Override
            public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
                // The lifecycle is handled the same way: it is accepted, dropped, and this is
                // returned for chaining.
                return this;
            }

            @Override
            public dagger.hilt.android.components.ViewModelComponent build() {
                // Each build makes a new ViewModelFactoryImpl, so all eighteen providers are
                // created again per view-model component.
                return new ViewModelFactoryImpl(singletonComponent, activityComponent);
            }
        };
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Pairs a fresh key map with a fresh builder. The names here and the provider-map names in
        // ViewModelFactoryImpl are the same eighteen strings, so a class added to one list belongs
        // in the other.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
    }
}
