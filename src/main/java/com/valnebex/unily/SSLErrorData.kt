/*
 * Pairs an SSL error reason with the url where it occurred.
 */
package com.valnebex.unily

data class SSLErrorData(
    val errorReason: String,
    val url: String
)
