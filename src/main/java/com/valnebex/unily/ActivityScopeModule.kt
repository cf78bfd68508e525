/*
 * Builds a child Kodein injector for one Activity: it reads a Router, a user id store and
 * internet-observing settings from the parent container, then adds activity-bound objects on top
 * of every parent binding. Each binding is keyed by a private TypeReference subclass that fixes
 * the bound type. The objects built here capture the passed activity directly, or for the token
 * provider factory through a WeakReference.
 */
package com.valnebex.unily

import android.app.Activity
import android.widget.EditText
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings
import com.valnebex.unily.adal.AdalTokenProviderFactory
import com.valnebex.unily.adal.AdalUserIdStore
import java.lang.ref.WeakReference
import org.kodein.di.Instance
import org.kodein.di.Kodein
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.BindingKodein
import org.kodein.di.bindings.Factory
import org.kodein.di.bindings.InstanceBinding
import org.kodein.di.bindings.Singleton
import org.kodein.di.newInstance

class ActivityScopeModule(val container: Kodein, val activity: Activity) {

    /**
     * Each empty subclass fixes its TypeReference type argument, which gives Kodein a concrete
     * type token; the BindingKey classes name what is bound and the InstanceKey classes describe
     * the value handed to a binding.
     */
    private class NavigatorFactoryKey : TypeReference<Router>()
    private class ActivityBindingKey : TypeReference<Activity>()
    private class UserIdStoreBindingKey : TypeReference<AdalUserIdStore>()
    private class InternetSettingsBindingKey : TypeReference<InternetObservingSettings>()
    private class NavigatorBindingKey : TypeReference<Router>()
    private class WebAppBindingKey : TypeReference<WebAppHost>()
    private class TokenProviderFactoryBindingKey : TypeReference<AdalTokenProviderFactory>()
    private class ClientSessionBindingKey : TypeReference<ClientSession>()
    private class UriHandlerBindingKey : TypeReference<UriHandler>()
    private class LoggerBindingKey : TypeReference<Logger>()
    private class LogViewBindingKey : TypeReference<LogView>()
    private class CookieStoreBindingKey : TypeReference<CookieStore>()
    private class PinEntryViewBindingKey : TypeReference<EditText>()
    private class PinEntryWrapperBindingKey : TypeReference<PinEntryWrapper>()
    private class NavigatorInstanceKey : TypeReference<Router>()
    private class TokenProviderFactoryInstanceKey : TypeReference<AdalTokenProviderFactory>()
    private class ClientSessionInstanceKey : TypeReference<ClientSession>()
    private class UriHandlerInstanceKey : TypeReference<UriHandler>()
    private class LoggerInstanceKey : TypeReference<Logger>()
    private class CookieStoreInstanceKey : TypeReference<CookieStore>()
    private class WebAppInstanceKey : TypeReference<WebAppHost>()

    // Builds the activity-scoped injector on top of the container
    fun buildInjector(): Kodein {

        // Router comes from a parent factory binding that takes an Activity argument, and the
        // delegate resolves it for this activity when router is first read.
        val router by container.newInstance {
            dkodein.Factory(TT(ActivityBindingKey()), TT(NavigatorFactoryKey()), null)(activity)
        }
        val adalUserIdStore by container.Instance(TT(UserIdStoreBindingKey()), null)
        val internetObservingSettings by container.Instance(TT(InternetSettingsBindingKey()), null)

        return Kodein {
            extend(container)

            Bind(TT(NavigatorBindingKey()), null, null)
                .with(InstanceBinding(TT(NavigatorInstanceKey()), router))

            // Unlike the neighbouring bindings, WebAppHost is a singleton, so it is built on its
            // first request and that same object is returned afterwards.
            Bind(TT(WebAppBindingKey()), null, null)
                .with(Singleton(scope, contextType, TT(WebAppInstanceKey()), null, true) { WebAppHost(activity) })

            Bind(TT(TokenProviderFactoryBindingKey()), null, null)
                .with(InstanceBinding(TT(TokenProviderFactoryInstanceKey()), AdalTokenProviderFactory(
                    WeakReference(activity),
                    adalUserIdStore,
                    internetObservingSettings
                )))

            // ClientSession, UriHandler and CookieStore are each constructed once while the
            // injector is built, and every lookup returns that same object.
            Bind(TT(ClientSessionBindingKey()), null, null)
                .with(InstanceBinding(TT(ClientSessionInstanceKey()), ClientSession(activity)))

            Bind(TT(UriHandlerBindingKey()), null, null)
                .with(InstanceBinding(TT(UriHandlerInstanceKey()), UriHandler(activity)))

            Bind(TT(LoggerBindingKey()), null, null)
                .with(InstanceBinding(TT(LoggerInstanceKey()), Logger))

            // Lookups under the LogView key take an EditText argument and return a new
            // PinEntryWrapper built by PinEntryViewFactory.
            Bind(TT(LogViewBindingKey()), null, null)
                .with(Factory(
                    contextType,
                    TT(PinEntryViewBindingKey()),
                    TT(PinEntryWrapperBindingKey()),
                    PinEntryViewFactory
                ))

            Bind(TT(CookieStoreBindingKey()), null, null)
                .with(InstanceBinding(TT(CookieStoreInstanceKey()), CookieStore()))
        }
    }

    /**
     * Factory body for the binding above, which wraps the EditText the caller passes and ignores
     * the binding injector argument.
     */
    private object PinEntryViewFactory: Function2<BindingKodein<*>, EditText, PinEntryWrapper> {
        override fun invoke(kodein: BindingKodein<*>, editText: EditText): PinEntryWrapper {
            return PinEntryWrapper(editText)
        }
    }
}
