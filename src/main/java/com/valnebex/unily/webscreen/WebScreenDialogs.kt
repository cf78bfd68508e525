package com.valnebex.unily.webscreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import com.valnebex.elc.R
import com.valnebex.unily.BaseViewModel
import com.valnebex.unily.Event
import com.valnebex.unily.value.BaseDialogFragment
import com.valnebex.unily.value.IntOrText

/**
 * The connection error dialog: "Retry" reloads the page, "Cancel" leaves it.
 */
class WebScreenConnectionErrorDialogFragmentFactory {
    fun create() = WebScreenConnectionErrorDialog().apply {
        arguments = BaseDialogFragment.Args(
            IntOrText.ofResource(R.string.connection_error_title),
            IntOrText.ofResource(R.string.connection_error_message),
            R.string.server_maintenance_dialog_retry,
            android.R.string.cancel,
            true
        ).createArguments()
    }
}

class WebScreenConnectionErrorDialog : BaseDialogFragment<WebScreenConnectionErrorDialogViewModel>() {

    // Scoped to the activity, so the web screen sees the same view model.
    override val viewModel: WebScreenConnectionErrorDialogViewModel
        get() = ViewModelProviders.of(requireActivity()).get(WebScreenConnectionErrorDialogViewModel::class.java)

    override fun onPositiveClick() = viewModel.retry()

    override fun onNegativeClick() {}
}

class WebScreenConnectionErrorDialogViewModel : BaseViewModel() {
    private val retryEvents: LiveData<Event<Unit>> = MutableLiveData()

    fun retryEvents() = retryEvents

    fun retry() = emitEvent(retryEvents)
}

/**
 * The page error dialog: "OK" dismisses the error and the web screen retries, "Cancel" leaves the
 * page as it is.
 */
class WebScreenErrorDialogFragmentFactory {
    fun create() = WebScreenErrorDialog().apply {
        arguments = BaseDialogFragment.Args(
            IntOrText.ofResource(R.string.page_error_title),
            null,
            android.R.string.ok,
            android.R.string.cancel,
            true
        ).createArguments()
    }
}

class WebScreenErrorDialog : BaseDialogFragment<WebScreenErrorDialogViewModel>() {

    override val viewModel: WebScreenErrorDialogViewModel
        get() = ViewModelProviders.of(requireActivity()).get(WebScreenErrorDialogViewModel::class.java)

    override fun onPositiveClick() = viewModel.dismiss()

    override fun onNegativeClick() {}
}

class WebScreenErrorDialogViewModel : BaseViewModel() {
    private val dismissEvents: LiveData<Unit?> = MutableLiveData()

    /** Observed for the values that are not null: each dismissal is a Unit, then null again. */
    fun dismissEvents() = dismissEvents

    fun dismiss() = signal(dismissEvents)
}
