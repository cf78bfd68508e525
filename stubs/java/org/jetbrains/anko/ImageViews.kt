// Replacement for Anko's ImageView.imageResource property (Anko is not served): setting it calls
// setImageResource; like Anko's, it has no getter.
package org.jetbrains.anko

import android.widget.ImageView

var ImageView.imageResource: Int
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(v) = setImageResource(v)
