package com.valnebex.unily

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Lets view models expose read-only LiveData and still set it: each LiveData given here is a
 * MutableLiveData underneath. The set and send forms run on the main thread; postData may run on
 * any thread.
 */
abstract class BaseViewModel : ViewModel() {

    protected fun <T> LiveData<T>.setLiveValue(value: T) {
        (this as MutableLiveData<T>).value = value
    }

    protected fun <T> sendEvent(liveData: LiveData<Event<T>>, value: T) = liveData.setLiveValue(Event(value))

    protected fun emitEvent(liveData: LiveData<Event<Unit>>) = sendEvent(liveData, Unit)

    /**
     * A one-off signal: Unit, then null at once, so an observer added later (after a configuration
     * change) is not handed the old one. Observed for the values that are not null.
     */
    protected fun signal(liveData: LiveData<Unit?>) {
        liveData.setLiveValue(Unit)
        liveData.setLiveValue(null)
    }

    protected fun <T> postData(liveData: LiveData<T>, value: T) = (liveData as MutableLiveData<T>).postValue(value)
}
