/*
 * Models one analytics event for JSON serialization, writing uuid as correlationId and
 * customEventData as CustomEventData; the secondary constructor fills in the id and both
 * timestamps.
 */
package com.valnebex.unily.analytics.webapp

import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.util.UUID
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

@Keep
data class AnalyticsEvent(
    @Json(name = "correlationId")
    val uuid: String,
    val eventTarget: String,
    val eventType: String,
    val eventTargetId: Int? = null,
    val eventDateUtc: String,
    val eventDateOffset: String,
    val overrideEventDate: String = "true",
    @Json(name = "CustomEventData")
    val customEventData: CustomEventData? = null,
    val dwelltime: Int? = null
) {

    /**
     * Generates a random UUID for each event and reads the clock twice: eventDateUtc is the UTC
     * time with no offset suffix, and eventDateOffset is the device offset with its plus sign
     * removed, so +02:00 becomes 02:00 while -05:00 stays as it is.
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
            eventDateUtc = OffsetDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME),
            eventDateOffset = OffsetDateTime.now().format(DateTimeFormatter.ofPattern("xxx")).replace("+", ""),
            overrideEventDate = "true",
            customEventData = data,
            dwelltime = dwellTime
        )
}
