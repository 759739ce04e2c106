/*
 * Confirm callback for a ProfileViewModel dialog. Every kind first hides the DialogState and calls
 * LoginDialogKt.logout with the stored Context, then changes the back stack. Kind 0 pops the top
 * entry, and any other kind replaces the whole stack with Home.
 */
package app.ui.contact;

import android.content.Context;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.call.ProfileViewModel;
import app.common.TransitionType;
import app.nav.NavigationState;
import app.ui.compose.DialogState;
import app.ui.dialog.LoginDialogKt;
import com.telletec.driver.route.navigation3.Home;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConfirmHandler implements Function1 {
    public final int kind;
    public final DialogState host;
    public final ProfileViewModel state;
    public final Context context;

    public ConfirmHandler(DialogState dialogState, ProfileViewModel profileViewModel, Context context, int kind) {
        this.kind = kind;
        this.host = dialogState;
        this.state = profileViewModel;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                final DialogState dialogState = this.host;
                final ProfileViewModel profileViewModel = this.state;
                ((Boolean) obj).booleanValue();
                // The dialog is hidden before logout runs, so it is closed even if logout throws.
                dialogState.setVisible(false);
                LoginDialogKt.logout(profileViewModel, this.context);
                TransitionType transitionType = TransitionType.SLIDE;
                SnapshotStateList backStack = NavigationState.backStack;
                // With one entry or a null stack nothing is popped, so the current screen stays
                // after logout; with three entries, index 2 is removed.
                if (backStack != null && backStack.size() > 1) {
                    NavigationState.pendingTransition = transitionType;
                    backStack.remove(backStack.size() - 1);
                }
                break;
            default:
                final DialogState dialogState2 = this.host;
                final ProfileViewModel profileViewModel2 = this.state;
                ((Boolean) obj).booleanValue();
                // Same hide-then-logout order as kind 0; only the navigation that follows differs.
                dialogState2.setVisible(false);
                LoginDialogKt.logout(profileViewModel2, this.context);
                final Home routeD = Home.INSTANCE;
                final TransitionType transitionType2 = TransitionType.SLIDE;
                SnapshotStateList backStack2 = NavigationState.backStack;
                // Clearing before adding leaves Home as the only entry. This branch sets
                // transition, not pendingTransition.
                if (backStack2 != null) {
                    NavigationState.setTransition(transitionType2);
                    backStack2.clear();
                    backStack2.add(routeD);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
