package com.valnebex.unily

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import io.reactivex.Observable

/** Observes [liveData] for as long as [owner] is alive. */
fun <T> observe(liveData: LiveData<T>, owner: LifecycleOwner, observer: (T) -> Unit) =
    liveData.observe(owner, Observer { observer(it) })

/** Observes the values that are not null. */
fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, observer: (T) -> Unit) =
    observe(owner, Observer { if (it != null) observer(it) })

/** Observes the content of each event once. */
fun <T> LiveData<Event<T>>.observeEvent(owner: LifecycleOwner, observer: (T) -> Unit) =
    observe(owner, Observer { it?.getContentIfNotHandled()?.let(observer) })

/** Hands each item of the stream on as an event through LiveData, from any thread. */
fun <T> Observable<T>.toEvent(): LiveData<Event<T>> =
    MutableLiveData<Event<T>>().also { liveData -> subscribe { liveData.postValue(Event(it)) } }
