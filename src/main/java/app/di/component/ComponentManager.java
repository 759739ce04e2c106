/*
 * Lazily builds the activity's component. The first call fetches the retained ServiceComponent
 * through a ViewModelProvider and wraps it with its singleton component, and later calls return
 * that same object.
 */
package app.di.component;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.core.ServiceComponent;
import app.core.ViewModelComponent;

/**
 * Builds an activity's component once, over the retained component its ViewModelHolderStore
 * keeps across configuration changes.
 */
public final class ComponentManager {
    public final ActivityRefs refs;
    private Object component;

    public ComponentManager(ComponentActivity activity) {
        this.refs = new ActivityRefs(activity);
    }

    /**
     * Synchronized, so two threads calling at once cannot build two components for one activity.
     */
    public synchronized Object component() {
        if (component == null) {
            ServiceComponent retained = new ViewModelProvider(refs.owner, new ViewModelFactoryHolder(refs.context)).get(ViewModelHolderStore.class).component;
            component = new ViewModelComponent(retained.singletonComponent, retained);
        }
        return component;
    }
}
