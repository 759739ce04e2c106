package app.ui.base;

/**
 * What the activity component injects into WXPayEntryActivity (nothing).
 */
public interface ActivityInjector {
}
