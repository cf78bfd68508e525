/*
 * Holds the authority and client id for ADAL requests, plus a default instance built once when the
 * companion object loads.
 */
package com.valnebex.unily.adal

data class AdalConfig(
        val authority: String,
        val clientId: String
) {

    companion object {

        val DEFAULT : AdalConfig

        init {
            DEFAULT = AdalConfig(
                    "https://login.microsoftonline.com/tenant.example",
                    "00000000-0000-0000-0000-000000000000")
        }

    }

}
