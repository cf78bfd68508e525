package com.valnebex.unily

import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * The qualifier strings "Cookie_Enabled" and "Cookie_and_cache_Enabled" are matched by exact text
 * in the factories below, so a rename must change the bindings and every lookup together.
 */
val networkModule : j.b.a.k_2.h_2 = j.b.a.k_2.h_2("NetworkModule",
    init = ModuleConfigurator)

// Binds the interceptor, the HTTP clients and the Retrofit instances, tagged by whether cookies (and caching) are enabled
private object ModuleConfigurator : (j.b.a.k_2.b_2) -> Unit {
    override fun invoke(module: j.b.a.k_2.b_2) {

        with(module) {
            // Only this one tagged interceptor is bound. Both HTTP client factories resolve it by
            // "Cookie_Enabled", including the cache-enabled one.
            d(j.b.a.h0.c(CookieInterceptorType()), "Cookie_Enabled", null)
                    .a(j.b.a.k0.y(scope, a(), j.b.a.h0.c(CookieInterceptorProviderType()), null, true, CookieInterceptorFactory))
            d(j.b.a.h0.c(ClientType()), "Cookie_Enabled", null)
                    .a(j.b.a.k0.y(scope, a(), j.b.a.h0.c(ClientProviderType()), null, true, CookieClientFactory))
            d(j.b.a.h0.c(CookieCacheClientType()), "Cookie_and_cache_Enabled", null)
                    .a(j.b.a.k0.y(scope, a(), j.b.a.h0.c(CookieCacheClientProviderType()), null, true, CookieCacheClientFactory))
            d(j.b.a.h0.c(CookieCacheSettingsType()), "Cookie_and_cache_Enabled", null)
                    .a(j.b.a.k0.p(a(), j.b.a.h0.c(CookieCacheSettingsProviderType()), CookieCacheSettingsFactory))
            d(j.b.a.h0.c(CookieSettingsType()), "Cookie_Enabled", null)
                    .a(j.b.a.k0.p(a(), j.b.a.h0.c(CookieSettingsProviderType()), CookieSettingsFactory))
        }
    }


    // Resolves the untagged LocalInfoRepository and CookieEncryptor bindings to build the
    // interceptor.
    private object CookieInterceptorFactory : (j.b.a.k0.n<*>) -> Interceptor {
        override fun invoke(p1: j.b.a.k0.n<*>): Interceptor {
            return CookieInterceptorImpl(p1.f().d(j.b.a.h0.c(SessionType()), null),
                    p1.f().d(j.b.a.h0.c(CookieEncoderType()), null))
        }


        // Adds the encrypted cookie for the site to every request
        class CookieInterceptorImpl constructor(private val local: LocalInfoRepository,
                                        private val encoder: CookieEncryptor) : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                // The site is read on every request, so a later baseUrl change reaches new
                // requests. A null baseUrl is passed as "", so the Cookie header is still added.
                val cookie = encoder.encrypt(local.baseUrl.orEmpty())
                val request = chain.request().newBuilder().apply { addHeader("Cookie", cookie) }.build()
                val response =  chain.proceed(request)
                return response
            }
        }

        private  class SessionType : j.b.a.c0<LocalInfoRepository>()

        private class CookieEncoderType: j.b.a.c0<CookieEncryptor>()
    }



    private object CookieClientFactory : (j.b.a.k0.n<*>) -> OkHttpClient {
        override fun invoke(p1: j.b.a.k0.n<*>): OkHttpClient  {
          // Apart from its binding tag, this client differs from CookieCacheClientFactory only in
          // the last argument, false here and true there.
          return  HttpClientFactory.createBuilder(p1.f().d(j.b.a.h0.c(ClientBuilderType()), null),
                    p1.f().d(j.b.a.h0.c(HttpCacheConfigType()), null),
                    p1.f().d(j.b.a.h0.c(ClientOptionsType()), null),
                    false).apply {
              // Uses the "Cookie_Enabled" interceptor from the binding above. A different tag here
              // would look up a binding that this module does not declare.
              addInterceptor(p1.f().d(j.b.a.h0.c(CookieFlagType()), "Cookie_Enabled"))
          }.build()

        }

        private class ClientBuilderType: j.b.a.c0<Cache>()

        private class HttpCacheConfigType: j.b.a.c0<ConnectivityChecker>()

        private class ClientOptionsType: j.b.a.c0<CertificatePinner>()

        private class CookieFlagType: j.b.a.c0<Interceptor>()

    }

    private object CookieCacheClientFactory : (j.b.a.k0.n<*>) -> OkHttpClient {
        override fun invoke(p1: j.b.a.k0.n<*>): OkHttpClient  {

            return HttpClientFactory.createBuilder(p1.f().d(j.b.a.h0.c(ClientBuilderType()), null),
                    p1.f().d(j.b.a.h0.c(HttpCacheConfigType()), null),
                    p1.f().d(j.b.a.h0.c(ClientOptionsType()), null),
                    true).apply {
                addInterceptor(p1.f().d(j.b.a.h0.c(CookieFlagType()), "Cookie_Enabled"))
            }.build()

        }

        private class ClientBuilderType: j.b.a.c0<Cache>()

        private class HttpCacheConfigType: j.b.a.c0<ConnectivityChecker>()

        private class ClientOptionsType: j.b.a.c0<CertificatePinner>()

        private class CookieFlagType: j.b.a.c0<Interceptor>()
    }

    private object CookieCacheSettingsFactory : (j.b.a.k0.k_2<*>) -> k.n {
        override fun invoke(p1: j.b.a.k0.k_2<*>): k.n {
            // Unlike the interceptor, baseUrl is read only when this factory runs, and it is used
            // as-is with no null fallback.
            return p1.f().d(j.b.a.h0.c(SessionType()), null).baseUrl.run {
                 k.n.b_2().apply {
                     c(this@run)
                     // Pairs this instance with the client bound under "Cookie_and_cache_Enabled"
                     // (the factory that passes true).
                     g(p1.f().d(j.b.a.h0.c(ClientOptionsType()), "Cookie_and_cache_Enabled"))
                     b(k.r.a.a_2.d())
                     a(k.q.a.h_2.d())
                 }.e()
            }
        }

        private class SessionType : j.b.a.c0<LocalInfoRepository>()
        private class ClientOptionsType: j.b.a.c0<OkHttpClient>()
    }

    private object CookieSettingsFactory : (j.b.a.k0.k_2<*>) -> k.n {
        override fun invoke(p1: j.b.a.k0.k_2<*>): k.n {
            return p1.f().d(j.b.a.h0.c(SessionType()), null).baseUrl.run {
                k.n.b_2().apply {
                    c(this@run)
                    // Pairs this instance with the client bound under "Cookie_Enabled" (the
                    // factory that passes false).
                    g(p1.f().d(j.b.a.h0.c(ClientOptionsType()), "Cookie_Enabled"))
                    b(k.r.a.a_2.d())
                    a(k.q.a.h_2.d())
                }.e()
            }
        }

        private class SessionType : j.b.a.c0<LocalInfoRepository>()
        private class ClientOptionsType: j.b.a.c0<OkHttpClient>()
    }



    private class ClientType : j.b.a.c0<OkHttpClient>()

    private class CookieCacheClientType : j.b.a.c0<OkHttpClient>()

    private class CookieCacheSettingsType : j.b.a.c0<k.n>()

    private class CookieSettingsType : j.b.a.c0<k.n>()

    private class CookieCacheSettingsProviderType : j.b.a.c0<k.n>()

    private class CookieSettingsProviderType : j.b.a.c0<k.n>()

    private class CookieInterceptorType : j.b.a.c0<Interceptor>()

    private class CookieInterceptorProviderType : j.b.a.c0<Interceptor>()

    private class ClientProviderType : j.b.a.c0<OkHttpClient>()

    private class CookieCacheClientProviderType : j.b.a.c0<OkHttpClient>()
}
