// Stand-in for XXPermissions (not served on Maven Central), over Android's runtime-permission API.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class XXPermissions {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public static boolean isGrantedPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGrantedPermissions(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (!isGrantedPermission(context, permission)) return false;
        }
        return true;
    }

    public XXPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    /**
     * Ignored in this stub; XXPermissions runs the request through the interceptor it is given.
     */
    public XXPermissions interceptor(OnPermissionInterceptor interceptor) {
        return this;
    }

    /**
     * Ignored here, unlike the library, which uses the description during the request.
     */
    public XXPermissions description(OnPermissionDescription description) {
        return this;
    }

    /** Asks for the missing permissions; the callback gets the granted ones and whether all are. */
    public void request(OnPermissionCallback callback) {
        // An activity that is not a ComponentActivity is answered at once from the current grants,
        // with no system prompt.
        if (isGrantedPermissions(activity, permissions) || !(activity instanceof ComponentActivity)) {
            callback.onGranted(grantedOf(permissions), isGrantedPermissions(activity, permissions));
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "XXPermissions" + System.nanoTime(), new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    callback.onGranted(grantedOf(permissions), isGrantedPermissions(activity, permissions));
                });
        launcher[0].launch(permissions.toArray(new String[0]));
    }

    private List<String> grantedOf(List<String> asked) {
        List<String> granted = new ArrayList<>();
        for (String permission : asked) {
            if (isGrantedPermission(activity, permission)) granted.add(permission);
        }
        return granted;
    }
}
