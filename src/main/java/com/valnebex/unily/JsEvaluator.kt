package com.valnebex.unily

/**
 * Runs a script in the page.
 */
interface JsEvaluator {
    fun evaluateJavascript(js: String, result: (String) -> Unit)
}
