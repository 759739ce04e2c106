/*
 * Navigation actions on the shared NavigationState back stack. Mode 0 replaces the top entry with
 * an OrderDetail route, and mode 1 pushes a PayOrder route. Other modes only build and return a
 * route string from the value, without navigating.
 */
package app.ui;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.navigation.NavDestination;

import app.common.OrderDetail;
import app.common.PayOrder;
import app.common.TransitionType;
import app.nav.NavigationState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RouteActionLambda implements Function0 {
    public final String value;
    public final int mode;

    public RouteActionLambda(String value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                String str = this.value;
                OrderDetail orderDetail = new OrderDetail(str);
                TransitionType transitionType = TransitionType.SLIDE;
                SnapshotStateList backStack = NavigationState.backStack;
                // A null back stack makes this a no-op, and the transition is set only when there
                // is a stack to change.
                if (backStack != null) {
                    NavigationState.setTransition(transitionType);
                    // Replacing instead of pushing drops the old top entry: [Home, Pay] becomes
                    // [Home, OrderDetail]. An empty stack simply gets the detail added.
                    if (backStack.isEmpty()) {
                        backStack.add(orderDetail);
                    } else {
                        backStack.set(backStack.size() - 1, orderDetail);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                String str = this.value;
                PayOrder payOrder = new PayOrder(str);
                // Unlike mode 0, the transition is set even when the back stack is null.
                NavigationState.setTransition(TransitionType.SLIDE);
                SnapshotStateList backStack = NavigationState.backStack;
                if (backStack != null) {
                    backStack.add(payOrder);
                }
                return Unit.INSTANCE;
            }
            default:
                return NavDestination.Companion.createRoute(this.value);
        }
    }
}
