package com.valnebex.unily.webscreen

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valnebex.unily.BaseViewModel
import com.valnebex.unily.Event
import com.valnebex.unily.filechooser.FileChooserRequest
import com.wonderkiln.camerakit.CameraKitImage
import java.io.File

/**
 * Answers the page's file chooser request with a photo from the camera screen or a file from the
 * gallery; a cancel hands the page an empty answer. One request is open at a time.
 */
class ImageUploadViewModel(private val context: Context) : BaseViewModel() {

    private var request: FileChooserRequest? = null
    private val externalActivityEvents: LiveData<Event<Intent>> = MutableLiveData()
    private val cameraEvents: LiveData<Event<Unit>> = MutableLiveData()

    /** Shows the camera screen; its capture comes back through onImageCaptured. */
    fun openCamera(request: FileChooserRequest) {
        this.request = request
        emitEvent(cameraEvents)
    }

    /** Opens a picker of images; its choice comes back through onFileChosen. */
    fun openGallery(request: FileChooserRequest) {
        this.request = request
        val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        sendEvent(externalActivityEvents, Intent.createChooser(pick, null))
    }

    /** Saves the captured photo as a JPEG file and hands it to the page. */
    fun onImageCaptured(image: CameraKitImage) {
        val file = File.createTempFile("capture", ".jpg", context.cacheDir)
        file.writeBytes(image.jpeg)
        onFileChosen(Uri.fromFile(file))
    }

    fun onFileChosen(uri: Uri) {
        request?.choose(uri)
        request = null
    }

    fun cancel() {
        request?.cancel()
        request = null
    }

    fun externalActivityEvents() = externalActivityEvents

    fun cameraEvents() = cameraEvents
}
