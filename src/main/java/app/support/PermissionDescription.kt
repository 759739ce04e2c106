package app.support

import com.hjq.permissions.OnPermissionDescription

/** The description shown with the location request. */
class PermissionDescription : OnPermissionDescription
