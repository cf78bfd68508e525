package com.valnebex.unily

import android.view.View

/**
 * The client's status bar colouring: when enabled, the status bar over [View] is light, with dark
 * icons.
 */
class StatusBarColourChanger {

    fun change(view: View, enabled: Boolean) {
        view.systemUiVisibility =
            if (enabled) view.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            else view.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
