package com.valnebex.unily

import android.view.View

/**
 * The web screen's name for the camera controls.
 */
typealias CameraOverlay = CameraControls

/**
 * Readies the controls each time the camera shows: the cover hidden and the taps bound (a new
 * touch listener replaces the one bound before).
 */
fun CameraControls.reset() {
    coverView.visibility = View.GONE
    bind()
}
