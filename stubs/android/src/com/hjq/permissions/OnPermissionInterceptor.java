// Stand-in for XXPermissions' request interceptor (the stand-in request does not consult it).
package com.hjq.permissions;

public interface OnPermissionInterceptor {
}
