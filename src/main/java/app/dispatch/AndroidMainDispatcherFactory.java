package app.dispatch;

import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * Declares no members, so every interface method uses its default body.
 */
public final class AndroidMainDispatcherFactory implements MainDispatcherFactory {
}
