package app.core;

import app.collection.KeyMapBuilder;
import app.di.GeneratedComponent;
import app.di.internal.ViewModelKeyMap;
import app.di.viewmodel.ViewModelComponentBuilder;
import app.di.viewmodel.ViewModelKeysHolder;
import app.ui.base.ActivityInjector;

import java.util.Collections;
import java.util.Map;

/**
 * Reports which keys are enabled. It stores both parent components, but getViewModelKeys reads
 * neither.
 */
public final class ViewModelComponent implements InjectedComponent, ActivityInjector, ViewModelComponentBuilder, ViewModelKeysHolder, GeneratedComponent {

    public final SingletonComponent singletonComponent;

    public final ServiceComponent activityComponent;

    public ViewModelComponent(final SingletonComponent singletonComponent, final ServiceComponent activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityComponent = activityComponent;
    }

    public final ViewModelKeyMap getViewModelKeys() {
        KeyMapBuilder builder = new KeyMapBuilder();
        Boolean enabled = Boolean.TRUE;
        Map entries = builder.entries;
        // Every key maps to TRUE and is used exactly as written. Putting the same key twice would
        // only overwrite it.
        entries.put("h1.d", enabled);
        entries.put("g1.h", enabled);
        entries.put("g1.q", enabled);
        entries.put("k1.d", enabled);
        entries.put("g1.t", enabled);
        entries.put("l1.f", enabled);
        entries.put("k1.e", enabled);
        entries.put("i1.n", enabled);
        entries.put("j1.s", enabled);
        entries.put("k1.g", enabled);
        entries.put("m1.b", enabled);
        entries.put("g1.z", enabled);
        entries.put("l1.i", enabled);
        entries.put("g1.D", enabled);
        entries.put("k1.i", enabled);
        entries.put("e1.i", enabled);
        entries.put("h1.i", enabled);
        entries.put("f1.a", enabled);
        // With eighteen entries the empty branch is never taken. The result is a read-only view of
        // a map that no other code holds.
        Map keys = entries.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(entries);
        return new ViewModelKeyMap(keys);
    }
}
