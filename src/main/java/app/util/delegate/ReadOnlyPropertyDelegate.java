/*
 * One method, getValue, which returns the delegated value for thisRef and the given Kotlin
 * property.
 */
package app.util.delegate;

import kotlin.reflect.KProperty;

public interface ReadOnlyPropertyDelegate {

    Object getValue(Object thisRef, KProperty property);

}
