package app.ui;

/* Kind 2 is not built (see there).
import androidx.activity.compose.ReportDrawnKt;
*/
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/* Kind 0 is not built (see there).
import app.nav.NavigationState;
*/
import app.ui.contact.ContactServiceScreen;
import app.ui.compose.DialogsKt;
import app.ui.compose.InvertedTriangle;
import app.ui.compose.LoadMoreUiKt;
import app.ui.compose.RefreshingUI;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import ui.basic.LoadingUiKt;

/**
 * Restart lambda for parameterless composables; kind picks the target, and any kind outside 0 to
 * 12 renders LoadingRotatingCountDownImage.
 */
public final class SwitchComposableLambda implements Function2 {

    public final int kind;

    public final int changed;

    /**
     * Argument order is (changed, kind), the reverse of the field assignments.
     */
    public SwitchComposableLambda(int changed, int kind) {
        this.kind = kind;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        Integer changedArg = (Integer) obj2;
        switch (this.kind) {
            // Kind 0 restarts the app's root content (the nav host over the back stack); its built copy is
            // MainActivity's setContent, which Compose restarts itself.
            /*
            case 0:
                // The low bit is set on changed before re-invoking, as Compose restart lambdas do;
                // new cases should follow the same pattern.
                NavigationState.Content(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            */
            case 1:
                ContactServiceScreen.INSTANCE.Content(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            // Kind 2 is activity-compose's ReportDrawn restart lambda the shrinker merged here (its obfuscated
            // name): the library runs its own.
            /*
            case 2:
                // Only this case reads the second argument; it is unboxed, so a null Integer
                // throws here, and changed is passed without updateChangedFlags.
                int intValue = changedArg;
                return ReportDrawnKt.a(changed, composer, intValue);
            */
            case 3:
                DialogsKt.permissionInfoList(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 4:
                InvertedTriangle.InvertedTriangle(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 5:
                LoadMoreUiKt.LoadMoreUI(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 6:
                RefreshingUI.showRotatingImage(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 7:
                RefreshingUI.showRefreshSuccess(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 8:
                RefreshingUI.showRefreshing(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 9:
                RefreshingUI.showRefreshPush(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 10:
                RefreshingUI.showRefreshPull(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 11:
                LoadingUiKt.CountDownUI(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 12:
                LoadingUiKt.HalfLoadingUI(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            default:
                LoadingUiKt.LoadingRotatingCountDownImage(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
