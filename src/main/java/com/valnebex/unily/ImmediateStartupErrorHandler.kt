/*
 * Runs each startup error action at once, on the thread calling handle.
 */
package com.valnebex.unily

object ImmediateStartupErrorHandler : StartupErrorHandler {
    override fun handle(startupErrorAction: StartupErrorAction) {
       startupErrorAction.execute()
    }

}
