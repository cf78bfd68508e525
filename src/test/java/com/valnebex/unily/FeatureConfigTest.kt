/*
 * Checks that the start fetches the client's feature config from the stub server and saves it. It
 * then checks that the activity-scoped bindings pick the offline or no-op implementations by
 * isOfflineReadingEnabled. A Timber tree, planted for each test and uprooted after, collects every
 * logged Throwable. That is how the failed-fetch test knows the fetch has ended.
 */
package com.valnebex.unily

import com.valnebex.unily.config.FeatureConfig
import com.valnebex.unily.config.FeatureConfigUpdater
import com.valnebex.unily.offline.manager.NoOpContentScheduler
import com.valnebex.unily.offline.manager.NoOpWebAppReloader
import com.valnebex.unily.offline.manager.OfflineContentScheduler
import com.valnebex.unily.offline.manager.OfflineReloadController
import com.valnebex.unily.offline.manager.WebAppReloader
import com.valnebex.unily.offline.manager.WorkManagerScheduler
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import timber.log.Timber
import java.io.File

/** The start fetches the client's feature config, which switches offline reading on or off. */
@RunWith(RobolectricTestRunner::class)
class FeatureConfigTest {
    @get:Rule val folder = TemporaryFolder()
    private val repo: LocalInfoRepository by App.kodein.instance()
    private val errors = mutableListOf<Throwable>()
    /**
     * Logs without a Throwable are ignored. errors is locked because logging may come from a
     * thread other than the test's.
     */
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            t?.let { synchronized(errors) { errors += it } }
        }
    }

    @Before fun plant() = Timber.plant(tree)

    @After fun uproot() = Timber.uproot(tree)

    private fun serve(): StubServer = StubServer(folder.root).also {
        repo.clientConfiguration = ClientConfiguration(it.url + "acme/")
    }

    /**
     * The file the stub server serves at the config path under its root. Each write replaces the
     * config that is served.
     */
    private fun configFile() = File(folder.root, "api/v1/config/mobile-app").apply { parentFile.mkdirs() }

    @Test
    fun theStartSavesTheConfigAndOfflineReadingFollowsIt() = serve().use {
        // Both values run against one server, so the second pass shows that a later fetch
        // overwrites a config that was already saved.
        for (enabled in listOf(true, false)) {
            configFile().writeText("""{"offlineReadingEnabled": $enabled}""")
            val start = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
            // Waits until the saved config has this pass's value, not merely any value.
            awaitMain { repo.getFeatureConfig()?.takeIf { it.isOfflineReadingEnabled == enabled } }

            val scope = injectActivity(App.kodein, start).direct
            assertEquals(if (enabled) OfflineReloadController::class else NoOpWebAppReloader::class,
                scope.instance<WebAppReloader>()::class)
            assertEquals(if (enabled) WorkManagerScheduler::class else NoOpContentScheduler::class,
                scope.instance<OfflineContentScheduler>()::class)
        }
    }

    @Test
    fun aFailedFetchKeepsTheEarlierConfig() = serve().use {
        repo.saveMobileFeatureConfig(FeatureConfig(true))
        // No config file is written in this test, so the fetch fails at the server and logs an
        // error.
        App.kodein.direct.instance<FeatureConfigUpdater>().fetchFeatureConfig()
        awaitMain { synchronized(errors) { errors.firstOrNull() } }
        assertEquals(FeatureConfig(true), repo.getFeatureConfig())
    }
}
