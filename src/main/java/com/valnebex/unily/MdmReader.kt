package com.valnebex.unily

import android.content.Context
import android.content.RestrictionsManager

/**
 * Reads the app's managed restrictions (MDM). A managed client code becomes the client code that
 * the start offers.
 */
class MdmReader(private val context: Context, private val localInfoRepository: LocalInfoRepository) {

    fun readRestrictions() {
        val restrictionsManager = context.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager
        restrictionsManager.applicationRestrictions.getString("clientCode")?.let {
            localInfoRepository.clientCode = it
        }
    }
}
