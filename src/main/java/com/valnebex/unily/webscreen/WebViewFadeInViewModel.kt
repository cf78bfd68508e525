package com.valnebex.unily.webscreen

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Says when the web view is to fade in: each time a page has fully loaded (fading in a web view
 * that is already shown changes nothing).
 */
class WebViewFadeInViewModel : ViewModel() {

    private val fadeIn = PublishSubject.create<Unit>()

    fun onProgressChanged(progress: Int) {
        if (progress == 100) fadeIn.onNext(Unit)
    }

    fun fadeInEvents(): Observable<Unit> = fadeIn
}
