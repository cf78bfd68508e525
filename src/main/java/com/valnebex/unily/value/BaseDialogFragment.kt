package com.valnebex.unily.value

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * An alert dialog made from its [Args]; its buttons go to [onPositiveClick] and [onNegativeClick],
 * which report to [viewModel].
 */
abstract class BaseDialogFragment<VM> : DialogFragment() {

    abstract val viewModel: VM

    abstract fun onPositiveClick()

    abstract fun onNegativeClick()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        return AlertDialog.Builder(requireContext()).apply {
            setTitle(text(arguments.getParcelable(TITLE)))
            setMessage(text(arguments.getParcelable(MESSAGE)))
            setPositiveButton(arguments.getInt(POSITIVE)) { _, _ -> onPositiveClick() }
            setNegativeButton(arguments.getInt(NEGATIVE)) { _, _ -> onNegativeClick() }
        }.create()
    }

    /** Shown under the tag by which the web screen finds and removes it. */
    fun show(fragmentManager: FragmentManager) = show(fragmentManager, "SimpleAlertDialogFragment")

    private fun text(value: IntOrText?): CharSequence? {
        var text: CharSequence? = null
        value?.fold({ text = getString(it) }, { text = it })
        return text
    }

    class Args(
        val title: IntOrText,
        val message: IntOrText?,
        val positive: Int,
        val negative: Int,
        val cancelable: Boolean
    ) {
        /** The fragment's arguments; [cancelable] is set on the fragment itself. */
        fun createArguments() = Bundle().apply {
            putParcelable(TITLE, title)
            putParcelable(MESSAGE, message)
            putInt(POSITIVE, positive)
            putInt(NEGATIVE, negative)
        }
    }

    private companion object {
        const val TITLE = "title"
        const val MESSAGE = "message"
        const val POSITIVE = "positive"
        const val NEGATIVE = "negative"
    }
}
