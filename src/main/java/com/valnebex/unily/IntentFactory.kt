package com.valnebex.unily

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlin.reflect.KClass

/** Makes the intents that [AndroidNavigator] starts. */
class IntentFactory(private val context: Context) {

    /** The start again, in a new task that replaces the current one. */
    fun createLauncherIntent() = Intent(context, StartupActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

    fun createActivityIntent(activityClass: KClass<out Activity>) = Intent(context, activityClass.java)

    fun createIntent(action: String, uri: Uri) = Intent(action, uri)

    fun createWebAppIntent(clientConfiguration: ClientConfiguration, uri: Uri?) =
        WebScreenActivity.createIntent(context, clientConfiguration, uri)
}
