package app.di.component;

import androidx.lifecycle.viewmodel.CreationExtras;

/** The activity's creation extras, kept between its onCreate and onDestroy. */
public final class ViewModelHolder {
    public CreationExtras extras;
}
