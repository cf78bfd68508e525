package com.valnebex.unily

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.valnebex.unily.adal.AdalErrorDialogLauncher
import com.valnebex.unily.adal.AdalRefreshErrorDialogFragmentViewModel
import com.valnebex.unily.adal.AdalRetryDialogLauncher
import com.valnebex.unily.adal.AdalRetryDialogFragmentViewModel
import com.valnebex.unily.adal.AdalUserIdStore
import com.valnebex.unily.offline.OfflineReadingConnectionAction
import com.valnebex.unily.webscreen.ClientConfigViewModel
import com.valnebex.unily.webscreen.ImageUploadViewModel
import com.valnebex.unily.webscreen.WebScreenConnectionErrorDialogFragmentFactory
import com.valnebex.unily.webscreen.WebScreenConnectionErrorDialogViewModel
import com.valnebex.unily.webscreen.WebScreenErrorDialogFragmentFactory
import com.valnebex.unily.webscreen.WebScreenErrorDialogViewModel
import com.valnebex.unily.webscreen.WebViewFadeInViewModel
import com.valnebex.unily.webscreen.WebViewFader
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.strategy.SocketInternetObservingStrategy
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.valnebex.unily.analytics.webapp.analyticsModule
import com.valnebex.unily.config.featureConfigModule
import com.valnebex.unily.offline.manager.offlineModule
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.TT
import org.kodein.di.generic.bind
import org.kodein.di.generic.factory
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton
import retrofit2.Retrofit
import java.io.File
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The application: holds the app's container, which the activities extend with their own
 * bindings (see [activityScope] and [injectActivity]).
 */
class App : Application(), KodeinAware {

    companion object {
        /**
         * The config server's base URL: the system property `unily.configServerUrl`, else
         * http://localhost:8080/. Read when the config API and the connectivity settings are
         * created, so runs and tests can point it at their server first.
         */
        const val CONFIG_SERVER_URL_PROPERTY = "unily.configServerUrl"
        private const val DEFAULT_CONFIG_SERVER_URL = "http://localhost:8080/"

        fun configServerUrl(): String =
            System.getProperty(CONFIG_SERVER_URL_PROPERTY) ?: DEFAULT_CONFIG_SERVER_URL

        lateinit var kodein: Kodein
            private set
    }

    override val kodein: Kodein get() = App.kodein

    override fun onCreate() {
        super.onCreate()
        App.kodein = appContainer(this)
    }

    /**
     * Whether the web screen is in the foreground.
     */
    class AppVisibility {
        private var visible = false

        fun setVisible(visible: Boolean) {
            this.visible = visible
        }
    }
}

private fun appContainer(app: App) = Kodein {
    import(networkModule)
    import(analyticsModule)
    import(offlineModule)
    import(featureConfigModule)

    bind<Context>() with instance(app)
    bind<Moshi>() with singleton { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }

    // Connectivity is a socket to the config server, never a public host.
    bind<InternetObservingSettings>() with provider {
        val url = HttpUrl.get(App.configServerUrl())
        InternetObservingSettings.builder()
            .host(url.host())
            .port(url.port())
            .strategy(SocketInternetObservingStrategy())
            .build()
    }

    bind<LocalInfoRepository>() with singleton { LocalInfoRepository(instance()) }
    bind<ConnectivityChecker>() with singleton { ConnectivityChecker(instance()) }
    bind<CookieEncryptor>() with singleton { WebViewCookieStore() }
    bind<AdalUserIdStore>() with singleton { AdalUserIdStore(instance()) }
    bind<App.AppVisibility>() with singleton { App.AppVisibility() }

    // What networkModule's HttpClientFactory needs
    bind<Cache>() with singleton { Cache(File(instance<Context>().cacheDir, "http"), 10L * 1024 * 1024) }
    bind<CertificatePinner>() with instance(CertificatePinner.DEFAULT)

    bind<ClientConfigApi>() with singleton {
        Retrofit.Builder()
            .baseUrl(App.configServerUrl())
            .client(OkHttpClient())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(instance()))
            .build()
            .create(ClientConfigApi::class.java)
    }

    // The offline screens' view models, bound in offlineModule under their simple names
    bind<ViewModelProvider.Factory>() with provider {
        val dkodein = dkodein
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                dkodein.Instance(TT(modelClass), modelClass.simpleName)
        }
    }

    // The router of an activity: ActivityScopeModule looks it up with the activity as argument
    bind<Router>() with factory { activity: Activity ->
        AndroidNavigator(activity, AndroidUriParser(), IntentFactory(activity))
    }
}

/**
 * The web screen's container: ActivityScopeModule's bindings (router, web app host, token provider
 * factory, session, cookie store ...) and the web screen's own, on top of the app container.
 * The view models that a dialog also reads come from the activity's ViewModelProvider, so both see
 * the same one.
 */
fun Kodein.activityScope(activity: WebScreenActivity): Kodein = Kodein {
    extend(ActivityScopeModule(this@activityScope, activity).buildInjector())

    bind<StatusBarColourChanger>() with singleton { StatusBarColourChanger() }
    bind<CookieAccessor>() with singleton { CookieAccessor(instance()) }
    bind<MdmReader>() with singleton { MdmReader(instance(), instance()) }
    bind<SoftwareRenderingWorkAroundForOpenGLCrashOnUSVersionOfS9AndS9Plus>() with singleton {
        SoftwareRenderingWorkAroundForOpenGLCrashOnUSVersionOfS9AndS9Plus()
    }
    bind<ScreenOrientation>() with singleton { ScreenOrientation(activity) }
    bind<KeyChainAliasChooser>() with singleton { KeyChainAliasChooser() }
    bind<WebViewFader>() with singleton { WebViewFader() }
    bind<OfflineReadingConnectionAction>() with singleton { OfflineReadingConnectionAction(instance()) }

    bind<WebScreenConnectionErrorDialogFragmentFactory>() with singleton { WebScreenConnectionErrorDialogFragmentFactory() }
    bind<WebScreenErrorDialogFragmentFactory>() with singleton { WebScreenErrorDialogFragmentFactory() }
    bind<ServerMaintenanceDialogFactory>() with singleton { ServerMaintenanceDialogFactory() }
    bind<AdalRetryDialogLauncher>() with singleton { AdalRetryDialogLauncher() }
    bind<AdalErrorDialogLauncher>() with singleton { AdalErrorDialogLauncher() }

    bind<ImageUploadViewModel>() with factory { a: WebScreenActivity -> ImageUploadViewModel(a) }
    bind<WebViewFadeInViewModel>() with factory { a: WebScreenActivity -> ViewModelProviders.of(a)[WebViewFadeInViewModel::class.java] }
    bind<ClientConfigViewModel>() with factory { a: WebScreenActivity -> ViewModelProviders.of(a)[ClientConfigViewModel::class.java] }
    bind<WebScreenErrorDialogViewModel>() with factory { a: WebScreenActivity -> ViewModelProviders.of(a)[WebScreenErrorDialogViewModel::class.java] }
    bind<WebScreenConnectionErrorDialogViewModel>() with factory { a: WebScreenActivity ->
        ViewModelProviders.of(a)[WebScreenConnectionErrorDialogViewModel::class.java]
    }
    bind<ServerMaintenanceDialogViewModel>() with factory { a: WebScreenActivity ->
        ViewModelProviders.of(a)[ServerMaintenanceDialogViewModel::class.java]
    }
    bind<AdalRetryDialogFragmentViewModel>() with factory { a: WebScreenActivity -> AdalRetryDialogFragmentViewModel(a) }
    bind<AdalRefreshErrorDialogFragmentViewModel>() with factory { a: WebScreenActivity -> AdalRefreshErrorDialogFragmentViewModel(a) }

    // WebScreenActivity passes M(activity, webApp, this container, url, destination)
    bind<WebScreenViewModel>() with factory { a: WebScreenActivity, webApp: WebApp, injector: Kodein, url: Uri?, destination: Router.Destination? ->
        WebScreenViewModel(a, webApp, injector, url, destination)
    }
}

/**
 * The container of the other screens (start, client code, offline list): ActivityScopeModule's
 * bindings on top of the app container.
 */
fun injectActivity(kodein: Kodein, activity: Activity): Kodein =
    ActivityScopeModule(kodein, activity).buildInjector()
