package com.valnebex.unily.offline.db;

import d.a.h_2;
import d.a.k_2;
import d.a.r;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Inserts and deletes take OfflineReadingContent, while queries return OfflineEntity.
 */
public interface OfflineEntityDao {

    @NotNull
    public abstract r<List<Long>> insertAll(@NotNull OfflineReadingContent... offlineEntities);

    @NotNull
    public abstract r<List<OfflineEntity>> getAll();

    @NotNull
    public abstract k_2<List<OfflineEntity>> observeAll();

    @NotNull
    public abstract r<Integer> clear();

    /**
     * Takes content identifiers as a list rather than as varargs.
     */
    @NotNull
    public abstract r<Integer> deleteByIds(@NotNull List<String> ids);

    @NotNull
    public abstract h_2<OfflineEntity> observeById(@NotNull String id);

    /**
     * Each update method takes its own state type as varargs, so several rows can be updated in
     * one call.
     */
    @NotNull
    public abstract r<Integer> updateDeleted(@NotNull IsDeletedState... offlineEntities);

    @NotNull
    public abstract r<Integer> updateDownloadState(@NotNull DownloadState... downloadState);

    @NotNull
    public abstract r<Integer> updateRead(@NotNull IsReadState... isReadState);

    @NotNull
    public abstract r<Integer> delete(@NotNull OfflineReadingContent... offlineEntities);
}
