/*
 * Builds the ViewModelHolderStore that a ViewModelProvider asks for. create ignores the requested
 * class and wraps the application's generated singleton component in a new ServiceComponent, which
 * the returned store holds.
 */
package app.di.component;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.core.ServiceComponent;
import app.core.SingletonComponent;
import dagger.hilt.internal.GeneratedComponentManager;

/** Makes the ViewModelHolderStore: a retained component under the application's singleton one. */
public final class ViewModelFactoryHolder implements ViewModelProvider.Factory {
    private final Context context;

    public ViewModelFactoryHolder(Context context) {
        this.context = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The application context must be a GeneratedComponentManager whose component is a
        // SingletonComponent, or a cast throws ClassCastException.
        Object singleton = ((GeneratedComponentManager<?>) context.getApplicationContext()).generatedComponent();
        return (T) new ViewModelHolderStore(new ServiceComponent((SingletonComponent) singleton));
    }
}
