/*
 * Callback for a loaded list. A non-empty result opens the overlay with a CarListContent
 * composable, and a null or empty result shows a toast instead.
 */
package app.ui;

import android.content.Context;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.compose.OverlayState;
import app.util2.ToastHelper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListResultHandler implements Function1 {
    public final int mode;
    public final OverlayState overlayState;
    public final Context context;

    public ListResultHandler(Context context, OverlayState overlayState, int mode) {
        this.mode = mode;
        this.context = context;
        this.overlayState = overlayState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object result) {
        // The result is cast to List before the mode check, so a non-list argument throws
        // ClassCastException in either mode; null passes the cast and takes the toast path.
        List list = (List) result;
        switch (this.mode) {
            case 0:
                // Both modes behave alike, except for the composable key and the mode (0 or 1)
                // passed to CarListContent, which also receives the overlay.
                if (list != null && !list.isEmpty()) {
                    OverlayState overlay = this.overlayState;
                    overlay.show(true, true, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(2043798797, true, new CarListContent(list, overlay, 0)));
                } else {
                    ToastHelper.showToast(this.context, "暂无数据");
                }
                return Unit.INSTANCE;
            default:
                if (list != null && !list.isEmpty()) {
                    OverlayState overlay = this.overlayState;
                    overlay.show(true, true, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(-1893961101, true, new CarListContent(list, overlay, 1)));
                } else {
                    ToastHelper.showToast(this.context, "暂无数据");
                }
                return Unit.INSTANCE;
        }
    }
}
