/*
 * Asks ConnectivityManager whether the active network is connected.
 */
package com.valnebex.unily

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device has a network connection now. */
class ConnectivityChecker(private val context: Context) {

    @Suppress("DEPRECATION")
    fun isConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the null compares unequal to true, giving false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
