package com.valnebex.unily

import android.content.Context
import com.google.gson.Gson
import com.valnebex.unily.config.FeatureConfig

/**
 * What the app keeps about its client between starts: the client code, the client's
 * configuration and its feature config.
 */
class LocalInfoRepository(context: Context) {

    private val preferences = context.getSharedPreferences("local_info", Context.MODE_PRIVATE)
    private val gson = Gson()

    var clientCode: String?
        get() = preferences.getString("clientCode", null)
        set(value) = preferences.edit().putString("clientCode", value).apply()

    var clientConfiguration: ClientConfiguration?
        get() = preferences.getString("clientConfiguration", null)?.let { gson.fromJson(it, ClientConfiguration::class.java) }
        set(value) = preferences.edit().putString("clientConfiguration", value?.let { gson.toJson(it) }).apply()

    /** The client's application URL: the base URL of the app's API requests. */
    val baseUrl: String?
        get() = clientConfiguration?.applicationUrl

    fun saveMobileFeatureConfig(config: FeatureConfig) =
        preferences.edit().putString("featureConfig", gson.toJson(config)).apply()

    fun getFeatureConfig(): FeatureConfig? =
        preferences.getString("featureConfig", null)?.let { gson.fromJson(it, FeatureConfig::class.java) }
}
