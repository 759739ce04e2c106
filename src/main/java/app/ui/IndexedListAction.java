/*
 * Index callback that returns null in every mode; each mode reads the list element at the given
 * index and discards it.
 */
package app.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedListAction implements Function1 {
    public final List list;
    public final int mode;

    public IndexedListAction(List list, int mode) {
        this.mode = mode;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        switch (this.mode) {
            case 0: {
                // The argument is cast to Number, so any boxed numeric type works. An index
                // outside 0 to size-1 makes List.get throw, even though the element itself is
                // never used.
                int index = ((Number) arg).intValue();
                this.list.get(index);
                return null;
            }
            case 1: {
                int index = ((Number) arg).intValue();
                this.list.get(index);
                return null;
            }
            case 2: {
                int index = ((Number) arg).intValue();
                this.list.get(index);
                return null;
            }
            case 3: {
                int index = ((Number) arg).intValue();
                this.list.get(index);
                return null;
            }
            case 4: {
                int index = ((Number) arg).intValue();
                this.list.get(index);
                return null;
            }
            case 5: {
                int index = ((Number) arg).intValue();
                this.list.get(index);
                return null;
            }
            // Unlisted modes act exactly like modes 0 to 5.
            default: {
                int index = ((Number) arg).intValue();
                this.list.get(index);
                return null;
            }
        }
    }
}
