package com.valnebex.unily

/**
 * Runs a script in the page. AnalyticsTracker calls it by the name evaluateJs, the same evaluation.
 */
interface JsEvaluator {
    fun evaluateJavascript(js: String, result: (String) -> Unit)

    fun evaluateJs(js: String, result: (String) -> Unit) = evaluateJavascript(js, result)
}
