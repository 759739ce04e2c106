package app.core;

/**
 * Declares no methods; it only provides a type to check or cast against.
 */
public interface ComponentEntryPoint {
    // Marker interface implemented by the singleton component
}
