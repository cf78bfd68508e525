/*
 * Parcels a client configuration as four strings and an int, written and read in the same order.
 * adalConfig travels as its authority and clientId.
 */
package com.valnebex.unily

import android.os.Parcel
import android.os.Parcelable
import com.valnebex.unily.adal.AdalConfig

/**
 * One client's configuration, as the config server gives it for the client code
 * ([ClientConfigApi]). The web screen gets it in its intent, so it is Parcelable.
 */
data class ClientConfiguration(
    val applicationUrl: String,
    val adalConfig: AdalConfig? = null,
    val userAgent: String? = null,
    val statusBarColourEnabled: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(applicationUrl)
        // With no adalConfig, two nulls are written; reading gives back an AdalConfig only when
        // both strings are non-null.
        dest.writeString(adalConfig?.authority)
        dest.writeString(adalConfig?.clientId)
        dest.writeString(userAgent)
        // Written as 1 or 0; only 1 reads back as true.
        dest.writeInt(if (statusBarColourEnabled) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClientConfiguration> {
            override fun createFromParcel(source: Parcel): ClientConfiguration {
                // The applicationUrl field cannot be null, so `!!` holds for parcels written by
                // writeToParcel.
                val applicationUrl = source.readString()!!
                val authority = source.readString()
                val clientId = source.readString()
                // userAgent and the flag are read inline, after authority and clientId, to keep
                // the write order.
                return ClientConfiguration(
                    applicationUrl,
                    if (authority != null && clientId != null) AdalConfig(authority, clientId) else null,
                    source.readString(),
                    source.readInt() == 1
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ClientConfiguration>(size)
        }
    }
}
