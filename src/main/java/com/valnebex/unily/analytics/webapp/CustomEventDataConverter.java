/*
 * Converts CustomEventData to and from JSON text with one Moshi adapter, built once per converter,
 * that uses Kotlin reflection for the class.
 */
package com.valnebex.unily.analytics.webapp;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

public final class CustomEventDataConverter {
    private final JsonAdapter<CustomEventData> adapter = (new Moshi.Builder()).add(new KotlinJsonAdapterFactory()).build().adapter(CustomEventData.class);

    @Nullable
    public final CustomEventData fromJson(@Nullable String json) throws IOException {
        // Null text maps to null without calling the adapter, while malformed JSON throws
        // IOException.
        return json != null ? this.adapter.fromJson(json) : null;
    }

    @Nullable
    public final String toJson(@Nullable CustomEventData customEventData) {
        return this.adapter.toJson(customEventData);
    }
}
