package app.support

import com.hjq.permissions.OnPermissionInterceptor

/** The interceptor the location request may pass to XXPermissions. */
class PermissionInterceptor : OnPermissionInterceptor
