package com.valnebex.unily.filechooser

import android.net.Uri
import android.webkit.ValueCallback

/**
 * The page's file chooser request: the callback takes the chosen files, or an empty answer.
 */
class FileChooserRequest(private val callback: ValueCallback<Array<Uri>>) {

    fun choose(uri: Uri) = callback.onReceiveValue(arrayOf(uri))

    fun cancel() = callback.onReceiveValue(arrayOf())
}
