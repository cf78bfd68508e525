/*
 * Holds two one-shot signals, open and dismiss, as LiveData streams. Observers subscribe through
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

public final class NavigationViewModel extends BaseViewModel {

    /**
     * Typed as read-only LiveData but backed by a MutableLiveData, so code outside this class can
     * observe it but not set it.
     */
    @NotNull
    private final LiveData<Event<Unit>> dismissEvents = new MutableLiveData<>();
    @NotNull
    private final LiveData<Event<Unit>> openEvents = new MutableLiveData<>();

    @NotNull
    public final LiveData<Event<Unit>> getOpenEvents() {
        return this.openEvents;
    }

    @NotNull
    public final LiveData<Event<Unit>> getDismissEvents() {
        return this.dismissEvents;
    }

    /**
     * The Unit payload carries no data; an observer acts only on the arrival of an event.
     */
    public final void triggerOpen() {
        emitEvent(this.openEvents);
    }

    public final void triggerDismiss() {
        emitEvent(this.dismissEvents);
    }
}
