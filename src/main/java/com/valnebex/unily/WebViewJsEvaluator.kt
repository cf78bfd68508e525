/*
 * Runs JavaScript in a WebView and passes the result string to a Kotlin lambda by wrapping the
 * lambda in a ValueCallback adapter.
 */
package com.valnebex.unily

import android.webkit.ValueCallback
import android.webkit.WebView

class WebViewJsEvaluator(private val webView: WebView) : JsEvaluator {
    override fun evaluateJavascript(js: String, result: (String) -> Unit) {
        webView.evaluateJavascript(js, JsResultCallback(result))
    }

    private class JsResultCallback(private val result: (String) -> Unit) : ValueCallback<String> {
        override fun onReceiveValue(value: String) {
            result(value)
        }
    }
}
