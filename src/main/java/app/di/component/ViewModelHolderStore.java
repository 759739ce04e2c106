package app.di.component;

import androidx.lifecycle.ViewModel;

import app.core.ServiceComponent;

/** Outlives configuration changes, and with it the retained component and the holder. */
public final class ViewModelHolderStore extends ViewModel {
    public final ServiceComponent component;
    public final ViewModelHolder viewModelHolder = new ViewModelHolder();

    ViewModelHolderStore(ServiceComponent component) {
        this.component = component;
    }
}
