package com.valnebex.unily.offline.ui.list

import io.reactivex.processors.BehaviorProcessor

class BackBehaviour {
    /**
     * Starts false, so back stays disabled until true is sent.
     */
    val subject = BehaviorProcessor.createDefault(false)
}
