package app.di.component;

import androidx.activity.ComponentActivity;

/** The activity whose view-model store keeps the retained component, and its context. */
public final class ActivityRefs {
    public final ComponentActivity owner;
    public final ComponentActivity context;

    ActivityRefs(ComponentActivity activity) {
        this.owner = activity;
        this.context = activity;
    }
}
