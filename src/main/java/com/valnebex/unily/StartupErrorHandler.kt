package com.valnebex.unily

/** Takes what the start does when it cannot go on (no client configuration stored). */
interface StartupErrorHandler {
    fun handle(startupErrorAction: StartupErrorAction)
}

/** The step that the start takes instead. */
fun interface StartupErrorAction {
    fun execute()
}
