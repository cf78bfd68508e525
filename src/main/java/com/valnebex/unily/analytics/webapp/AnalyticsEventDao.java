/*
 * Declares reactive storage operations for analytics events: read all of them, insert a batch and
 * get back row ids, delete one by uuid, or delete all.
 */
package com.valnebex.unily.analytics.webapp;

import io.reactivex.Single;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Basic database methods for analytics events
 */
public interface AnalyticsEventDao {
    @NotNull
    Single<List<AnalyticsEvent>> getAllEvents();

    @NotNull
    Single<List<Long>> insertEvents(@NotNull AnalyticsEvent... events);

    @NotNull
    Single<Integer> deleteByUuid(@NotNull String uuid);

    @NotNull
    Single<Integer> clear();
}
