package com.valnebex.unily.filechooser

import android.app.Activity
import android.app.AlertDialog
import com.valnebex.elc.R

/**
 * Offers the page's file chooser request to the camera or the gallery; dismissing the choice hands
 * the request to onCancel.
 */
class FileChooser(
    private val activity: Activity,
    private val cameraAction: PermissionGatedAction,
    private val storageAction: PermissionGatedAction,
    private val onCancel: (FileChooserRequest) -> Unit
) {
    fun choose(request: FileChooserRequest) {
        AlertDialog.Builder(activity)
            .setItems(arrayOf(activity.getString(R.string.file_chooser_camera), activity.getString(R.string.file_chooser_gallery))) { _, which ->
                if (which == 0) cameraAction.run(request) else storageAction.run(request)
            }
            .setOnCancelListener { onCancel(request) }
            .show()
    }
}
