/*
 * Zero-argument action over a ProfileViewModel that branches on kind. The kinds that check
 * loggedOut either set isOnline or push a route onto NavigationState.backStack with a SLIDE
 * transition. Kind 1 only resets isOnline to false.
 */
package app.ui.contact;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.call.ProfileViewModel;
import app.common.TransitionType;
import app.nav.NavigationState;
import com.telletec.driver.route.navigation3.MyCouponList;
import com.telletec.driver.route.navigation3.MyOrderList;
import com.telletec.driver.route.navigation3.Setting;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CityCheckAction implements Function0 {
    /**
     * Picks the branch in invoke: 0, 1, 2 and 3 have their own cases, and every other value falls
     * to the MyCouponList branch.
     */
    public final int kind;
    public final ProfileViewModel state;

    public CityCheckAction(ProfileViewModel profileViewModel, int kind) {
        this.kind = kind;
        this.state = profileViewModel;
    }

    @Override
    public final Object invoke() {
        // loggedOut is set by SearchStateCoroutine, which makes it true when the account value
        // is null or empty. Kinds 0 and 3 and the default then set isOnline true. Otherwise each
        // pushes its own screen: Setting, MyOrderList or MyCouponList.
        switch (kind) {
            case 0:
                ProfileViewModel profileViewModel = this.state;
                if (((Boolean) profileViewModel.loggedOut.getValue()).booleanValue()) {
                    profileViewModel.isOnline.setValue(Boolean.TRUE);
                } else {
                    final Setting device = Setting.INSTANCE;
                    // pendingTransition is set to SLIDE even when backStack turns out null, in
                    // which case nothing is pushed.
                    NavigationState.pendingTransition = TransitionType.SLIDE;
                    SnapshotStateList backStack = NavigationState.backStack;
                    if (backStack != null) {
                        // add appends without looking at the current top, so repeated calls push
                        // another Setting entry each time.
                        backStack.add(device);
                    }
                }
                break;
            case 1:
                // Clears isOnline without checking loggedOut.
                this.state.isOnline.setValue(Boolean.FALSE);
                break;
            // Kind 2 sets isOnline only when loggedOut is true. It never navigates.
            case 2:
                ProfileViewModel profileViewModel2 = this.state;
                if (((Boolean) profileViewModel2.loggedOut.getValue()).booleanValue()) {
                    profileViewModel2.isOnline.setValue(Boolean.TRUE);
                }
                break;
            case 3:
                ProfileViewModel profileViewModel3 = this.state;
                if (((Boolean) profileViewModel3.loggedOut.getValue()).booleanValue()) {
                    profileViewModel3.isOnline.setValue(Boolean.TRUE);
                } else {
                    final MyOrderList device2 = MyOrderList.INSTANCE;
                    NavigationState.pendingTransition = TransitionType.SLIDE;
                    SnapshotStateList backStack3 = NavigationState.backStack;
                    if (backStack3 != null) {
                        // Like the Setting branch, a null stack still leaves pendingTransition set
                        // to SLIDE.
                        backStack3.add(device2);
                    }
                }
                break;
            default:
                ProfileViewModel profileViewModel4 = this.state;
                if (((Boolean) profileViewModel4.loggedOut.getValue()).booleanValue()) {
                    profileViewModel4.isOnline.setValue(Boolean.TRUE);
                } else {
                    final MyCouponList cityGuideline = MyCouponList.INSTANCE;
                    NavigationState.pendingTransition = TransitionType.SLIDE;
                    SnapshotStateList backStack4 = NavigationState.backStack;
                    if (backStack4 != null) {
                        backStack4.add(cityGuideline);
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
