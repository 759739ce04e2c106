package app.ui.contact;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.call.ProfileViewModel;
import app.common.CityGuideline;
import app.common.Device;
import app.common.Device2;
import app.common.TransitionType;
import app.func.NodeFactory;
import app.lang.Unit;
import app.nav.NavigationState;

public final class CityCheckAction implements NodeFactory {
    public final int kind;
    public final ProfileViewModel state;

    public CityCheckAction(ProfileViewModel profileViewModel, int kind) {
        this.kind = kind;
        this.state = profileViewModel;
    }

    @Override
    public final Object invoke() {
        // hasBindNumber is set by SearchStateCoroutine, which makes it true when the account value
        // is null or empty. Kinds 0 and 3 and the default then set isOnline true. Otherwise each
        // pushes its own screen: Device, Device2 or CityGuideline.
        switch (kind) {
            case 0:
                ProfileViewModel profileViewModel = this.state;
                if (((Boolean) profileViewModel.hasBindNumber.getValue()).booleanValue()) {
                    profileViewModel.isOnline.setValue(Boolean.TRUE);
                } else {
                    final Device device = Device.instance;
                    // The transition is set even when backStack is null and nothing is pushed.
                    NavigationState.transition = TransitionType.SLIDE;
                    SnapshotStateList backStack = NavigationState.backStack;
                    if (backStack != null) {
                        backStack.add(device);
                    }
                }
                break;
            // Kind 1 only turns isOnline off.
            case 1:
                this.state.isOnline.setValue(Boolean.FALSE);
                break;
            // Kind 2 sets isOnline only when hasBindNumber is true. It never navigates.
            case 2:
                ProfileViewModel profileViewModel2 = this.state;
                if (((Boolean) profileViewModel2.hasBindNumber.getValue()).booleanValue()) {
                    profileViewModel2.isOnline.setValue(Boolean.TRUE);
                }
                break;
            case 3:
                ProfileViewModel profileViewModel3 = this.state;
                if (((Boolean) profileViewModel3.hasBindNumber.getValue()).booleanValue()) {
                    profileViewModel3.isOnline.setValue(Boolean.TRUE);
                } else {
                    final Device2 device2 = Device2.instance;
                    NavigationState.transition = TransitionType.SLIDE;
                    SnapshotStateList backStack3 = NavigationState.backStack;
                    if (backStack3 != null) {
                        backStack3.add(device2);
                    }
                }
                break;
            default:
                ProfileViewModel profileViewModel4 = this.state;
                if (((Boolean) profileViewModel4.hasBindNumber.getValue()).booleanValue()) {
                    profileViewModel4.isOnline.setValue(Boolean.TRUE);
                } else {
                    final CityGuideline cityGuideline = CityGuideline.instance;
                    NavigationState.transition = TransitionType.SLIDE;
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
