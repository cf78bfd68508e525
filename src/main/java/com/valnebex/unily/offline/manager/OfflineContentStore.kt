/*
 * Stores offline content as unzipped folders under filesDir/offline, one per content identifier. A
 * zip response body is unpacked into that folder, its index.html serves as the entry point, and
 * whether the folder exists decides later downloads.
 */
package com.valnebex.unily.offline.manager

import android.content.Context
import com.valnebex.unily.offline.db.DownloadStatus
import com.valnebex.unily.offline.db.OfflineEntity
import java.io.File
import okhttp3.ResponseBody
import org.zeroturnaround.zip.ZipUtil

class OfflineContentStore(
    private val context: Context
) {

    private fun contentDir(contentId: String) = File(offlineRoot(), contentId)

    private fun offlineRoot() =
        "${context.filesDir}${File.separator}offline${File.separator}"

    fun deleteContent(contentId: String) {
        contentDir(contentId).deleteRecursively()
    }

    fun indexFile(contentId: String) = File(contentDir(contentId), "index.html")

    /**
     * True when the folder is missing or the entity is marked OUT_OF_DATE; an existing folder with
     * any other state skips the download.
     */
    fun isDownloadNeeded(content: OfflineEntity): Boolean {
        val downloadExists = File(offlineRoot(), content.contentIdentifier).exists()
        val isOutOfDate = content.state == DownloadStatus.OUT_OF_DATE
        return !downloadExists || isOutOfDate
    }

    fun saveContent(body: ResponseBody, contentId: String) {
        File(offlineRoot()).mkdir()
        ZipUtil.unpack(body.byteStream(), contentDir(contentId))
    }
}
