package com.valnebex.unily

/**
 * Feature flags, enabled only in builds without a build number.
 */
object FeatureFlags {

    private var enabled = true

    /**
     * The build number is a fixed string, so the flags are always off here.
     */
    init {
        // Build number of this build, "null" when none was set
        if ("300861" != "null")
            enabled = false
    }

    fun isEnabled() = enabled

}
