/*
 * Passes each LogView call straight to the wrapped EditText.
 */
package com.valnebex.unily

import android.text.TextWatcher
import android.widget.EditText

/** An EditText as a [LogView]. */
class PinEntryWrapper(private val editText: EditText) : LogView {

    override fun addTextChangedListener(listener: TextWatcher) = editText.addTextChangedListener(listener)

    override fun removeTextChangedListener(listener: TextWatcher) = editText.removeTextChangedListener(listener)

    override fun append(text: CharSequence) = editText.append(text)

    /**
     * Setting the empty string clears the field and also notifies the TextWatchers added through
     * it.
     */
    override fun reset() = editText.setText("")
}
