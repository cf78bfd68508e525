package com.valnebex.unily.webscreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valnebex.unily.BaseViewModel
import com.valnebex.unily.ClientConfiguration

/**
 * What the web screen takes from the client's configuration: the WebView's user agent (none set
 * leaves the WebView's own) and whether the status bar is coloured.
 */
class ClientConfigViewModel : BaseViewModel() {

    private val userAgent: LiveData<String> = MutableLiveData()
    private val statusBarColourEnabled: LiveData<Boolean> = MutableLiveData()

    fun setClientConfig(clientConfig: ClientConfiguration) {
        clientConfig.userAgent?.let { userAgent.setLiveValue(it) }
        statusBarColourEnabled.setLiveValue(clientConfig.statusBarColourEnabled)
    }

    fun userAgent() = userAgent

    fun statusBarColourEnabled() = statusBarColourEnabled
}
