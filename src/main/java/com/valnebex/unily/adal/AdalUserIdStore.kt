package com.valnebex.unily.adal

import android.content.Context

/** The signed-in user's id, kept across starts so that sign-in can be silent. */
class AdalUserIdStore(context: Context) {

    private val preferences = context.getSharedPreferences("adal_user", Context.MODE_PRIVATE)

    var userId: String?
        get() = preferences.getString("userId", null)
        set(value) = preferences.edit().putString("userId", value).apply()
}
