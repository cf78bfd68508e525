package com.valnebex.unily

import android.app.Activity
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings
import com.valnebex.unily.adal.AdalTokenProviderFactory
import com.valnebex.unily.adal.AdalUserIdStore
import j.b.a.a
import j.b.a.c0
import j.b.a.i
import j.b.a.k_2
import j.b.a.k0.c_2
import j.b.a.k0.h_2
import j.b.a.k0.i_2
import j.b.a.k0.y
import java.lang.ref.WeakReference

/**
 * Builds the activity-level bindings on top of the parent container, so each activity gets its own
 * router, web app host, session and cookie store.
 */
class ActivityScopeModule(val container: k_2, val activity: Activity) {

    /**
     * Each key is its own empty subclass, so its generic superclass keeps the bound type at
     * runtime and no two bindings share a key.
     */
    private class NavigatorFactoryKey : c0<AppRouter>()
    private class ActivityBindingKey : c0<Activity>()
    private class ProfileBindingKey : c0<AdalUserIdStore>()
    private class PinEntryBindingKey : c0<InternetObservingSettings>()
    private class NavigatorBindingKey : c0<AppRouter>()
    private class WebAppBindingKey : c0<WebAppHost>()
    private class ProfileCacheBindingKey : c0<AdalTokenProviderFactory>()
    private class ClientSessionBindingKey : c0<ClientSession>()
    private class UriParserBindingKey : c0<UriHandler>()
    private class LoggerBindingKey : c0<Logger>()
    private class WebViewBindingKey : c0<LogView>()
    private class CookieStoreBindingKey : c0<CookieStore>()
    private class PinEntryViewBindingKey : c0<f.a.a.a_2>()
    private class PinEntryWrapperBindingKey : c0<PinEntryWrapper>()
    private class NavigatorEventKey : c0<AppRouter>()
    private class ProfileCacheEventKey : c0<AdalTokenProviderFactory>()
    private class ClientSessionEventKey : c0<ClientSession>()
    private class UriParserEventKey : c0<UriHandler>()
    private class LoggerEventKey : c0<Logger>()
    private class CookieStoreEventKey : c0<CookieStore>()
    private class WebAppEventKey : c0<WebAppHost>()

    // Builds the activity-scoped injector on top of the container
    fun buildInjector(): k_2 {

        /**
         * Resolved from the parent container, passing this activity as the factory argument.
         */
        val router by container.i {
            f().c(j.b.a.c(ActivityBindingKey()), j.b.a.c(NavigatorFactoryKey()), null)(activity)
        }
        val adalUserIdStore by container.a(j.b.a.c(ProfileBindingKey()), null)
        val internetObservingSettings by container.a(j.b.a.c(PinEntryBindingKey()), null)

        return k_2.b {
            a(container)

            // Each binding pairs its binding key with a separate key of the same type.
            d(j.b.a.c(NavigatorBindingKey()), null, null)
                .a(i_2(j.b.a.c(NavigatorEventKey()), router))

            d(j.b.a.c(WebAppBindingKey()), null, null)
                .a(y(scope, a(), j.b.a.c(WebAppEventKey()), null, true) { WebAppHost(activity) })

            // Holds the activity only weakly, so the factory can't keep a destroyed activity
            // alive.
            d(j.b.a.c(ProfileCacheBindingKey()), null, null)
                .a(i_2(j.b.a.c(ProfileCacheEventKey()), AdalTokenProviderFactory(
                    WeakReference(activity),
                    adalUserIdStore,
                    internetObservingSettings
                )))

            d(j.b.a.c(ClientSessionBindingKey()), null, null)
                .a(i_2(j.b.a.c(ClientSessionEventKey()), ClientSession(activity)))

            d(j.b.a.c(UriParserBindingKey()), null, null)
                .a(i_2(j.b.a.c(UriParserEventKey()), UriHandler(activity)))

            d(j.b.a.c(LoggerBindingKey()), null, null)
                .a(i_2(j.b.a.c(LoggerEventKey()), Logger))

            d(j.b.a.c(WebViewBindingKey()), null, null)
                .a(h_2(
                    a(),
                    j.b.a.c(PinEntryViewBindingKey()),
                    j.b.a.c(PinEntryWrapperBindingKey()),
                    PinEntryViewFactory
                ))

            d(j.b.a.c(CookieStoreBindingKey()), null, null)
                .a(i_2(j.b.a.c(CookieStoreEventKey()), CookieStore()))
        }
    }

    /**
     * Ignores its first argument and only wraps the second in a PinEntryWrapper.
     */
    private object PinEntryViewFactory: Function2<c_2<*>, f.a.a.a_2, PinEntryWrapper> {
        override fun invoke(p1: c_2<*>, p2: f.a.a.a_2): PinEntryWrapper {
            return PinEntryWrapper(p2)
        }
    }
}
