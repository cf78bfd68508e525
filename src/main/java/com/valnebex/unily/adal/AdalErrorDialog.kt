/*
 * Shows an authentication error dialog whose buttons drive a RetryViewModel shared with the host
 * activity. The positive button and cancelling both call triggerRefresh, and the negative button
 * calls triggerRetry. New dialogs are built through create, which packs the title, message, button
 * labels and a non-cancelable flag into fragment arguments.
 */
package com.valnebex.unily.adal

import android.content.DialogInterface
import android.content.res.Resources
import androidx.lifecycle.ViewModelProviders
import com.valnebex.elc.R
import com.valnebex.unily.value.BaseDialogFragment
import com.valnebex.unily.value.IntOrText

class AdalErrorDialog : BaseDialogFragment<RetryViewModel>() {

    /**
     * Scoped to the activity, so the activity and anything else reading RetryViewModel from it see
     * the same instance and its triggers.
     */
    private val viewModelLazy = lazy { ViewModelProviders.of(requireActivity()).get(RetryViewModel::class.java) }



    override fun onPositiveClick() {
        viewModel.triggerRefresh()
    }

    override fun onNegativeClick() {
        viewModel.triggerRetry()
    }

    /**
     * Cancelling takes the same path as the positive button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.triggerRefresh()
    }

    override val viewModel: RetryViewModel
        get() = viewModelLazy.value

    companion object {

        fun create(resources: Resources, message: String): AdalErrorDialog {

            val args = Args(
                IntOrText.ofResource(R.string.adal_error_dialog_title),
                IntOrText.ofText(message),
                R.string.server_maintenance_dialog_retry,
                R.string.adal_error_dialog_negative_button,
                false
            )

            // Built through the no-argument constructor, with arguments set before the fragment is
            // attached.
            return AdalErrorDialog::class.java.newInstance().apply {
                arguments = args.createArguments()
                isCancelable = args.cancelable
            }
        }

    }
}
