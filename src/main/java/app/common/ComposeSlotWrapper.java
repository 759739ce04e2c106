package app.common;

import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalContext;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaNImpl;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.Modifier;
import androidx.navigation.compose.DialogHostKt;
import androidx.navigation.compose.NavBackStackEntryProviderKt;

import app.call.ContactViewModel;
import app.call.ProfileViewModel;
import app.callcar.OrderDetailViewModel;
import app.coupon.UserDataViewModel;
import app.order.ui.ActiveDetailUiKt;
import app.order.ui.OrderDetailUI;
import app.ui.contact.SafetyScreenKtKt;
import app.ui.dialog.CancelRulesDialogKt;
import app.ui.dialog.EmergencyContactDialogKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.Collection;
import java.util.List;

// Re-invokes a composable with two captured arguments; kind selects the target.
public final class ComposeSlotWrapper implements Function2 {
    /**
     * The types of payload and content depend on kind. Nothing checks them at construction, so a
     * mismatch fails only at the cast in invoke.
     */
    public final int kind;
    public final int flags;
    public final Object payload;
    public final Object content;

    /**
     * Argument order is flags first and kind second, the reverse of the field order.
     */
    public ComposeSlotWrapper(int flags, int kind, Object payload, Object content) {
        this.kind = kind;
        this.payload = payload;
        this.content = content;
        this.flags = flags;
    }

    /**
     * Used only for kind 10; payload holds the argument array for the N-ary lambda.
     */
    public ComposeSlotWrapper(Object[] objArr, int flags, ComposableLambdaNImpl composableLambdaNImpl) {
        this.kind = 10;
        this.payload = objArr;
        this.flags = flags;
        this.content = composableLambdaNImpl;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        // Computed for every kind, but only kinds 0 to 3, 13 and the default use it. The others
        // pass the stored flags and the raw int.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        switch (i) {
            case 0:
                // Throws on a null Integer; the value itself is not used in these branches.
                num.getClass();
                GlobalUiKtKt.GlobalUiLayer((Modifier.Companion) this.payload, (Function2) this.content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                num.getClass();
                SafetyScreenKtKt.SafetyScreen((ContactViewModel) this.payload, (ProfileViewModel) this.content, composer, updateChangedFlags, 0);
                return Unit.INSTANCE;
            case 2:
                num.getClass();
                ActiveDetailUiKt.ActiveDetailUI((String) this.payload, (UserDataViewModel) this.content, composer, updateChangedFlags, 0);
                return Unit.INSTANCE;
            case 3:
                num.getClass();
                OrderDetailUI.OrderDetail((String) this.payload, (OrderDetailViewModel) this.content, composer, updateChangedFlags, 0);
                return Unit.INSTANCE;
            // Kinds 4-12: the runtime's, foundation's and navigation's own restart lambdas, merged into this class; they
            // call the library's obfuscated internals, so they stay out of the build.
            /*
            case 4:
                // Kinds 4 to 12 return the callee's result rather than Unit.
                return Transition.b((Transition) this.payload, this.content, this.flags, composer, num.intValue());
            case 5:
                return ContextMenuScope.a((ContextMenuScope) this.payload, (ContextMenuColors) this.content, this.flags, composer, num.intValue());
            case 6:
                return CompositionLocalKt.a((ProvidedValue) this.payload, (Function2) this.content, this.flags, composer, num.intValue());
            case 7:
                return CompositionLocalKt.c((ProvidedValue[]) this.payload, (Function2) this.content, this.flags, composer, num.intValue());
            case 8:
                return CompositionLocalKt.b((CompositionLocalContext) this.payload, (Function2) this.content, this.flags, composer, num.intValue());
            case 9:
                return ComposableLambdaImpl.o((ComposableLambdaImpl) this.payload, this.content, this.flags, composer, num.intValue());
            case 10:
                return ComposableLambdaNImpl.a((Object[]) this.payload, this.flags, (ComposableLambdaNImpl) this.content, composer, num.intValue());
            case 11:
                return DialogHostKt.e((List) this.payload, (Collection) this.content, this.flags, composer, num.intValue());
            case 12:
                return NavBackStackEntryProviderKt.b((SaveableStateHolder) this.payload, (Function2) this.content, this.flags, composer, num.intValue());
            */
            case 13:
                // Read only to unbox, which throws on null; the value is discarded.
                num.intValue();
                EmergencyContactDialogKt.AddEmergencyContactDialog((Function2) this.payload, (Function0) this.content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            // Any kind above 13 shows the cancel rules dialog, with payload cast to List.
            default:
                num.intValue();
                CancelRulesDialogKt.CancelRulesDialog((List) this.payload, (Function0) this.content, composer, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
