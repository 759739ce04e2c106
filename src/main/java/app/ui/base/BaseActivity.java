/*
 * A base activity that registers an ActivityContextListener when it is constructed. It builds a
 * single ComponentManager lazily under a lock and returns that manager's component through
 * GeneratedComponentManager.
 */
package app.ui.base;

import androidx.activity.ComponentActivity;

import app.core.ActivityContextListener;
import app.di.component.ComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import com.telletec.driver.wxapi.WXPayEntryActivity;

/**
 * The injected base of WXPayEntryActivity, as BaseInjectActivity is of MainActivity.
 */
public abstract class BaseActivity extends ComponentActivity implements GeneratedComponentManager<Object> {

    public boolean injected = false;
    private ComponentManager componentManager;

    public BaseActivity() {
        // Only WXPayEntryActivity can extend this class, because the cast throws
        // ClassCastException during construction for any other subclass.
        addOnContextAvailableListener(new ActivityContextListener((WXPayEntryActivity) this, 1));
    }

    @Override
    public final synchronized Object generatedComponent() {
        // Because the method is synchronized, concurrent first calls share one ComponentManager
        // instead of each building their own.
        if (componentManager == null) {
            componentManager = new ComponentManager(this);
        }
        return componentManager.component();
    }
}
