// Stand-in for XXPermissions' permission list: the manifest permission names.
package com.hjq.permissions.permission;

import android.Manifest;

public final class PermissionLists {
    private PermissionLists() {
    }

    public static String getAccessCoarseLocationPermission() {
        return Manifest.permission.ACCESS_COARSE_LOCATION;
    }

    public static String getAccessFineLocationPermission() {
        return Manifest.permission.ACCESS_FINE_LOCATION;
    }
}
