// Stub: shrunk name com.squareup.picasso.t for Picasso's OkHttp3Downloader (a typealias).
package com.squareup.picasso

typealias t = OkHttp3Downloader
