package com.valnebex.unily.analytics.webapp;

import d.a.r;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Basic database methods for analytics events
 */
public interface AnalyticsEventDao {
    /**
     * Returns every stored event with no ordering clause.
     */
    @NotNull
    r<List<AnalyticsEvent>> getAllEvents();

    @NotNull
    r<List<Long>> insertEvents(@NotNull AnalyticsEvent... events);

    /**
     * Yields the number of rows removed; zero when no event has that uuid.
     */
    @NotNull
    r<Integer> deleteByUuid(@NotNull String uuid);

    @NotNull
    r<Integer> clear();
}
