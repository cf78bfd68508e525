// Stub: shrunk name h.x = okhttp3.OkHttpClient (only Kotlin files name it).
package h

typealias x = okhttp3.OkHttpClient
