package com.valnebex.unily.analytics.webapp

import androidx.annotation.Keep
import j.e.a.k_2
import j.e.a.r
import j.e.a.v.b_2
import java.util.UUID

@Keep
data class AnalyticsEvent(
    @c.g.b.e_2(name = "correlationId")
    val uuid: String,
    val eventTarget: String,
    val eventType: String,
    val eventTargetId: Int? = null,
    val eventDateUtc: String,
    val eventDateOffset: String,
    val overrideEventDate: String = "true",
    @c.g.b.e_2(name = "CustomEventData")
    val customEventData: CustomEventData? = null,
    val dwelltime: Int? = null
) {

    /**
     * Each call stamps a fresh random correlation id and the current time, so identical arguments
     * still yield distinct events. Any "+" is stripped from eventDateOffset, while a "-" is kept.
     */
    constructor(
        eventTarget: String,
        eventType: String,
        eventTargetId: Int? = null,
        data: CustomEventData? = null,
        dwellTime: Int? = null
    ) :
        this(
            uuid = UUID.randomUUID().toString(),
            eventTarget = eventTarget,
            eventType = eventType,
            eventTargetId = eventTargetId,
            eventDateUtc = k_2.H(r.i).B(b_2.m_2),
            eventDateOffset = k_2.F().B(b_2.h("xxx")).replace("+", ""),
            overrideEventDate = "true",
            customEventData = data,
            dwelltime = dwellTime
        )
}
