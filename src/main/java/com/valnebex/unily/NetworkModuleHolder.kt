/*
 * Builds the app's Retrofit stack as a Kodein module. Two OkHttpClient singletons, tagged
 * "Cookie_Enabled" and "Cookie_and_cache_Enabled", come from HttpClientFactory with one shared
 * cookie interceptor added. Two Retrofit providers, one per tag, join the client of their tag with
 * the stored base URL, RxJava2 call adapters and Moshi. A request through either Retrofit passes
 * the interceptor, which adds a Cookie header for the current base URL before the request
 * proceeds.
 */
package com.valnebex.unily

import com.squareup.moshi.Moshi
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.kodein.di.Kodein
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.bindings.Provider
import org.kodein.di.bindings.Singleton
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The container importing this module must also bind LocalInfoRepository, CookieEncryptor, Cache,
 * ConnectivityChecker, CertificatePinner and Moshi untagged, or the factories below fail on their
 * first retrieval.
 */
val networkModule : Kodein.Module = Kodein.Module("NetworkModule",
    init = ModuleConfigurator)

// Binds the interceptor, the HTTP clients and the Retrofit instances, tagged by whether cookies (and caching) are enabled
private object ModuleConfigurator : (Kodein.Builder) -> Unit {
    override fun invoke(module: Kodein.Builder) {

        with(module) {
            // Kodein keys each binding by type and tag, so the two OkHttpClient bindings, and
            // likewise the two Retrofit bindings, are kept apart only by their tags. Singletons
            // are made once, on first retrieval, while a Provider builds a new Retrofit each time.
            Bind(TT(CookieInterceptorType()), "Cookie_Enabled", null)
                    .with(Singleton(scope, contextType, TT(CookieInterceptorProviderType()), null, true, CookieInterceptorFactory))
            Bind(TT(ClientType()), "Cookie_Enabled", null)
                    .with(Singleton(scope, contextType, TT(ClientProviderType()), null, true, CookieClientFactory))
            Bind(TT(CookieCacheClientType()), "Cookie_and_cache_Enabled", null)
                    .with(Singleton(scope, contextType, TT(CookieCacheClientProviderType()), null, true, CookieCacheClientFactory))
            Bind(TT(CookieCacheRetrofitType()), "Cookie_and_cache_Enabled", null)
                    .with(Provider(contextType, TT(CookieCacheRetrofitProviderType()), CookieCacheRetrofitFactory))
            Bind(TT(CookieRetrofitType()), "Cookie_Enabled", null)
                    .with(Provider(contextType, TT(CookieRetrofitProviderType()), CookieRetrofitFactory))
        }
    }


    private object CookieInterceptorFactory : (NoArgSimpleBindingKodein<*>) -> Interceptor {
        override fun invoke(kodein: NoArgSimpleBindingKodein<*>): Interceptor {
            return CookieInterceptorImpl(kodein.dkodein.Instance(TT(LocalInfoRepositoryType()), null),
                    kodein.dkodein.Instance(TT(CookieEncryptorType()), null))
        }


        // Adds the WebView's cookies for the site to every request
        class CookieInterceptorImpl constructor(private val localInfoRepository: LocalInfoRepository,
                                        private val cookieEncryptor: CookieEncryptor) : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                // The base URL is read on every request, so the cookies follow a base URL that
                // changes after the client is built; a null URL is looked up as an empty string.
                val cookie = cookieEncryptor.getCookies(localInfoRepository.baseUrl.orEmpty())
                // addHeader adds to, rather than replaces, any Cookie header the request already
                // has.
                val request = chain.request().newBuilder().apply { addHeader("Cookie", cookie) }.build()
                return chain.proceed(request)
            }
        }

        private  class LocalInfoRepositoryType : TypeReference<LocalInfoRepository>()

        private class CookieEncryptorType: TypeReference<CookieEncryptor>()
    }



    private object CookieClientFactory : (NoArgSimpleBindingKodein<*>) -> OkHttpClient {
        override fun invoke(kodein: NoArgSimpleBindingKodein<*>): OkHttpClient  {
          return  HttpClientFactory.createBuilder(kodein.dkodein.Instance(TT(CacheType()), null),
                    kodein.dkodein.Instance(TT(ConnectivityCheckerType()), null),
                    kodein.dkodein.Instance(TT(CertificatePinnerType()), null),
                    false).apply {
              // The interceptor is the "Cookie_Enabled" singleton, the same instance that
              // CookieCacheClientFactory adds.
              addInterceptor(kodein.dkodein.Instance(TT(InterceptorType()), "Cookie_Enabled"))
          }.build()

        }

        private class CacheType: TypeReference<Cache>()

        private class ConnectivityCheckerType: TypeReference<ConnectivityChecker>()

        private class CertificatePinnerType: TypeReference<CertificatePinner>()

        private class InterceptorType: TypeReference<Interceptor>()

    }

    private object CookieCacheClientFactory : (NoArgSimpleBindingKodein<*>) -> OkHttpClient {
        override fun invoke(kodein: NoArgSimpleBindingKodein<*>): OkHttpClient  {

            // Differs from CookieClientFactory only in passing true as the last argument to
            // createBuilder; the cache, connectivity checker and pinner are the same untagged
            // instances.
            return HttpClientFactory.createBuilder(kodein.dkodein.Instance(TT(CacheType()), null),
                    kodein.dkodein.Instance(TT(ConnectivityCheckerType()), null),
                    kodein.dkodein.Instance(TT(CertificatePinnerType()), null),
                    true).apply {
                addInterceptor(kodein.dkodein.Instance(TT(InterceptorType()), "Cookie_Enabled"))
            }.build()

        }

        private class CacheType: TypeReference<Cache>()

        private class ConnectivityCheckerType: TypeReference<ConnectivityChecker>()

        private class CertificatePinnerType: TypeReference<CertificatePinner>()

        private class InterceptorType: TypeReference<Interceptor>()
    }

    private object CookieCacheRetrofitFactory : (NoArgBindingKodein<*>) -> Retrofit {
        override fun invoke(kodein: NoArgBindingKodein<*>): Retrofit {
            // baseUrl is read each time a Retrofit is provided, so one built after the stored URL
            // changes uses the new value. Retrofit throws if the URL is null, is not a valid HTTP
            // URL, or has a path that does not end in '/'.
            return kodein.dkodein.Instance(TT(LocalInfoRepositoryType()), null).baseUrl.run {
                 Retrofit.Builder().apply {
                     // this@run is the base URL from run; a plain this here would be the
                     // Retrofit.Builder from apply.
                     baseUrl(this@run)
                     // Retrofits from this factory use the cookie-and-cache client.
                     client(kodein.dkodein.Instance(TT(HttpClientType()), "Cookie_and_cache_Enabled"))
                     addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                     addConverterFactory(MoshiConverterFactory.create(kodein.dkodein.Instance(TT(MoshiType()), null)))
                 }.build()
            }
        }

        private class LocalInfoRepositoryType : TypeReference<LocalInfoRepository>()
        private class HttpClientType: TypeReference<OkHttpClient>()
    }

    private object CookieRetrofitFactory : (NoArgBindingKodein<*>) -> Retrofit {
        override fun invoke(kodein: NoArgBindingKodein<*>): Retrofit {
            return kodein.dkodein.Instance(TT(LocalInfoRepositoryType()), null).baseUrl.run {
                Retrofit.Builder().apply {
                    baseUrl(this@run)
                    // Same as CookieCacheRetrofitFactory, except that it takes the
                    // "Cookie_Enabled" client.
                    client(kodein.dkodein.Instance(TT(HttpClientType()), "Cookie_Enabled"))
                    addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    addConverterFactory(MoshiConverterFactory.create(kodein.dkodein.Instance(TT(MoshiType()), null)))
                }.build()
            }
        }

        private class LocalInfoRepositoryType : TypeReference<LocalInfoRepository>()
        private class HttpClientType: TypeReference<OkHttpClient>()
    }



    // Each TypeReference subclass only captures its type argument for TT. So ClientType,
    // CookieCacheClientType and the two client provider types all name OkHttpClient, and the
    // Retrofit and Interceptor references likewise name one type each. The factories' nested
    // copies resolve to the same keys.
    private class ClientType : TypeReference<OkHttpClient>()

    /** The app's Moshi, which reads Kotlin classes, for both Retrofit instances. */
    private class MoshiType : TypeReference<Moshi>()

    private class CookieCacheClientType : TypeReference<OkHttpClient>()

    private class CookieCacheRetrofitType : TypeReference<Retrofit>()

    private class CookieRetrofitType : TypeReference<Retrofit>()

    private class CookieCacheRetrofitProviderType : TypeReference<Retrofit>()

    private class CookieRetrofitProviderType : TypeReference<Retrofit>()

    private class CookieInterceptorType : TypeReference<Interceptor>()

    private class CookieInterceptorProviderType : TypeReference<Interceptor>()

    private class ClientProviderType : TypeReference<OkHttpClient>()

    private class CookieCacheClientProviderType : TypeReference<OkHttpClient>()
}
