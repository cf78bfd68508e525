package com.valnebex.unily.adal

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

/**
 * The error dialog's RetryViewModel of the activity (the one the dialog reports to), under the
 * names the web screen observes: "Retry" (positive, or cancel) retries, "Sign in" (negative) signs
 * in again.
 */
class AdalRefreshErrorDialogFragmentViewModel(activity: FragmentActivity) {
    private val viewModel = ViewModelProviders.of(activity).get(RetryViewModel::class.java)

    fun retryEvents() = viewModel.refreshEvents

    fun signInEvents() = viewModel.retryEvents
}
