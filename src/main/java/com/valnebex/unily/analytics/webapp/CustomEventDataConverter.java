package com.valnebex.unily.analytics.webapp;

import c.g.b.q;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

public final class CustomEventDataConverter {
    private final c.g.b.f_2<CustomEventData> adapter = (new q.a_2()).a().a(CustomEventData.class);

    @Nullable
    public final CustomEventData fromJson(@Nullable String json) throws IOException {
        // Null JSON returns null without reaching the adapter, but toJson always passes its
        // argument through, null included.
        return json != null ? this.adapter.c(json) : null;
    }

    @Nullable
    public final String toJson(@Nullable CustomEventData customEventData) {
        return this.adapter.h(customEventData);
    }
}
