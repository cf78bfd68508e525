package com.valnebex.unily

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.webkit.CookieManager
import com.valnebex.unily.offline.remote.OfflineContentApi
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import retrofit2.Retrofit

/** networkModule's clients: the WebView's cookies, the offline cache, the private responses. */
@RunWith(RobolectricTestRunner::class)
class NetworkModuleTest {

    private val kodein get() = App.kodein.direct
    private fun client(tag: String) = kodein.instance<OkHttpClient>(tag)
    private fun get(client: OkHttpClient, url: String) = client.newCall(Request.Builder().url(url).build()).execute()

    private fun goOffline() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
    }

    @Test
    fun requestsCarryTheSitesCookiesAndAGetMadeOnlineIsServedFromTheCacheOffline() {
        val server = StubServer()
        kodein.instance<LocalInfoRepository>().clientConfiguration = ClientConfiguration(server.url)
        CookieManager.getInstance().setCookie(server.url, "session=s1")
        val api = kodein.instance<Retrofit>("Cookie_and_cache_Enabled").create(OfflineContentApi::class.java)
        val user = "df7bdcde-37f9-3a5c-8b34-f3d0abe29912"

        val online = get(client("Cookie_and_cache_Enabled"), server.url + "api/v1/offline-content/$user")
        assertEquals(200, online.code())
        // The cookie set on CookieManager for the server's URL must be on the request the client
        // actually sent.
        assertEquals("session=s1", online.request().header("Cookie"))
        assertEquals("Private", online.header("Cache-Control"))
        online.close()
        // The Retrofit call goes through the same tagged client, so its response is cached for the
        // offline call below.
        val items = api.getManifest(user).blockingGet().items
        assertEquals(3, items.size)

        server.close()
        goOffline()
        val offline = get(client("Cookie_and_cache_Enabled"), server.url + "api/v1/offline-content/$user")
        // A null networkResponse means OkHttp answered without reaching the network.
        assertEquals(200 to null, offline.code() to offline.networkResponse())
        assertEquals(items, api.getManifest(user).blockingGet().items)
    }

    @Test
    fun onlyTheCacheClientMakesResponsesPrivateAndEachRetrofitUsesTheClientOfItsTag() {
        val server = MockWebServer()
        repeat(2) {
            // Each of these headers would stop caching. Two responses are queued, one for each
            // client's request.
            server.enqueue(MockResponse().setBody("page").setHeader("Cache-Control", "no-store")
                .setHeader("Pragma", "no-cache").setHeader("Expires", "0").setHeader("Vary", "*"))
        }
        server.start()
        val url = server.url("/news").toString()
        kodein.instance<LocalInfoRepository>().clientConfiguration = ClientConfiguration(server.url("/").toString())

        val cached = get(client("Cookie_and_cache_Enabled"), url)
        assertEquals("Private", cached.headers().get("Cache-Control"))
        // The cache client strips all three headers, so only its rewritten Cache-Control is left.
        assertEquals(listOf(null, null, null), listOf("Pragma", "Expires", "Vary").map { cached.header(it) })
        cached.close()
        val plain = get(client("Cookie_Enabled"), url)
        assertEquals("no-store", plain.header("Cache-Control"))
        plain.close()

        server.shutdown()
        goOffline()
        assertEquals("page", get(client("Cookie_and_cache_Enabled"), url).body()!!.string())
        // With the server shut down and the device offline, the plain client has nothing to answer
        // from.
        assertTrue(runCatching { get(client("Cookie_Enabled"), url) }.isFailure)

        for (tag in listOf("Cookie_Enabled", "Cookie_and_cache_Enabled"))
            // Each tag's Retrofit must use the very client instance bound under the same tag.
            assertSame(client(tag), kodein.instance<Retrofit>(tag).callFactory())
    }
}
