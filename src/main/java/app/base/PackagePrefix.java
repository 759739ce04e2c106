package app.base;

import app.nav.NavigationState;

// Prefisso del package di NavigationState, punto finale incluso
public abstract class PackagePrefix {
    public static final String prefix;

    static {
        // For a.b.NavigationState this yields "a.b."; a class without a package gives an empty
        // prefix.
        String packageName = NavigationState.class.getName();
        prefix = packageName.substring(0, packageName.lastIndexOf('.') + 1);
    }
}
