package com.valnebex.unily.permissions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks the user for runtime permissions on behalf of the activity, which hands the answers back
 * through onRequestPermissionsResult.
 */
class PermissionRequester(private val activity: Activity) {

    // The answer callbacks waiting for the user, by request code.
    private val pending = mutableMapOf<Int, (Boolean) -> Unit>()

    inner class Permission(private val requestCode: Int, private val permission: String) {

        /**
         * Answers true at once when the permission is already granted, else asks the user.
         */
        fun request(onResult: (granted: Boolean) -> Unit) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                onResult(true)
            } else {
                pending[requestCode] = onResult
                ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
            }
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        pending.remove(requestCode)?.invoke(
            grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        )
    }
}
