package app.ui;

/* Kinds 7 to 12 are not built (see there).
import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolderKt;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
*/
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
/*
import androidx.navigation.compose.DialogHostKt;
import androidx.navigation.compose.DialogNavigator;
import androidx.navigation3.runtime.NavEntry;
*/

import app.order.ui.MyCouponListScreen;
import app.viewmodel.MyWalletUiKt;
import app.call.SettingsViewModel;
import app.company.HomeViewModel;
import app.coupon.UserDataViewModel;
import app.coupon.OrderListViewModel;
import app.order.ui.MyOrderListUIKt;
import app.ui.compose.RefreshState;
import app.ui.compose.RefreshingUI;
import app.user.UserViewModel;
/* Kind 13 is not built (see there).
import app.widget.ToastHelper;
*/
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
/*
import kotlin.jvm.functions.Function3;
*/
/* Kind 6 is not built (see there).
import pricing.PriceRuleViewModel;
*/
import app.ui.PriceRuleUI;

/**
 * Restart lambda for composables taking one argument; target is cast to the type the chosen kind
 * expects, so a mismatched pair throws ClassCastException.
 */
public final class ComposableWrapper2 implements Function2 {

    public final int kind;

    public final Object target;

    public final int changed;

    /**
     * Argument order is (target, changed, kind).
     */
    public ComposableWrapper2(Object target, int changed, int kind) {
        this.kind = kind;
        this.target = target;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        Composer composer1 = (Composer) composer;
        Integer integer = (Integer) changedArg;
        switch (this.kind) {
            case 0: {
                // Cases 0 to 6, 13 and the default set the low bit of changed through
                // updateChangedFlags before re-invoking.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                HomeScreenKt.HomeScreen((HomeViewModel) this.target, composer1, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                SetNickNameScreen.SetNickNameUI((SettingsViewModel) this.target, composer1, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                SplashUI.SplashContent((UserViewModel) this.target, composer1, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                MyOrderListUIKt.MyOrderListUI((OrderListViewModel) this.target, composer1, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                MyWalletUiKt.MyWalletUI((UserDataViewModel) this.target, composer1, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                MyCouponListScreen.MyCouponList((UserDataViewModel) this.target, composer1, updateChangedFlags);
                return Unit.INSTANCE;
            }
            // Kind 6 restarts a PriceRule(viewModel) screen that stands nowhere in the tree (the price rules show
            // through PriceRuleUI(index, bean), ComposableWrapper kind 0).
            /*
            case 6: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                PriceRuleUI.PriceRule((PriceRuleViewModel) this.target, composer1, updateChangedFlags);
                return Unit.INSTANCE;
            }
            */
            // Kinds 7 to 12 are restart lambdas of animation, foundation, navigation-compose and navigation3 the
            // shrinker merged here, calling the libraries' obfuscated names: the libraries run their own.
            /*
            // Cases 7 to 12 pass changed unmodified plus the second argument; that Integer is
            // unboxed, so null throws here.
            case 7: {
                int intValue = integer;
                return InfiniteTransition.a((InfiniteTransition) this.target, changed, composer1, intValue);
            }
            case 8: {
                int intValue = integer;
                return LazySaveableStateHolderKt.b((Function3) this.target, changed, composer1, intValue);
            }
            case 9: {
                int intValue = integer;
                return CoreTextFieldKt.d((TextFieldSelectionManager) this.target, changed, composer1, intValue);
            }
            case 10: {
                int intValue = integer;
                return TextLinkScope.l((TextLinkScope) this.target, changed, composer1, intValue);
            }
            case 11: {
                int intValue = integer;
                return DialogHostKt.b((DialogNavigator) this.target, changed, composer1, intValue);
            }
            case 12: {
                int intValue = integer;
                return NavEntry.a((NavEntry) this.target, changed, composer1, intValue);
            }
            */
            // Kind 13 restarts a ToastHelper.Content(modifier) that stands nowhere in the tree.
            /*
            // Target here is Modifier.Companion, not a view model.
            case 13: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ToastHelper.Content((Modifier.Companion) this.target, composer1, updateChangedFlags);
                return Unit.INSTANCE;
            }
            */
            // Kind 14 and any other unmatched kind land here, so target must then be a
            // RefreshState.
            default: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                RefreshingUI.RefreshHeader((RefreshState) this.target, composer1, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
