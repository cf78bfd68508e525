package com.valnebex.unily.adal;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.t;

import com.valnebex.unily.BaseViewModel;
import com.valnebex.unily.Event;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Holds two independent event streams, so open and dismiss observers never receive each other's
 * events.
 */
public final class NavigationViewModel extends BaseViewModel {

    @NotNull
    private final LiveData<Event<Unit>> dismissEvents = new t();
    /**
     * Unit payload: the event carries only the fact that it happened, not any data.
     */
    @NotNull
    private final LiveData<Event<Unit>> openEvents = new t();

    @NotNull
    public final LiveData<Event<Unit>> getOpenEvents() {
        return this.openEvents;
    }

    @NotNull
    public final LiveData<Event<Unit>> getDismissEvents() {
        return this.dismissEvents;
    }

    public final void triggerOpen() {
        emitEvent(this.openEvents);
    }

    /**
     * Emits on the dismiss stream only.
     */
    public final void triggerDismiss() {
        emitEvent(this.dismissEvents);
    }
}
