// Stub: c.a.a.a.a.a.c.a.InternetObservingSettings, the shrunk package's name for ReactiveNetwork's
// InternetObservingSettings (a typealias).
package c.a.a.a.a.a.c.a

typealias InternetObservingSettings = com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings
