package com.valnebex.unily

import android.os.Looper
import android.webkit.WebView
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress

/**
 * The config and content server's stand-in: plain GETs of paths answered from the files of a folder
 * (stubs/server/www by default), 404 for a missing file, on the given port of localhost (else a free one).
 */
class StubServer(private val root: File = File("stubs/server/www"), port: Int = 0) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0).apply {
        createContext("/") { exchange ->
            val file = File(root, exchange.requestURI.path.trimStart('/'))
            val target = if (file.isDirectory) File(file, "index.html") else file
            exchange.use {
                if (target.isFile) {
                    it.sendResponseHeaders(200, target.length())
                    target.inputStream().use { input -> input.copyTo(it.responseBody) }
                } else {
                    it.sendResponseHeaders(404, -1)
                }
            }
        }
        start()
    }

    val url: String get() = "http://localhost:${server.address.port}/"

    /** Makes this the app's config server; call it before Robolectric creates the App, which reads the setting. */
    fun asConfigServer() = apply { System.setProperty(App.CONFIG_SERVER_URL_PROPERTY, url) }

    override fun close() = server.stop(0)
}

/** What the page's script does with a bridge: window.<name>.postMessage(input). */
internal fun WebView.post(bridge: String, input: String) {
    val handler = shadowOf(this).getJavascriptInterface(bridge)
    handler.javaClass.getMethod("postMessage", String::class.java).apply { isAccessible = true }.invoke(handler, input)
}

/**
 * Runs the main looper (where Rx io results arrive) until [result] gives something other than null or false,
 * and gives that; once [timeoutMs] have passed it gives [orElse] instead, which by default fails.
 */
internal fun <T> awaitMain(timeoutMs: Long = 15_000, orElse: () -> T = { error("timed out") }, result: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        result()?.takeIf { it != false }?.let { return it }
        if (System.currentTimeMillis() >= end) return orElse()
        Thread.sleep(20)
    }
}
