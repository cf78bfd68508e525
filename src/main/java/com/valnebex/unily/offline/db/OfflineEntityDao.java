/*
 * Reactive data-access contract for the offline entities table. Content is inserted and deleted as
 * OfflineReadingContent. Rows are read once as a Single, watched continuously through an
 * Observable, or fetched by id as a Maybe. Deletion flags, download state and read status are
 * updated through small per-field state objects.
 */
package com.valnebex.unily.offline.db;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface OfflineEntityDao {

    @NotNull
    public abstract Single<List<Long>> insertAll(@NotNull OfflineReadingContent... offlineEntities);

    @NotNull
    public abstract Single<List<OfflineEntity>> getAll();

    /**
     * Unlike getAll, which emits once, this Observable can keep emitting the full list as it
     * changes.
     */
    @NotNull
    public abstract Observable<List<OfflineEntity>> observeAll();

    @NotNull
    public abstract Single<Integer> clear();

    @NotNull
    public abstract Single<Integer> deleteByIds(@NotNull List<String> ids);

    /**
     * A Maybe emits at most one entity and then ends, so unlike observeAll it does not report
     * later changes.
     */
    @NotNull
    public abstract Maybe<OfflineEntity> observeById(@NotNull String id);

    @NotNull
    public abstract Single<Integer> updateDeleted(@NotNull IsDeletedState... offlineEntities);

    @NotNull
    public abstract Single<Integer> updateDownloadState(@NotNull DownloadState... downloadState);

    @NotNull
    public abstract Single<Integer> updateRead(@NotNull IsReadState... isReadState);

    @NotNull
    public abstract Single<Integer> delete(@NotNull OfflineReadingContent... offlineEntities);
}
