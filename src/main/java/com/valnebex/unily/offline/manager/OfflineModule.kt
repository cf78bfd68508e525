/*
 * Wires the offline-reading feature into a Kodein container by declaring how each of its parts is
 * built and shared. Context, OkHttpClient, Retrofit, Moshi, LocalInfoRepository, Router,
 * InternetObservingSettings and AnalyticsTracker are requested here but bound elsewhere, so the
 * module only works inside a container that supplies them. Singletons give one
 * OfflineContentStore, DAO, BackBehaviour and manifest subject per scope, and these are shared by
 * OfflineEntities, the reload controller and both view models. Provider bindings rebuild on every
 * retrieval, so the reloader and scheduler re-check the offline feature flag each time.
 */
package com.valnebex.unily.offline.manager

import android.content.Context
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings
import com.squareup.moshi.Moshi
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.valnebex.unily.Router
import com.valnebex.unily.LocalInfoRepository
import com.valnebex.unily.analytics.webapp.AnalyticsTracker
import com.valnebex.unily.offline.db.OfflineEntities
import com.valnebex.unily.offline.db.OfflineEntitiesDatabase
import com.valnebex.unily.offline.db.OfflineEntityDao
import com.valnebex.unily.offline.tasks.ManifestDownloadtask
import com.valnebex.unily.offline.ui.detail.OfflineItemDetailViewModel
import com.valnebex.unily.offline.ui.list.BackBehaviour
import com.valnebex.unily.offline.ui.list.OfflineListViewModel
import com.valnebex.unily.offline.remote.OfflineContentApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import okhttp3.OkHttpClient
import org.kodein.di.Kodein
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.EagerSingleton
import org.kodein.di.bindings.Provider
import org.kodein.di.bindings.Singleton
import retrofit2.Retrofit

val offlineModule = Kodein.Module("OfflineModule") {
    Bind(TT(object : TypeReference<OfflineContentStore>() {}), null, null).with(
        Singleton(scope, contextType, TT(object : TypeReference<OfflineContentStore>() {}), null, true) {
            // Built from the container's Context on first request. The same store instance is then
            // handed to OfflineEntities and both view models.
            OfflineContentStore(dkodein.Instance(TT(object : TypeReference<Context>() {}), null))
        }
    )

    // Created eagerly together with the container
    Bind(TT(object : TypeReference<OfflineEntityDao>() {}), null, null).with(
        EagerSingleton(containerBuilder, TT(object : TypeReference<OfflineEntityDao>() {})) {
            // Because this binding is eager, the Context binding must be resolvable when the
            // container is built. The one DAO is shared by OfflineEntities and both view models.
            OfflineEntitiesDatabase.create(dkodein.Instance(TT(object : TypeReference<Context>() {}), null), false)
                .offlineEntityDao()
        }
    )

    Bind(TT(object : TypeReference<Picasso>() {}), null, null).with(
        Singleton(scope, contextType, TT(object : TypeReference<Picasso>() {}), null, true) {
            // Uses the OkHttpClient tagged "Cookie_and_cache_Enabled", the same tag used for the
            // Retrofit behind OfflineContentApi. With indicatorsEnabled(true), Picasso draws its
            // debug source ribbon on every image it loads.
            Picasso.Builder(dkodein.Instance(TT(object : TypeReference<Context>() {}), null))
                .downloader(OkHttp3Downloader(dkodein.Instance(TT(object : TypeReference<OkHttpClient>() {}), "Cookie_and_cache_Enabled")))
                .indicatorsEnabled(true)
                .build()
        }
    )

    // A Provider, so the feature config is read again on each retrieval and a flag change applies
    // to the next reloader handed out.
    Bind(TT(object : TypeReference<WebAppReloader>() {}), null, null).with(
        Provider(contextType, TT(object : TypeReference<WebAppReloader>() {})) {
            val featureConfig = dkodein.Instance(TT(object : TypeReference<LocalInfoRepository>() {}), null).getFeatureConfig()
            // A null config counts as disabled. For example, getFeatureConfig() returning null
            // gives NoOpWebAppReloader.
            if (featureConfig != null && featureConfig.isOfflineReadingEnabled) {
                val appRouter = dkodein.Instance(TT(object : TypeReference<Router>() {}), null)
                // The BackBehaviour singleton, so the controller and OfflineListViewModel hold the
                // same instance within a scope.
                val backBehaviour = dkodein.Instance(TT(object : TypeReference<BackBehaviour>() {}), null)
                val localInfoRepository = dkodein.Instance(TT(object : TypeReference<LocalInfoRepository>() {}), null)
                val internetObservingSettings = dkodein.Instance(TT(object : TypeReference<InternetObservingSettings>() {}), null)
                OfflineReloadController(
                    appRouter,
                    backBehaviour,
                    localInfoRepository,
                    internetObservingSettings
                )
            } else {
                NoOpWebAppReloader()
            }
        }
    )

    Bind(TT(object : TypeReference<OfflineContentApi>() {}), null, null).with(
        Singleton(scope, contextType, TT(object : TypeReference<OfflineContentApi>() {}), null, true) {
            // The API proxy is created once per scope from the Retrofit tagged
            // "Cookie_and_cache_Enabled".
            dkodein.Instance(TT(object : TypeReference<Retrofit>() {}), "Cookie_and_cache_Enabled").create(OfflineContentApi::class.java)
        }
    )

    // Tagged with the ManifestDownloadtask class, so consumers must request this exact tag to get
    // the shared subject. A request without the tag does not resolve to this binding.
    Bind(TT(object : TypeReference<BehaviorSubject<Boolean>>() {}), ManifestDownloadtask::class.java, null).with(
        Singleton(scope, contextType, TT(object : TypeReference<BehaviorSubject<Boolean>>() {}), null, true) {
            // Created with no initial value, so subscribers receive nothing until the first
            // onNext. After that, each new subscriber gets the latest value replayed.
            BehaviorSubject.create()
        }
    )

    // Same flag check as the reloader. WorkManagerScheduler is used only when offline reading is
    // enabled, otherwise the no-op scheduler is returned.
    Bind(TT(object : TypeReference<OfflineContentScheduler>() {}), null, null).with(
        Provider(contextType, TT(object : TypeReference<OfflineContentScheduler>() {})) {
            val featureConfig = dkodein.Instance(TT(object : TypeReference<LocalInfoRepository>() {}), null).getFeatureConfig()
            if (featureConfig != null && featureConfig.isOfflineReadingEnabled) {
                val context = dkodein.Instance(TT(object : TypeReference<Context>() {}), null)
                WorkManagerScheduler(context)
            } else {
                NoOpContentScheduler()
            }
        }
    )

    // Combines the shared DAO, Moshi and store into one per-scope instance.
    Bind(TT(object : TypeReference<OfflineEntities>() {}), null, null).with(
        Singleton(scope, contextType, TT(object : TypeReference<OfflineEntities>() {}), null, true) {
            val entitiesDao = dkodein.Instance(TT(object : TypeReference<OfflineEntityDao>() {}), null)
            val moshi = dkodein.Instance(TT(object : TypeReference<Moshi>() {}), null)
            val offlineContentStore = dkodein.Instance(TT(object : TypeReference<OfflineContentStore>() {}), null)

            OfflineEntities(
                entitiesDao,
                moshi,
                offlineContentStore
            )
        }
    )

    Bind(TT(object : TypeReference<BackBehaviour>() {}), null, null).with(
        Singleton(scope, contextType, TT(object : TypeReference<BackBehaviour>() {}), null, true) {
            BackBehaviour()
        }
    )

    // UI
    Bind(TT(object : TypeReference<OfflineListViewModel>() {}), OfflineListViewModel::class.java.simpleName, null).with(
        Provider(contextType, TT(object : TypeReference<OfflineListViewModel>() {})) {
            val dao = dkodein.Instance(TT(object : TypeReference<OfflineEntityDao>() {}), null)
            // Resolves the same manifest subject through the ManifestDownloadtask tag.
            val manifestLoaded = dkodein.Instance(TT(object : TypeReference<BehaviorSubject<Boolean>>() {}), ManifestDownloadtask::class.java)
            // Resolved through the Provider above, so each new list view model gets a scheduler
            // matching the flag at that moment.
            val scheduler = dkodein.Instance(TT(object : TypeReference<OfflineContentScheduler>() {}), null)
            val offlineStore = dkodein.Instance(TT(object : TypeReference<OfflineContentStore>() {}), null)
            // The view model gets only the IO scheduler, not the main-thread one the detail
            // view model gets.
            val ioScheduler = Schedulers.io()
            val behaviour = dkodein.Instance(TT(object : TypeReference<BackBehaviour>() {}), null)
            val analyticsTracker = dkodein.Instance(TT(object : TypeReference<AnalyticsTracker>() {}), null)
            // A new view model is built on every retrieval. It is bound under
            // OfflineListViewModel's simple class name, so callers must use that tag.
            OfflineListViewModel(
                dao,
                manifestLoaded,
                scheduler,
                offlineStore,
                ioScheduler,
                behaviour,
                analyticsTracker
            )
        }
    )

    // Also a fresh instance per retrieval, tagged with OfflineItemDetailViewModel's simple class
    // name.
    Bind(TT(object : TypeReference<OfflineItemDetailViewModel>() {}), OfflineItemDetailViewModel::class.java.simpleName, null).with(
        Provider(contextType, TT(object : TypeReference<OfflineItemDetailViewModel>() {})) {
            val store = dkodein.Instance(TT(object : TypeReference<OfflineContentStore>() {}), null)
            val dao = dkodein.Instance(TT(object : TypeReference<OfflineEntityDao>() {}), null)
            val analyticsTracker = dkodein.Instance(TT(object : TypeReference<AnalyticsTracker>() {}), null)
            val subscribeScheduler = Schedulers.io()
            // Both schedulers share the same type, so swapping their argument order would still
            // compile. The first is used for subscribing and the second for observing.
            val observeScheduler = AndroidSchedulers.mainThread()
            OfflineItemDetailViewModel(
                store,
                dao,
                analyticsTracker,
                subscribeScheduler,
                observeScheduler
            )
        }
    )
}
