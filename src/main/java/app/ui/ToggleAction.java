/*
 * Applies an enabled or disabled flag to the HomeViewModel. For kind 1, true passes an
 * EnableCoroutine with the view model scope to Z1.z.t and sets the flag to true. False passes a
 * DisableCoroutine the same way and pops the top back-stack entry with a slide transition. Any
 * other kind only calls setEnabled with the given value.
 */
package app.ui;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.lifecycle.ViewModelKt;

import app.common.ListUtils;
import app.common.TransitionType;
import app.company.HomeViewModel;
import app.nav.NavigationState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleAction implements Function0 {
    public final boolean enabled;
    public final int kind;
    public final HomeViewModel viewModel;

    public ToggleAction(int n, boolean bl, HomeViewModel homeViewModel) {
        this.kind = n;
        this.enabled = bl;
        this.viewModel = homeViewModel;
    }

    @Override
    public final Object invoke() {
        int n = this.kind;
        boolean bl = this.enabled;
        HomeViewModel homeViewModel = this.viewModel;
        if (n == 1) {
            if (bl) {
                Z1.z.t(ViewModelKt.getViewModelScope(homeViewModel), null, null, new EnableCoroutine(homeViewModel, null), 3);
                // Only the enable path calls setEnabled; the disable path leaves the flag for
                // other code to change.
                ViewModelActions.setEnabled(homeViewModel, true);
            } else {
                Z1.z.t(ViewModelKt.getViewModelScope(homeViewModel), null, null, new DisableCoroutine(homeViewModel, null), 3);
                TransitionType transitionType = TransitionType.SLIDE;
                SnapshotStateList backStack = NavigationState.backStack;
                // Pop the top entry only when something remains underneath it.
                if (backStack != null && backStack.size() > 1) {
                    // The transition is recorded just before the removal. With one entry or none,
                    // neither the transition nor the pop happens.
                    NavigationState.pendingTransition = transitionType;
                    backStack.remove(ListUtils.lastIndex(backStack));
                }
            }
        } else {
            // Kinds other than 1 touch neither coroutines nor navigation.
            ViewModelActions.setEnabled(homeViewModel, bl);
        }
        return Unit.INSTANCE;
    }
}
