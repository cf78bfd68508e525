// Stub: shrunk name h.c_2 = okhttp3.Cache (only Kotlin files name it).
package h

typealias c_2 = okhttp3.Cache
