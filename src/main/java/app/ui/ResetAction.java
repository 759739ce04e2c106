/*
 * Resets the schedule search and re-runs the shift query. Both branches replace the
 * CallCarForScheduleState in configViewModel.lazyCache with a copy through a compare-and-set retry
 * loop, clear the keyword, then call submitShiftQuery. They differ only in the fifth copy
 * argument: 0 for kind 0 and 1 for every other kind.
 */
package app.ui;

import app.callcar.CallCarForScheduleState;
import app.callcar.ConfigViewModel;
import app.company.HomeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ResetAction implements Function0 {
    public final int kind;
    /**
     * Despite its name, this holds the ConfigViewModel whose lazyCache and keyword are changed.
     */
    public final ConfigViewModel state;
    public final HomeViewModel viewModel;

    public ResetAction(ConfigViewModel state, HomeViewModel viewModel, int kind) {
        this.kind = kind;
        this.state = state;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                Object object3;
                ConfigViewModel configViewModel = this.state;
                MutableStateFlow stateFlow;
                do {
                    stateFlow = configViewModel.lazyCache;
                } while (!stateFlow.compareAndSet(object3 = stateFlow.getValue(), CallCarForScheduleState.copy$default((CallCarForScheduleState)object3, null, null, null, null, 1, 0, false, false, null, null, null, null, null, null, null, null, null, null, null, null, 2097135)));
                // The keyword is cleared after the state update and before submitShiftQuery runs.
                configViewModel.keyword.setValue("");
                HomeViewModel homeViewModel = this.viewModel;
                ImmediatelyCallCarForScheduleModeUiKt.submitShiftQuery(configViewModel, homeViewModel);
                return Unit.INSTANCE;
            }
            case 0: {
                Object object2;
                ConfigViewModel configViewModel = this.state;
                MutableStateFlow stateFlow;
                do {
                    stateFlow = configViewModel.lazyCache;
                } while (!stateFlow.compareAndSet(object2 = stateFlow.getValue(), CallCarForScheduleState.copy$default((CallCarForScheduleState)object2, null, null, null, null, 0, 0, false, false, null, null, null, null, null, null, null, null, null, null, null, null, 2097135)));
                configViewModel.keyword.setValue("");
                HomeViewModel homeViewModel = this.viewModel;
                ImmediatelyCallCarForScheduleModeUiKt.submitShiftQuery(configViewModel, homeViewModel);
                return Unit.INSTANCE;
            }
        }
    }
}
