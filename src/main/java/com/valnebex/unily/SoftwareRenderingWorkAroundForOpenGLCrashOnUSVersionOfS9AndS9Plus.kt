package com.valnebex.unily

import android.view.View
import android.webkit.WebView

/**
 * The WebView's OpenGL rendering crashes on the US (Snapdragon) Galaxy S9 and S9+, whose products
 * are starqlte* and star2qlte*: there it renders in software.
 */
class SoftwareRenderingWorkAroundForOpenGLCrashOnUSVersionOfS9AndS9Plus {

    fun applyTo(webView: WebView, product: String) {
        if (product.startsWith("starqlte") || product.startsWith("star2qlte")) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }
}
