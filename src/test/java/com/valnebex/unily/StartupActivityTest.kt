package com.valnebex.unily

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartupActivityTest {

    @Test
    fun launcherWithoutAClientOpensTheClientCodeScreen() {
        val launcher = Robolectric.buildActivity(StartupActivity::class.java).setup().get()

        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ClientCodeActivity::class.java.name, next.component?.className)
        assertEquals(true, launcher.isFinishing)
    }
}
