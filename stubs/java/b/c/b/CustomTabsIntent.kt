// Stub: b.c.b.CustomTabsIntent, the shrunk package's name for AndroidX Browser's CustomTabsIntent: only
// its Builder is named (a typealias can't reach a nested class), whose build() hands back a real
// androidx.browser.customtabs.CustomTabsIntent.
package b.c.b

class CustomTabsIntent private constructor() {

    class Builder {
        fun build() = androidx.browser.customtabs.CustomTabsIntent.Builder().build()
    }
}
