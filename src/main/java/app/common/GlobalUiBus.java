/*
 * Singleton with a static events object. showError logs the error, then passes ErrorCleared to
 * events and, after it, a ShowError holding apiError.message.
 */
package app.common;

import android.util.Log;

import app.data.api.ApiError;
import c2.Z;

public final class GlobalUiBus implements UiEventSender {
    public static final GlobalUiBus instance = new GlobalUiBus();

    public static final Z events = c2.r.a(64, 1, b2.a_2.DROP_OLDEST);

    public static void showError(ApiError apiError) {
        Log.d("GlobalUiBus", "showError 2 message: " + apiError);
        Z channel = events;
        channel.b(ErrorCleared.INSTANCE);
        channel.b(new ShowError(apiError.message));
    }
}
