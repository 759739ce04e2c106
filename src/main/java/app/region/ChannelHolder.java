package app.region;

import c2.T;
import c2.Z;

/**
 * Static initialization runs once when the class loads, so every user shares these streams.
 */
public abstract class ChannelHolder {
    public static final Z _searchDialogVisible;
    public static final T searchDialogVisible;
    public static final Z _searchQuery;
    public static final T searchQuery;
    public static final Z _searchResults;
    public static final T searchResults;
    public static final Z _routePlanned;
    public static final T routePlanned;
    public static final Z _startRouteNavigation;
    public static final T startRouteNavigation;
    public static final Z _cellSearchEnabledChanged;
    public static final T cellSearchEnabledChanged;
    public static final Z _routeRecalcRequested;
    public static final T routeRecalcRequested;

    static {
        c2.r.a(1, 5, null);
        // Every stream is created with the same arguments 1, 5 and null.
        _searchDialogVisible = c2.r.a(1, 5, null);
        // Each T is built from its Z, so that Z must be assigned first.
        searchDialogVisible = new T(_searchDialogVisible);
        _searchQuery = c2.r.a(1, 5, null);
        searchQuery = new T(_searchQuery);
        _searchResults = c2.r.a(1, 5, null);
        searchResults = new T(_searchResults);
        _routePlanned = c2.r.a(1, 5, null);
        routePlanned = new T(_routePlanned);
        _startRouteNavigation = c2.r.a(1, 5, null);
        startRouteNavigation = new T(_startRouteNavigation);
        c2.r.a(1, 5, null);
        _cellSearchEnabledChanged = c2.r.a(1, 5, null);
        cellSearchEnabledChanged = new T(_cellSearchEnabledChanged);
        _routeRecalcRequested = c2.r.a(1, 5, null);
        routeRecalcRequested = new T(_routeRecalcRequested);
    }
}
