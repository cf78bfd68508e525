package com.valnebex.unily.offline.manager

import android.content.Context
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings
import com.valnebex.unily.AppRouter
import com.valnebex.unily.LocalInfoRepository
import com.valnebex.unily.analytics.webapp.AnalyticsTracker
import com.valnebex.unily.offline.db.OfflineEntities
import com.valnebex.unily.offline.db.OfflineEntitiesDatabase
import com.valnebex.unily.offline.db.OfflineEntityDao
import com.valnebex.unily.offline.tasks.ManifestDownloadtask
import com.valnebex.unily.offline.ui.detail.DetailPresenter
import com.valnebex.unily.offline.ui.list.BackBehaviour
import com.valnebex.unily.offline.ui.list.OfflineListViewModel
import com.valnebex.unily.offline.remote.OfflineContentApi
import com.squareup.picasso.t
import com.squareup.picasso.u
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import j.b.a.c0
import j.b.a.h0
import j.b.a.k0.f_2
import j.b.a.k0.p
import j.b.a.k0.y
import j.b.a.k_2
import okhttp3.OkHttpClient

val offlineModule = k_2.h_2("OfflineModule") {
    d(h0.c(object : c0<OfflineContentStore>() {}), null, null).a(
        y(scope, a(), h0.c(object : c0<OfflineContentStore>() {}), null, true) {
            OfflineContentStore(f().d(h0.c(object : c0<Context>() {}), null))
        }
    )

    // Created eagerly together with the container
    d(h0.c(object : c0<OfflineEntityDao>() {}), null, null).a(
        f_2(c(), h0.c(object : c0<OfflineEntityDao>() {})) {
            OfflineEntitiesDatabase.getInstance(f().d(h0.c(object : c0<Context>() {}), null), false)
                .offlineEntityDao()
        }
    )

    d(h0.c(object : c0<com.squareup.picasso.Picasso>() {}), null, null).a(
        y(scope, a(), h0.c(object : c0<com.squareup.picasso.Picasso>() {}), null, true) {
            u.b_2(f().d(h0.c(object : c0<Context>() {}), null))
                .b(t(f().d(h0.c(object : c0<OkHttpClient>() {}), "Cookie_and_cache_Enabled")))
                .c(true)
                .a()
        }
    )

    d(h0.c(object : c0<WebAppReloader>() {}), null, null).a(
        p(a(), h0.c(object : c0<WebAppReloader>() {})) {
            val featureConfig = f().d(h0.c(object : c0<LocalInfoRepository>() {}), null).getFeatureConfig()
            // A null feature config counts as offline reading being off, so the no-op reloader is
            // returned; the config is read when this definition is evaluated, not when the module
            // is declared.
            if (featureConfig != null && featureConfig.isOfflineReadingEnabled) {
                val appRouter = f().d(h0.c(object : c0<AppRouter>() {}), null)
                val backBehaviour = f().d(h0.c(object : c0<BackBehaviour>() {}), null)
                val localInfoRepository = f().d(h0.c(object : c0<LocalInfoRepository>() {}), null)
                val internetObservingSettings = f().d(h0.c(object : c0<InternetObservingSettings>() {}), null)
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

    d(h0.c(object : c0<OfflineContentApi>() {}), null, null).a(
        y(scope, a(), h0.c(object : c0<OfflineContentApi>() {}), null, true) {
            f().d(h0.c(object : c0<k.n>() {}), "Cookie_and_cache_Enabled").d(OfflineContentApi::class.java)
        }
    )

    // Registered with ManifestDownloadtask as its qualifier; every lookup must pass that same
    // class, as the list view model below does, or it will not resolve this instance.
    d(h0.c(object : c0<BehaviorSubject<Boolean>>() {}), ManifestDownloadtask::class.java, null).a(
        y(scope, a(), h0.c(object : c0<BehaviorSubject<Boolean>>() {}), null, true) {
            BehaviorSubject.create()
        }
    )

    d(h0.c(object : c0<OfflineContentScheduler>() {}), null, null).a(
        p(a(), h0.c(object : c0<OfflineContentScheduler>() {})) {
            val featureConfig = f().d(h0.c(object : c0<LocalInfoRepository>() {}), null).getFeatureConfig()
            // Same rule as the reloader: with no feature config or offline reading off, the no-op
            // scheduler is returned, so nothing is scheduled.
            if (featureConfig != null && featureConfig.isOfflineReadingEnabled) {
                val context = f().d(h0.c(object : c0<Context>() {}), null)
                WorkManagerScheduler(context)
            } else {
                NoOpContentScheduler()
            }
        }
    )

    d(h0.c(object : c0<OfflineEntities>() {}), null, null).a(
        y(scope, a(), h0.c(object : c0<OfflineEntities>() {}), null, true) {
            val entitiesDao = f().d(h0.c(object : c0<OfflineEntityDao>() {}), null)
            val gson = f().d(h0.c(object : c0<com.squareup.moshi.Moshi>() {}), null)
            val offlineContentStore = f().d(h0.c(object : c0<OfflineContentStore>() {}), null)

            OfflineEntities(
                entitiesDao,
                gson,
                offlineContentStore
            )
        }
    )

    d(h0.c(object : c0<BackBehaviour>() {}), null, null).a(
        y(scope, a(), h0.c(object : c0<BackBehaviour>() {}), null, true) {
            BackBehaviour()
        }
    )

    // UI
    d(h0.c(object : c0<OfflineListViewModel>() {}), OfflineListViewModel::class.java.simpleName, null).a(
        p(a(), h0.c(object : c0<OfflineListViewModel>() {})) {
            val dao = f().d(h0.c(object : c0<OfflineEntityDao>() {}), null)
            // Uses the ManifestDownloadtask qualifier so the view model gets the instance
            // registered for it above rather than an unqualified one.
            val downloadStatePublish = f().d(h0.c(object : c0<BehaviorSubject<Boolean>>() {}), ManifestDownloadtask::class.java)
            val scheduler = f().d(h0.c(object : c0<OfflineContentScheduler>() {}), null)
            val offlineStore = f().d(h0.c(object : c0<OfflineContentStore>() {}), null)
            // The view model gets only the IO scheduler, not the main-thread one the detail
            // presenter gets.
            val ioScheduler = Schedulers.io()
            val behaviour = f().d(h0.c(object : c0<BackBehaviour>() {}), null)
            val analyticsTracker = f().d(h0.c(object : c0<AnalyticsTracker>() {}), null)
            OfflineListViewModel(
                dao,
                downloadStatePublish,
                scheduler,
                offlineStore,
                ioScheduler,
                behaviour,
                analyticsTracker
            )
        }
    )

    // Keyed by the class's simple name, so renaming the class changes the key that lookups must
    // use.
    d(h0.c(object : c0<DetailPresenter>() {}), DetailPresenter::class.java.simpleName, null).a(
        p(a(), h0.c(object : c0<DetailPresenter>() {})) {
            val store = f().d(h0.c(object : c0<OfflineContentStore>() {}), null)
            val dao = f().d(h0.c(object : c0<OfflineEntityDao>() {}), null)
            val analyticsTracker = f().d(h0.c(object : c0<AnalyticsTracker>() {}), null)
            // Store and DAO work is subscribed on the IO scheduler, and results are observed on
            // the Android main thread.
            val subscribeScheduler = Schedulers.io()
            val observeScheduler = AndroidSchedulers.mainThread()
            DetailPresenter(
                store,
                dao,
                analyticsTracker,
                subscribeScheduler,
                observeScheduler
            )
        }
    )
}
