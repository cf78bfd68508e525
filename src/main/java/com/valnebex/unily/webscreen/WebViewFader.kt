package com.valnebex.unily.webscreen

import android.view.View

/**
 * Fades the web view in from the transparent start the layout gives it.
 */
class WebViewFader {
    fun fadeIn(view: View) {
        view.animate().alpha(1F).setDuration(300).start()
    }
}
