package com.valnebex.unily.analytics.webapp

import android.content.Context
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings
import com.squareup.moshi.Moshi as q
import j.b.a.c0
import j.b.a.h0
import j.b.a.k0.f_2
import j.b.a.k_2

/**
 * Binds the event dao and the tracker. The tracker's own dependencies are resolved from the
 * container at creation.
 */
val analyticsModule = k_2.h_2("AnalyticsModule") {

    // the event dao is taken from the on-disk analytics database
    d(h0.c(DaoBindingTypeToken()), null, null).a(
        f_2(c(), h0.c(DaoDependencyTypeToken())) {
            AnalyticsEventDatabase.create(f().d(h0.c(ContextTypeToken()), null), false).eventDao()
        }
    )
    d(h0.c(TrackerBindingTypeToken()), null, null).a(
        f_2(c(), h0.c(TrackerDependencyTypeToken())) {
            // Besides the dao, the tracker needs a q and an InternetObservingSettings, so both must also
            // be bound in the container.
            AnalyticsTracker(
                f().d(h0.c(EventDaoTypeToken()), null),
                f().d(h0.c(DependencyTypeToken()), null),
                f().d(h0.c(RepositoryTypeToken()), null)
            )
        }
    )
}

// type tokens keep the generic type arguments for the bindings
private class DaoBindingTypeToken : c0<AnalyticsEventDao>()
private class TrackerBindingTypeToken : c0<AnalyticsTracker>()
private class DaoDependencyTypeToken : c0<AnalyticsEventDao>()
private class TrackerDependencyTypeToken : c0<AnalyticsTracker>()

//context
private class ContextTypeToken : c0<Context>()

/**
 * This names the same type as DaoBindingTypeToken, so the tracker receives the dao bound above.
 */
private class EventDaoTypeToken : c0<AnalyticsEventDao>()
private class DependencyTypeToken : c0<q>()
private class RepositoryTypeToken : c0<InternetObservingSettings>()
