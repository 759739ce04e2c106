/*
 * Restart callback that reruns one profile composable with the same ProfileViewModel and Composer:
 * kind 0 is UserInfoScreen, 1 is showProtocol, 2 is SettingContent, and any other kind is
 * MineScreen.
 */
package app.ui.contact;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.call.ProfileViewModel;
import app.func.Function2;
import kotlin.Unit;

public final class ScreenRenderer implements Function2 {
    public final int kind;
    public final int flags;
    public final ProfileViewModel state;

    public ScreenRenderer(ProfileViewModel profileViewModel, int flags, int kind) {
        this.kind = kind;
        this.state = profileViewModel;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (kind) {
            case 0:
                // Each branch passes flags with its lowest bit set through updateChangedFlags, the
                // same pattern ComposeRenderer uses.
                UserInfoUiKt.UserInfoScreen(this.state, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
            case 1:
                ProtocolScreens.showProtocol(this.state, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
            case 2:
                SettingUIKt.SettingContent(this.state, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
            default:
                MineScreenKt.MineScreen(this.state, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
