package com.valnebex.unily

/**
 * A value sent through LiveData that is to be handled once, even when the LiveData hands it again
 * (to a new observer or after a configuration change).
 */
class Event<T>(private val content: T) {

    private var handled = false

    /** The content the first time; null once it was handled. */
    fun getContentIfNotHandled(): T? {
        if (handled) return null
        handled = true
        return content
    }
}
