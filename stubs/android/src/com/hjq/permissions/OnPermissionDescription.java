// Stand-in for XXPermissions' permission description (the stand-in request shows none).
package com.hjq.permissions;

public interface OnPermissionDescription {
}
