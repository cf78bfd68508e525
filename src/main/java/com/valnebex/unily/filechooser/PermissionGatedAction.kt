package com.valnebex.unily.filechooser

import com.valnebex.unily.permissions.PermissionRequester

/**
 * Runs the action on the request once the permission is granted; a refusal cancels the request.
 */
class PermissionGatedAction(
    private val permission: PermissionRequester.Permission,
    private val action: (FileChooserRequest) -> Unit
) {
    fun run(request: FileChooserRequest) = permission.request { granted ->
        if (granted) action(request) else request.cancel()
    }
}
