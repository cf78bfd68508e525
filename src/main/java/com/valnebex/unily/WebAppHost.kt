package com.valnebex.unily

import android.app.Activity

/**
 * The activity that hosts the web app, bound once for each activity scope.
 */
class WebAppHost(val activity: Activity)
