package app.util.delegate;

import app.util.property.ScopeUpdate;

public interface ReadOnlyPropertyDelegate {

    /**
     * Returns the value for thisRef; property identifies which property is read.
     */
    Object getValue(Object thisRef, ScopeUpdate property);

}
