package com.valnebex.unily.adal

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

/**
 * The retry dialog's NavigationViewModel of the activity (the one the dialog reports to), under
 * the names the web screen observes: "Retry" (positive, or cancel) retries, "Sign in" (negative)
 * restarts the app.
 */
class AdalRetryDialogFragmentViewModel(activity: FragmentActivity) {
    private val viewModel = ViewModelProviders.of(activity).get(NavigationViewModel::class.java)

    fun retryEvents() = viewModel.openEvents

    fun restartEvents() = viewModel.dismissEvents
}
