/*
 * Drives the offline reading screens under Robolectric: the list activity, the detail activity,
 * and the web screen's move to the list when the config server cannot be reached. A class-wide
 * stub server serves the offline fixtures built by offlineServer. WorkManager is replaced before
 * each test by directWorkManager and restored after it. Rows are written straight into the DAO by
 * store. Screens are checked through their views, the adapter's current list, and the work
 * WorkManager holds.
 */
package com.valnebex.unily

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.valnebex.elc.R
import com.valnebex.unily.analytics.webapp.AnalyticsEventDao
import com.valnebex.unily.offline.db.*
import com.valnebex.unily.offline.manager.OfflineContentStore
import com.valnebex.unily.offline.ui.detail.OfflineItemDetailActivity
import com.valnebex.unily.offline.ui.list.OfflineItemAdapter
import com.valnebex.unily.offline.ui.list.OfflineItemListActivity
import org.junit.*
import org.junit.Assert.*
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OfflineScreensTest {
    companion object {
        @ClassRule @JvmField val tmp = TemporaryFolder()
        /**
         * A var, because the web screen test closes it and starts a new server on the same port.
         * stop closes whichever server is current.
         */
        lateinit var server: StubServer
        @BeforeClass @JvmStatic fun serve() { server = offlineServer(tmp.root) }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val dao by lazy { inject<OfflineEntityDao>() }

    @Before fun setUp() = directWorkManager()
    /**
     * Clears the delegate so a later test does not get this test's WorkManager.
     */
    @After fun tearDown() = WorkManagerImpl.setDelegate(null)

    private fun store(id: String, instanceId: Int, date: String, state: DownloadStatus) {
        // Title equals the id, and both dates take the given value. The download state is set in a
        // second call, after the row exists.
        dao.insertAll(OfflineReadingContent(id, instanceId, id, "d", null, "", "", "", date, date)).offMain()
        dao.updateDownloadState(DownloadState(id, state)).offMain()
    }

    private fun row(id: String) = dao.getAll().offMain().single { it.contentIdentifier == id }

    /**
     * Collects the text of every TextView under a view, depth first, so a message can be found
     * anywhere in a layout.
     */
    private fun View.texts(): List<String> = (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).texts() } }
        ?: listOfNotNull((this as? TextView)?.text?.toString())

    /**
     * Ids of the work enqueued under the unique name "Manifest Download". A new sync shows up as a
     * change in these ids.
     */
    private fun syncIds() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("Manifest Download").get().map { it.id }

    @Test fun listShowsNewestFirstTheFailureSwipesRefreshAndOpensADownloadedItem() {
        signIn(server.url, "nobody") // no manifest for this user: the sync fails
        store("welcome", 101, "2026-11-02T09:00:00Z", DownloadStatus.MISSING)
        store("policy", 102, "2026-12-01T09:00:00Z", DownloadStatus.DOWNLOADED)
        store("draft", 103, "soon", DownloadStatus.ERRORED)
        val activity = Robolectric.buildActivity(OfflineItemListActivity::class.java, OfflineItemListActivity.createIntent(app, true)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.offlineitem_list)
        val adapter = list.adapter as OfflineItemAdapter
        // Waits until all three rows are bound, so that holder(2) below exists.
        awaitMain { adapter.itemCount == 3 && list.findViewHolderForAdapterPosition(2) != null }
        // An unparseable date counts as now and shows empty
        assertEquals(listOf("draft", "policy", "welcome"), adapter.currentList.map { it.contentId })
        // Dates show as day, short month and year with a trailing space. draft's date cannot be
        // parsed, so it is empty and sorts first.
        assertEquals(listOf("", "01 Dec 2026 ", "02 Nov 2026 "), adapter.currentList.map { it.date })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.offline_list_empty).visibility)
        // The failed sync for user nobody is reported in the coordinator's text. The empty view
        // stays hidden because rows exist.
        awaitMain { "We couldn't get a list of your offline items." in activity.findViewById<View>(R.id.offline_list_coordinator).texts() }

        fun holder(at: Int) = list.findViewHolderForAdapterPosition(at)!!
        // draft is ERRORED, so tapping it starts nothing. policy is DOWNLOADED, so tapping it
        // opens the detail with its id.
        holder(0).itemView.performClick()
        assertNull(shadowOf(app).nextStartedActivity)
        holder(1).itemView.performClick()
        awaitMain { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("policy", shadowOf(app).nextStartedActivity.getStringExtra("extra_item_id"))

        // The list has two ItemTouchHelpers, taken as delete then mark-read. Their callbacks are
        // read from mCallback by reflection so that swipes can be run without touch events.
        val (delete, markRead) = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>()
            .map { ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(it) as ItemTouchHelper.Callback }
        markRead.onSwiped(holder(2), ItemTouchHelper.RIGHT)
        awaitMain { row("welcome").read }
        awaitMain { (list.findViewHolderForAdapterPosition(2) as OfflineItemAdapter.ItemViewHolder?)?.isRead == true }
        // A second right swipe on the same row turns read back off.
        markRead.onSwiped(holder(2), ItemTouchHelper.RIGHT)
        awaitMain { !row("welcome").read }
        delete.onSwiped(holder(0), ItemTouchHelper.LEFT)
        awaitMain { adapter.currentList.map { it.contentId } == listOf("policy", "welcome") }

        val before = syncIds()
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(activity.findViewById(R.id.offline_swipe_to_refresh)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The refresh listener, read by reflection and called as a pull would call it, enqueues
        // new sync work, so the ids change.
        assertNotEquals(before, syncIds())
    }

    @Test fun detailShowsTheIndexMarksItReadAndReportsReadingTime() {
        store("policy", 102, "2026-12-01T09:00:00Z", DownloadStatus.DOWNLOADED)
        // Writes an index file where OfflineContentStore looks for policy's content, so the detail
        // has a page to load without a download.
        val index = inject<OfflineContentStore>().indexFile("policy").apply { parentFile!!.mkdirs(); writeText("<h1>policy</h1>") }
        val detail = Robolectric.buildActivity(OfflineItemDetailActivity::class.java,
            OfflineItemDetailActivity.createIntent(app, "policy", 102, "policy")).setup()
        // The WebView loads the index through a file URL of its canonical path.
        awaitMain { shadowOf(detail.get().findViewById<WebView>(R.id.offline_webview)).lastLoadedUrl == "file://${index.canonicalPath}" }
        awaitMain { row("policy").read }
        // Pausing ends the reading, which is stored as a read event for instance 102 with a
        // dwelltime.
        detail.pause()
        awaitMain { inject<AnalyticsEventDao>().allEvents.offMain().any { it.eventType == "read" && it.eventTargetId == 102 && it.dwelltime != null } }
    }

    @Test fun webScreenOfflineShowsTheListAndReloadsOnceBackOnline() {
        signIn(server.url, "u1")
        val url = server.url
        server.close() // offline: the config server's port is closed
        val web = Robolectric.buildActivity(WebScreenActivity::class.java,
            WebScreenActivity.createIntent(app, ClientConfiguration(url + "acme/"), null)).setup().get()
        awaitMain { shadowOf(app).peekNextStartedActivity()?.component?.className == OfflineItemListActivity::class.java.name }
        // The list opened from an offline web screen has back disabled.
        assertFalse(shadowOf(app).nextStartedActivity.getBooleanExtra(OfflineItemListActivity.BACK_ENABLED, true))
        // Records each URL the web app is asked to load from this point on.
        val loads = mutableListOf<Any>().also { l -> web.webApp.urlsToLoad().subscribe { l += it } }
        val before = loads.size
        // A new server on the old port, taken from the end of the URL, brings the site back. The
        // web screen should then load the start page again.
        server = StubServer(tmp.root, url.substringAfterLast(':').trimEnd('/').toInt())
        awaitMain { loads.size > before }
        assertEquals(url + "acme/", loads.last().toString())
    }
}
