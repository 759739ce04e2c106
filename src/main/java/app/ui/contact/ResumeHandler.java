/*
 * Callback with two uses: kind 0 hides a DialogState passed as target, and any other kind resumes
 * a CancellableContinuationImpl with Unit.
 */
package app.ui.contact;

import kotlinx.coroutines.CancellableContinuationImpl;
import app.func.ValueCallback;
import kotlin.Unit;
import app.ui.compose.DialogState;

public final class ResumeHandler implements ValueCallback {
    public final int kind;
    public final Object target;

    public ResumeHandler(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        Object obj2 = this.target;
        switch (kind) {
            case 0:
                ((Boolean) obj).booleanValue();
                ((DialogState) obj2).setVisible(false);
                return Unit.INSTANCE;
            default:
                // The Throwable argument is cast but not passed on, so the continuation resumes
                // normally whatever it holds.
                Throwable th = (Throwable) obj;
                Unit unit = Unit.INSTANCE;
                ((CancellableContinuationImpl) obj2).resumeWith(unit);
                return unit;
        }
    }
}
