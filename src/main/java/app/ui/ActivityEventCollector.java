/*
 * Reacts to values emitted from a flow for the home screen, choosing the reaction by kind. Kind 0
 * reads each value as a Boolean and starts location on the activity when it is true. Every other
 * kind logs out through the login dialog helper on any value.
 */
package app.ui;

import androidx.activity.ComponentActivity;

import app.company.HomeViewModel;
import app.ui.dialog.LoginDialogKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ActivityEventCollector implements FlowCollector {

    public final int kind;

    public final ComponentActivity activity;

    public final HomeViewModel viewModel;

    public ActivityEventCollector(HomeViewModel homeViewModel, ComponentActivity componentActivity, int kind) {
        this.kind = kind;
        this.viewModel = homeViewModel;
        this.activity = componentActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // A value that is not a Boolean throws ClassCastException here, and false returns
                // without doing anything.
                if (((Boolean) obj).booleanValue()) {
                    this.viewModel.startLocation(this.activity);

                }
                return Unit.INSTANCE;
            default:
                LoginDialogKt.logout(this.viewModel, this.activity);
                return Unit.INSTANCE;
        }
    }
}
