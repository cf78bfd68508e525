package com.valnebex.unily.analytics.webapp

import android.content.Context
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings
import com.squareup.moshi.Moshi
import org.kodein.di.Kodein
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.EagerSingleton

/**
 * Binds the event dao and the tracker. The tracker's own dependencies are resolved from the
 * container at creation.
 */
val analyticsModule = Kodein.Module("AnalyticsModule") {

    // the event dao is taken from the on-disk analytics database
    Bind(TT(DaoBindingTypeToken()), null, null).with(
        EagerSingleton(containerBuilder, TT(DaoMoshiTypeToken())) {
            AnalyticsEventDatabase.create(dkodein.Instance(TT(ContextTypeToken()), null), false).eventDao()
        }
    )
    Bind(TT(TrackerBindingTypeToken()), null, null).with(
        EagerSingleton(containerBuilder, TT(TrackerMoshiTypeToken())) {
            // Besides the dao, the tracker needs a Moshi and an InternetObservingSettings, so both must also
            // be bound in the container.
            AnalyticsTracker(
                dkodein.Instance(TT(EventDaoTypeToken()), null),
                dkodein.Instance(TT(MoshiTypeToken()), null),
                dkodein.Instance(TT(InternetObservingSettingsTypeToken()), null)
            )
        }
    )
}

// type tokens keep the generic type arguments for the bindings
private class DaoBindingTypeToken : TypeReference<AnalyticsEventDao>()
private class TrackerBindingTypeToken : TypeReference<AnalyticsTracker>()
private class DaoMoshiTypeToken : TypeReference<AnalyticsEventDao>()
private class TrackerMoshiTypeToken : TypeReference<AnalyticsTracker>()

//context
private class ContextTypeToken : TypeReference<Context>()

/**
 * This names the same type as DaoBindingTypeToken, so the tracker receives the dao bound above.
 */
private class EventDaoTypeToken : TypeReference<AnalyticsEventDao>()
private class MoshiTypeToken : TypeReference<Moshi>()
private class InternetObservingSettingsTypeToken : TypeReference<InternetObservingSettings>()
