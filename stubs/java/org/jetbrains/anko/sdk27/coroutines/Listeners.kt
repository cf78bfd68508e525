// Replacement for Anko's sdk27 coroutines View.onClick (Anko is not served): sets a click listener
// that runs the handler on the main thread, as Anko's default context does.
package org.jetbrains.anko.sdk27.coroutines

import android.view.View

fun View.onClick(handler: (v: View?) -> Unit) {
    setOnClickListener { v -> handler(v) }
}
