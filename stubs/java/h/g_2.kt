// Stub: shrunk name h.g_2 = okhttp3.CertificatePinner, the options handed to HttpClientFactory.createBuilder
// (only Kotlin files name it).
package h

typealias g_2 = okhttp3.CertificatePinner
