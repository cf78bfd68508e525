/*
 * Holds reading ids with a settable creation time in milliseconds.
 */
package com.valnebex.unily.offline.ui.list

class ReadingBatch(readingIds: List<Int>) {
    var timestamp = System.currentTimeMillis()
    val readingIds = readingIds
}
