/*
 * Activity base that lazily builds one ComponentManager per instance and routes default view-model
 * creation through the Hilt activity factory. On create it fetches a ViewModelHolder that outlives
 * the activity and fills its creation extras; onDestroy clears them again. Injection itself runs
 * from the ActivityContextListener registered in the constructor.
 */
package app.core;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.di.component.ActivityRefs;
import app.di.component.ComponentManager;
import app.di.component.ViewModelFactoryHolder;
import app.di.component.ViewModelHolder;
import app.di.component.ViewModelHolderStore;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

import com.telletec.driver.MainActivity;

public abstract class BaseInjectActivity extends ComponentActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that the unlocked first null check in getComponentManager sees a fully published
     * manager.
     */
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set by ActivityContextListener on the first context callback so injection runs at most once.
     */
    public boolean injected = false;
    public ViewModelHolder viewModelHolder;

    public BaseInjectActivity() {
        // The cast requires the instance to be a MainActivity; any other subclass throws
        // ClassCastException while constructing.
        addOnContextAvailableListener(new ActivityContextListener((MainActivity) this, 0));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().component();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt wraps the superclass factory, which it keeps as the delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ComponentManager getComponentManager() {
        // Double-checked locking: threads that find the field set skip the lock, and the second
        // check inside stops two racing threads from each creating a manager.
        if (componentManager == null) {
            Object object = componentLock;
            synchronized (object) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the application is not a GeneratedComponentManager, which leaves viewModelHolder null;
        // onDestroy tolerates that.
        if (getApplication() instanceof GeneratedComponentManager) {
            ActivityRefs refs = getComponentManager().refs;
            ComponentActivity owner = refs.owner;
            ComponentActivity context = refs.context;
            // ViewModelProvider returns the store the owner already holds if there is one, so the
            // holder survives the activity being recreated.
            ViewModelHolder vmHolder = new ViewModelProvider(owner, new ViewModelFactoryHolder(context)).get(ViewModelHolderStore.class).viewModelHolder;
            this.viewModelHolder = vmHolder;
            // Extras are filled only when empty; onDestroy nulls them, so each new activity
            // instance refills them from itself.
            if (vmHolder.extras == null) {
                vmHolder.extras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ViewModelHolder vmHolder = this.viewModelHolder;
        if (vmHolder != null) {
            vmHolder.extras = null;
        }
    }
}
