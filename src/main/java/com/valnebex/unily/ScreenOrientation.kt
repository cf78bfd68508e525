package com.valnebex.unily

import android.app.Activity
import android.content.pm.ActivityInfo

/** Phones stay in portrait; tablets (600dp and wider) turn freely. */
class ScreenOrientation(private val activity: Activity) {

    fun update() {
        activity.requestedOrientation =
            if (activity.resources.configuration.smallestScreenWidthDp >= 600) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
