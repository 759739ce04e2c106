package app.common;

/**
 * Base type for car events; the shown subclasses compare by field values.
 */
public abstract class CarEvent {
}
