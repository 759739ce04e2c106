/*
 * Feeds WebView load progress into a Compose MutableFloatState as a fraction.
 */
package app.ui.compose;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.compose.runtime.MutableFloatState;

public final class ProgressChromeClient extends WebChromeClient {
    public final MutableFloatState progress;

    public ProgressChromeClient(MutableFloatState state) {
        this.progress = state;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Dividing by 100f turns the 0 to 100 value into 0 to 1; for example, 45 becomes 0.45.
        progress.setFloatValue(newProgress / 100f);
    }
}
