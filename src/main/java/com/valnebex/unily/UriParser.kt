package com.valnebex.unily

import android.net.Uri

/** Turns the text of a link into a Uri. */
interface UriParser {
    fun parse(uri: String?): Uri
}
