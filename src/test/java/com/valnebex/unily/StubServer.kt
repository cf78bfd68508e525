package com.valnebex.unily

import com.sun.net.httpserver.HttpServer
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

    override fun close() = server.stop(0)
}
