/*
 * Extends ReadOnlyPropertyDelegate and adds no members of its own.
 */
package app.util.delegate;

public interface PropertyDelegate extends ReadOnlyPropertyDelegate {

}
