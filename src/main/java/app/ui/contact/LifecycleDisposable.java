/*
 * Cleanup for a Compose DisposableEffect, with first and second typed by kind. Kind 0 unregisters
 * a LifecycleObserver from its Lifecycle. Any other kind saves a WebView's state into a
 * MutableState, then tears the view down.
 */
package app.ui.contact;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;


public final class LifecycleDisposable implements DisposableEffectResult {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * For kind 0, obj is the Lifecycle and obj2 the observer; otherwise obj is the WebView and
     * obj2 the MutableState that receives a Bundle.
     */
    public LifecycleDisposable(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void dispose() {
        Object obj = this.second;
        Object obj2 = this.first;
        switch (kind) {
            case 0:
                final Lifecycle lifecycle = (Lifecycle) obj2;
                final LifecycleObserver lifecycleBinder = (LifecycleObserver) obj;
                lifecycle.removeObserver(lifecycleBinder);
                break;
            default:
                Bundle bundle = new Bundle();
                WebView webView = (WebView) obj2;
                // saveState has to run before the teardown calls, because the Bundle is filled
                // from the live view and destroy ends it.
                webView.saveState(bundle);
                ((MutableState) obj).setValue(bundle);
                webView.stopLoading();
                webView.clearCache(true);
                webView.clearHistory();
                webView.onPause();
                webView.removeAllViews();
                webView.destroy();
                break;
        }
    }
}
