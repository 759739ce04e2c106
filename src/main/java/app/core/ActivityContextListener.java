/*
 * Runs injection once per activity when that activity's context becomes available. contextType
 * picks which activity class the stored activity is cast to and which component type is checked.
 */
package app.core;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

import app.ui.base.ActivityInjector;
import app.ui.base.BaseActivity;

import com.telletec.driver.MainActivity;
import com.telletec.driver.wxapi.WXPayEntryActivity;

public final class ActivityContextListener implements OnContextAvailableListener {

    public final ComponentActivity activity;

    public final int contextType;

    public ActivityContextListener(final ComponentActivity activity, final int componentType) {
        this.contextType = componentType;
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context it) {
        // 0 expects a MainActivity and any other value a WXPayEntryActivity; a mismatched activity
        // throws ClassCastException.
        switch (contextType) {
            case 0: {
                BaseInjectActivity activity = (MainActivity) this.activity;
                // The injected flag turns repeat callbacks into no-ops.
                if (!activity.injected) {
                    // Fetching the component makes BaseInjectActivity create its ComponentManager
                    // on demand, and the cast fails unless the component is an InjectedComponent.
                    activity.injected = true;
                    ((InjectedComponent) activity.generatedComponent()).getClass();
                }
                return;
            }
            default: {
                BaseActivity baseActivity = (WXPayEntryActivity) this.activity;
                if (!baseActivity.injected) {
                    baseActivity.injected = true;
                    ((ActivityInjector) baseActivity.generatedComponent()).getClass();
                }
                return;
            }
        }
    }
}
