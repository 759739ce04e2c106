/*
 * Home-screen button actions, selected by kind, that either push a destination onto the shared
 * navigation back stack or flip flags on the home view model. Kinds 0, 1, 2 and 5 first require a
 * configured city code; when it is absent they only show the loading indicator instead of
 * navigating. Kind 3 hides the dialog and records its show time, kind 4 hides loading, kind 6 sets
 * the session flag, and kind 7 and any other value show the permission prompt.
 */
package app.ui;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.lifecycle.ViewModelKt;

import app.common.CitySelectedEvent;
import app.common.TransitionType;
import app.common.UpOrDownCarState;
import app.company.DialogShowTimeSaverKt;
import app.company.HomeViewModel;
import app.config.AppConfig;
import app.nav.NavigationState;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class StateActionLambda implements Function0 {

    public final int kind;

    public final HomeViewModel viewModel;

    public StateActionLambda(HomeViewModel homeViewModel, int kind) {
        this.kind = kind;
        this.viewModel = homeViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                HomeViewModel homeViewModel = this.viewModel;
                // The config is read on every invoke, so a city code set after construction is
                // seen by the next click.
                String str = AppConfig.config.get().cityCode;
                // Null and empty are treated alike: loading is shown and nothing is pushed.
                if (str == null || str.length() == 0) {
                    homeViewModel.showLoading.setValue(Boolean.TRUE);
                    return Unit.INSTANCE;
                }
                // Kind 0 pushes an UpOrDownCarState built from 1 and false. Kind 5 below does
                // exactly the same, while kind 1 uses 2 and true.
                UpOrDownCarState upOrDownCarState = new UpOrDownCarState(1, false);
                // The transition type is set before the push, and it is set even when the back
                // stack is null and nothing is added.
                NavigationState.setTransitionType(TransitionType.SLIDE);
                SnapshotStateList snapshotStateList = NavigationState.backStack;
                if (snapshotStateList != null) {
                    snapshotStateList.add(upOrDownCarState);
                }
                return Unit.INSTANCE;
            case 1:
                HomeViewModel homeViewModel2 = this.viewModel;
                String str2 = AppConfig.config.get().cityCode;
                if (str2 == null || str2.length() == 0) {
                    homeViewModel2.showLoading.setValue(Boolean.TRUE);
                    return Unit.INSTANCE;
                }
                UpOrDownCarState upOrDownCarState2 = new UpOrDownCarState(2, true);
                NavigationState.setTransitionType(TransitionType.SLIDE);
                SnapshotStateList snapshotStateList2 = NavigationState.backStack;
                if (snapshotStateList2 != null) {
                    snapshotStateList2.add(upOrDownCarState2);
                }
                return Unit.INSTANCE;
            case 2:
                HomeViewModel homeViewModel3 = this.viewModel;
                String str3 = AppConfig.config.get().cityCode;
                if (str3 == null || str3.length() == 0) {
                    homeViewModel3.showLoading.setValue(Boolean.TRUE);
                    return Unit.INSTANCE;
                }
                // Kind 2 pushes a CitySelectedEvent instead of an UpOrDownCarState.
                CitySelectedEvent citySelectedEvent = new CitySelectedEvent(1, true);
                NavigationState.setTransitionType(TransitionType.SLIDE);
                SnapshotStateList snapshotStateList3 = NavigationState.backStack;
                if (snapshotStateList3 != null) {
                    snapshotStateList3.add(citySelectedEvent);
                }
                return Unit.INSTANCE;
            case 3:
                HomeViewModel homeViewModel4 = this.viewModel;
                // The dialog is hidden synchronously, before the show time is saved in the view
                // model's scope.
                homeViewModel4.showDialog.setValue(Boolean.FALSE);
                // The save runs in the view model's scope, so it continues even if the screen
                // leaves composition; invoke does not wait for it.
                BuildersKt.launch(ViewModelKt.getViewModelScope(homeViewModel4), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> DialogShowTimeSaverKt.saveDialogShowTime(homeViewModel4, continuation));
                return Unit.INSTANCE;
            case 4:
                // Kind 4 only hides loading and does not navigate.
                this.viewModel.showLoading.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5:
                HomeViewModel state = this.viewModel;
                String cityCode = AppConfig.config.get().cityCode;
                if (cityCode == null || cityCode.length() == 0) {
                    state.showLoading.setValue(Boolean.TRUE);
                    return Unit.INSTANCE;
                }
                UpOrDownCarState upOrDownCarState3 = new UpOrDownCarState(1, false);
                NavigationState.setTransitionType(TransitionType.SLIDE);
                SnapshotStateList snapshotStateList4 = NavigationState.backStack;
                if (snapshotStateList4 != null) {
                    snapshotStateList4.add(upOrDownCarState3);
                }
                return Unit.INSTANCE;
            case 6:
                this.viewModel.setSessionFlag(true);
                return Unit.INSTANCE;
            case 7:
                this.viewModel.showPermission.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            // Kind 7 and every unmatched kind show the permission prompt.
            default:
                this.viewModel.showPermission.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
