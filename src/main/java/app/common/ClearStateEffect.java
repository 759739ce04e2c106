/*
 * On dispose, resets the shared static NavigationState.pendingAction to null, so the pending
 * action ends with the effect.
 */
package app.common;

import androidx.compose.runtime.DisposableEffectResult;

import app.nav.NavigationState;

public final class ClearStateEffect implements DisposableEffectResult {
    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        NavigationState.pendingAction = null;
    }
}
