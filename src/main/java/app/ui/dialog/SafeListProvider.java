/*
 * Zero-argument wrapper around another Function0, whose result handling depends on variant.
 * Variants 0 to 4 run the wrapped function for its effect and return Unit. Any other variant
 * returns the wrapped result as a List, substituting the empty Kotlin list when the call throws
 * SSLPeerUnverifiedException.
 */
package app.ui.dialog;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SafeListProvider implements Function0 {
    public final int variant;
    public final Function0 $list;

    public SafeListProvider(int variant, Function0 $list) {
        this.variant = variant;
        this.$list = $list;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    // The wrapped function's return value is discarded here.
                    this.$list.invoke();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    this.$list.invoke();
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    this.$list.invoke();
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    this.$list.invoke();
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    this.$list.invoke();
                    return Unit.INSTANCE;
                }
            default:
                {
                    Function0 list = this.$list;
                    List result;
                    try {
                        // lets the checked exception be caught around the untyped call
                        if (false) {
                            throw (SSLPeerUnverifiedException) null;
                        }
                        // A result that is not a List throws ClassCastException, and any exception
                        // other than SSLPeerUnverifiedException propagates to the caller.
                        result = (List) list.invoke();
                    } catch (SSLPeerUnverifiedException e) {
                        // The same shared empty-list instance is returned on every such failure.
                        result = kotlin.collections.EmptyList.INSTANCE;
                    }
                    return result;
                }
        }
    }
}
