package app.core;

/**
 * What the activity component injects into MainActivity (nothing: the screens get their view
 * models through hiltViewModel()).
 */
public interface InjectedComponent {
}
