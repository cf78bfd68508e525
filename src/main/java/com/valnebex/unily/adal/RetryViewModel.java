/*
 * Holds two one-shot signals, retry and refresh, as LiveData streams. Observers subscribe through
 * the getters. The trigger methods push an event into the matching stream through the inherited
 * emitEvent.
 */
package com.valnebex.unily.adal;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valnebex.unily.BaseViewModel;
import com.valnebex.unily.Event;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class RetryViewModel extends BaseViewModel {

    /**
     * Typed as read-only LiveData but backed by a MutableLiveData, so observers outside this class
     * cannot post to it.
     */
    @NotNull
    private final LiveData<Event<Unit>> retryEvents = new MutableLiveData<>();
    @NotNull
    private final LiveData<Event<Unit>> refreshEvents = new MutableLiveData<>();

    @NotNull
    public final LiveData<Event<Unit>> getRefreshEvents() {
        return this.refreshEvents;
    }

    @NotNull
    public final LiveData<Event<Unit>> getRetryEvents() {
        return this.retryEvents;
    }

    public final void triggerRefresh() {
        emitEvent(this.refreshEvents);
    }

    public final void triggerRetry() {
        emitEvent(this.retryEvents);
    }
}
