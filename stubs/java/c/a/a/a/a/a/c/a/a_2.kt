// Stub: shrunk name c.a.a.a.a.a.c.a.a_2 for ReactiveNetwork's InternetObservingSettings (a typealias).
package c.a.a.a.a.a.c.a

typealias a_2 = com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings
