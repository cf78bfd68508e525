/*
 * Holds the helpers the offline tests share, and the sync tests themselves. offlineServer writes a
 * manifest listing three items and serves zips for two of them, so one download fails on every
 * sync. signIn points the app at that server as a given user, with offline reading on.
 * directWorkManager makes WorkManager run work without waiting. The tests schedule syncs through
 * OfflineContentScheduler and follow each item through the states the DAO emits, which are
 * recorded in seen. They also follow the manifest result published on a BehaviorSubject.
 */
package com.valnebex.unily

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.SerialExecutor
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import com.valnebex.unily.adal.AdalUserIdStore
import com.valnebex.unily.config.FeatureConfig
import com.valnebex.unily.offline.db.DownloadStatus.*
import com.valnebex.unily.offline.db.IsDeletedState
import com.valnebex.unily.offline.db.OfflineEntityDao
import com.valnebex.unily.offline.db.OfflineReadingContent
import com.valnebex.unily.offline.manager.OfflineContentScheduler
import com.valnebex.unily.offline.manager.OfflineContentStore
import com.valnebex.unily.offline.tasks.ManifestDownloadtask
import com.valnebex.unily.offline.tasks.QueueOfflineContentDownloadTask
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.junit.*
import org.junit.Assert.*
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

// Shared by the offline tests: the stub server's data, sign-in, a WorkManager running work at once.
internal inline fun <reified T : Any> inject(tag: Any? = null): T = App.kodein.direct.instance(tag)

/** Room refuses the main thread, which is the test's: a DAO call runs on an io thread. */
internal fun <T : Any> Single<T>.offMain(): T = subscribeOn(Schedulers.io()).blockingGet()

/** Three items for user u1; results.zip is not on the server (404). */
internal fun offlineServer(root: File) = StubServer(root).also { fill(root, it.url) }.asConfigServer()

/**
 * Writes the two zips and the three-item manifest. It is called again after a test changes them,
 * to put the shared fixtures back.
 */
internal fun fill(root: File, url: String) {
    File(root, "content").mkdirs()
    for (id in listOf("welcome", "policy")) File(root, "content/$id.zip").writeBytes(zipOf("<h1>$id</h1>"))
    writeManifest(root, url, "welcome" to "2026-11-02T09:00:00Z", "policy" to "2026-12-01T09:00:00Z", "results" to "2026-10-15T09:00:00Z")
}

/**
 * Items get instanceId 101, 102 and so on in the given order, a title equal to the id, the same
 * date for dateAdded and contentLastUpdateDate, and a resourceUrl under the server's content
 * folder. In fill, for example, results is third and gets 103.
 */
internal fun writeManifest(root: File, url: String, vararg items: Pair<String, String>) =
    File(root, "api/v1/offline-content/u1").apply { parentFile.mkdirs() }.writeText(items.withIndex().joinToString(",", "{\"items\":[", "]}") { (n, it) ->
        """{"contentIdentifier":"${it.first}","instanceId":${101 + n},"title":"${it.first}","description":"d","thumbnailUrl":null,"resourceUrl":"${url}content/${it.first}.zip","expiryDate":"2027-12-31T00:00:00Z","scheduledBy":"HR","dateAdded":"${it.second}","contentLastUpdateDate":"${it.second}"}"""
    })

/**
 * Builds a zip holding one entry, index.html, with the given HTML. use closes the stream, which
 * finishes the zip before toByteArray reads the bytes.
 */
internal fun zipOf(html: String): ByteArray = ByteArrayOutputStream().also { bytes ->
    ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("index.html")); it.write(html.toByteArray()) }
}.toByteArray()

/**
 * Sets the user whose manifest is fetched, the client's site under that server, and a feature
 * config with offline reading on.
 */
internal fun signIn(url: String, user: String) {
    inject<AdalUserIdStore>().userId = user
    inject<LocalInfoRepository>().apply {
        clientConfiguration = ClientConfiguration(url + "acme/")
        saveMobileFeatureConfig(FeatureConfig(true))
    }
}

/**
 * Workers run on a background thread, as Room asks. Also gives Robolectric's network the VALIDATED capability
 * that WorkManager's CONNECTED constraint asks for on API 26+.
 */
internal fun directWorkManager() {
    val network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    })
    // Runs each task on the thread that hands it over.
    val direct = Executor { it.run() }
    val tasks = object : TaskExecutor {
        override fun postToMainThread(r: Runnable) = r.run()
        override fun getMainThreadExecutor() = direct
        override fun executeOnBackgroundThread(r: Runnable) = r.run()
        override fun getBackgroundExecutor() = SerialExecutor(direct)
    }
    // Workers run on one background thread, while the TaskExecutor above runs WorkManager's own
    // tasks on the calling thread.
    WorkManagerImpl.setDelegate(WorkManagerImpl(RuntimeEnvironment.getApplication(), Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build(), tasks, true))
}

@RunWith(RobolectricTestRunner::class)
class OfflineSyncTest {
    companion object {
        @ClassRule @JvmField val tmp = TemporaryFolder()
        lateinit var server: StubServer
        @BeforeClass @JvmStatic fun serve() { server = offlineServer(tmp.root) }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    private val dao by lazy { inject<OfflineEntityDao>() }
    private val store by lazy { inject<OfflineContentStore>() }
    /**
     * Volatile because the subject may publish from a worker thread while the test reads it. It
     * stays null until a manifest result arrives.
     */
    @Volatile private var manifestLoaded: Boolean? = null
    /**
     * Synchronized because DAO emissions arrive off the test thread. states() also locks it while
     * filtering.
     */
    private val seen = java.util.Collections.synchronizedList(mutableListOf<Pair<String, Any>>())

    @Before fun setUp() {
        directWorkManager()
        // Each emission of the whole table is logged as id and state pairs, so a test sees every
        // state an item passed through.
        dao.observeAll().subscribe { rows -> rows.forEach { seen += it.contentIdentifier to it.state } }
        // Receives true or false after each manifest fetch; the failed-manifest test expects
        // false.
        inject<BehaviorSubject<Boolean>>(ManifestDownloadtask::class.java).subscribe { manifestLoaded = it }
    }

    @After fun tearDown() = WorkManagerImpl.setDelegate(null)

    /**
     * distinct keeps the first appearance of each state, so repeated full-table emissions collapse
     * into the order the states were first seen. For example, MISSING, MISSING, DOWNLOADING
     * becomes MISSING, DOWNLOADING.
     */
    private fun states(id: String) = synchronized(seen) { seen.filter { it.first == id }.map { it.second } }.distinct()

    /**
     * Picks the one download task from the work under "Manifest Download" by its class-name tag.
     */
    private fun downloadWork() = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("Manifest Download").get()
        .single { QueueOfflineContentDownloadTask::class.java.name in it.tags }

    /**
     * Returns the scheduler so that a test can also schedule a delete through it.
     */
    private fun sync(): OfflineContentScheduler = inject<OfflineContentScheduler>().apply { scheduleSync() }

    @Test fun syncStoresTheManifestDownloadsEachItemAndDeleteRemovesOne() {
        signIn(server.url, "u1")
        val scheduler = sync()
        // Waits for results to fail, since the server has no zip for it, and for policy to finish.
        awaitMain { states("results").lastOrNull() == ERRORED && states("policy").lastOrNull() == DOWNLOADED }
        assertEquals(true, manifestLoaded)
        assertEquals(listOf(MISSING, DOWNLOADING, DOWNLOADED), states("welcome"))
        assertEquals(listOf(MISSING, DOWNLOADING, ERRORED), states("results"))
        // Waits until the download work has run at least once or has finished.
        val download = awaitMain { downloadWork().takeIf { it.state.isFinished || it.runAttemptCount > 0 } }
        assertEquals(WorkInfo.State.ENQUEUED, download.state) // to be retried for the item that failed
        assertEquals("<h1>welcome</h1>", store.indexFile("welcome").readText())
        // A failed download leaves no index file.
        assertFalse(store.indexFile("results").exists())

        // As the list deletes: the row is flagged, then the task removes the content; a later sync keeps it out
        dao.updateDeleted(IsDeletedState("welcome", true)).offMain()
        scheduler.scheduleDelete("welcome")
        awaitMain { !store.indexFile("welcome").exists() }
        sync()
        // After the resync the deleted row stays out: only policy and results are listed, in that
        // order.
        awaitMain { manifestLoaded == true && dao.observeAll().blockingFirst().map { it.contentIdentifier } == listOf("policy", "results") }
        assertFalse(store.indexFile("welcome").exists())
    }

    @Test fun resyncDownloadsAChangedItemAgainAndDropsAnUnlistedOne() {
        signIn(server.url, "u1")
        sync()
        awaitMain { states("policy").lastOrNull() == DOWNLOADED && states("welcome").lastOrNull() == DOWNLOADED }
        // The new manifest drops policy and gives welcome a new date, so welcome should become
        // OUT_OF_DATE and download again.
        writeManifest(tmp.root, server.url, "welcome" to "2026-12-10T09:00:00Z", "results" to "2026-10-15T09:00:00Z")
        File(tmp.root, "content/welcome.zip").writeBytes(zipOf("<h1>welcome v2</h1>"))
        try {
            sync()
            awaitMain { store.indexFile("welcome").readText() == "<h1>welcome v2</h1>" }
            // Only the first four distinct states are compared; OUT_OF_DATE appears once welcome's
            // new date is seen.
            assertEquals(listOf(MISSING, DOWNLOADING, DOWNLOADED, OUT_OF_DATE), states("welcome").take(4))
            val rows = dao.getAll().offMain().associateBy { it.contentIdentifier }
            // policy is no longer in the manifest, so its row is flagged deleted rather than
            // removed. welcome's row takes the new dateAdded.
            assertEquals(listOf(false, true, "2026-12-10T09:00:00Z"), rows.run { listOf(getValue("welcome").deleted, getValue("policy").deleted, getValue("welcome").dateAdded) })
            assertFalse(store.indexFile("policy").exists())
            // Rebuilds results as an OfflineReadingContent from its row's columns and deletes it
            // through the DAO, leaving welcome and policy.
            dao.delete(rows.getValue("results").run { OfflineReadingContent(contentIdentifier, instanceId, title, description, thumbnailUrl, resourceUrl, expiryDate, scheduledBy, dateAdded, contentLastUpdateDate) }).offMain()
            assertEquals(setOf("welcome", "policy"), dao.getAll().offMain().map { it.contentIdentifier }.toSet())
        } finally {
            // Restores the class-wide fixtures for the other tests, even when an assertion above
            // fails.
            fill(tmp.root, server.url)
        }
    }

    @Test fun failedManifestPublishesFalseAndStoresNothing() {
        // The server has no manifest for user nobody, so the fetch fails.
        signIn(server.url, "nobody")
        sync()
        awaitMain { manifestLoaded != null }
        assertEquals(false, manifestLoaded)
        assertEquals(0, dao.getAll().offMain().size)
    }
}
