/*
 * No-argument Function0 whose invoke returns the result of one static call chosen by kind. The
 * values 0 through 4 map to five distinct calls, and any other value, negatives included, goes to
 * ReportDrawnKt.f. The instance holds no state besides kind.
 */
package androidx.activity.compose;

import functions.Function0;

public final class ComposeDefaultProvider implements Function0 {
    public final int kind;

    public ComposeDefaultProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ComposeBackHandler.a();
            case 1:
                return ActivityResultRegistryKt.b();
            case 2:
                return LocalActivityResultRegistryOwner.a();
            case 3:
                return LocalFullyDrawnReporterOwner.a();
            case 4:
                return LocalOnBackPressedDispatcherOwner.a();
            default:
                return ReportDrawnKt.f();
        }
    }
}
