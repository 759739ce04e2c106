/*
 * Coroutine body that stores a new MainState into HomeViewModel.uiState, copied from the current
 * one with only the field built from $selectedIds replaced. It repeats while uiState.i returns
 * false, rereading the current value on each pass.
 */
package app.ui.dialog;

import java.util.List;

import app.company.HomeViewModel;
import app.company.MainState;
import D1.Continuation;
import E1.CoroutineSingletons;
import F1.SuspendLambda;
import N1.Function2;
import Z1.CoroutineScope;
import z1.Unit;

public final class ListSelectionUpdater extends SuspendLambda implements Function2 {
    public final HomeViewModel $viewModel;
    public final List $selectedIds;

    public ListSelectionUpdater(HomeViewModel $viewModel, List $selectedIds, Continuation $completion) {
        super(2, $completion);
        this.$viewModel = $viewModel;
        this.$selectedIds = $selectedIds;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        // The argument is ignored; the new instance reuses the same view model and id list.
        return new ListSelectionUpdater(this.$viewModel, this.$selectedIds, $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds a fresh instance and runs its body with Unit directly; the result is always Unit.
        ListSelectionUpdater coroutine = (ListSelectionUpdater) this.create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        A2.h.O($result);
        HomeViewModel viewModel = this.$viewModel;
        c2.m0_2 uiState;
        Object prevValue;
        MainState state;
        I2.k comparator;
        // retry until the sorted selection is stored without a concurrent change
        do {
            // Every pass rereads the current value, so the copy is built from the latest MainState
            // rather than the first one seen.
            uiState = viewModel.uiState;
            prevValue = uiState.getValue();
            state = (MainState) prevValue;
            // A new comparator is made on each pass and handed, together with $selectedIds, to
            // A1.w.A0.
            comparator = new I2.k(2);
        } while (!uiState.i(prevValue,
                MainState.copy$default(state, false, null, null, null, null, null, null, A1.w.A0(this.$selectedIds, comparator), null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, 1073741311)));
        return Unit.INSTANCE;
    }
}
