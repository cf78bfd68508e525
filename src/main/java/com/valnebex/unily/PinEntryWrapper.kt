package com.valnebex.unily

import android.text.TextWatcher

/** An EditText as a [LogView]. */
class PinEntryWrapper(private val editText: f.a.a.a_2) : LogView {

    override fun addTextChangedListener(listener: TextWatcher) = editText.addTextChangedListener(listener)

    override fun removeTextChangedListener(listener: TextWatcher) = editText.removeTextChangedListener(listener)

    override fun append(text: CharSequence) = editText.append(text)

    override fun reset() = editText.setText("")
}
