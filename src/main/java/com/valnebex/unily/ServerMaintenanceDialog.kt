package com.valnebex.unily

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import com.valnebex.elc.R
import com.valnebex.unily.value.BaseDialogFragment
import com.valnebex.unily.value.IntOrText

/**
 * The dialog for a server error of the page (the server is under maintenance): "Retry" loads the
 * web app again, "Cancel" closes it and goes back to the start.
 */
class ServerMaintenanceDialogFactory {
    fun create(activity: Activity, title: String, statusCode: String) = ServerMaintenanceDialog().apply {
        arguments = BaseDialogFragment.Args(
            IntOrText.ofText(title)!!,
            IntOrText.ofText("HTTP $statusCode"),
            R.string.server_maintenance_dialog_retry,
            android.R.string.cancel,
            false
        ).createArguments()
        isCancelable = false
    }
}

class ServerMaintenanceDialog : BaseDialogFragment<ServerMaintenanceDialogViewModel>() {

    // Scoped to the activity, so the web screen sees the same view model.
    override val viewModel: ServerMaintenanceDialogViewModel
        get() = ViewModelProviders.of(requireActivity()).get(ServerMaintenanceDialogViewModel::class.java)

    override fun onPositiveClick() = viewModel.retry()

    override fun onNegativeClick() = viewModel.close()
}

class ServerMaintenanceDialogViewModel : BaseViewModel() {
    private val closeEvents: LiveData<Unit?> = MutableLiveData()
    private val retryEvents: LiveData<Unit?> = MutableLiveData()

    /** The dialog's title. */
    fun currentTitle(): String? = "The service is under maintenance"

    /** Observed for the values that are not null: each choice is a Unit, then null again. */
    fun closeEvents() = closeEvents

    fun retryEvents() = retryEvents

    fun close() = signal(closeEvents)

    fun retry() = signal(retryEvents)
}
