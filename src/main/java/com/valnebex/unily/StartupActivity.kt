package com.valnebex.unily

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valnebex.unily.config.FeatureConfigUpdater
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

/**
 * The launcher. With a stored client configuration it opens the client's web app, handing on a
 * link it was given (app links); else it has the user give the client code.
 */
class StartupActivity : AppCompatActivity() {

    private val kodein: Kodein = injectActivity(App.kodein, this)
    private val router: Router by kodein.instance()
    private val localInfoRepository: LocalInfoRepository by kodein.instance()
    private val featureConfigUpdater: FeatureConfigUpdater by kodein.instance()
    private val startupErrorHandler: StartupErrorHandler = ImmediateStartupErrorHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val clientConfiguration = localInfoRepository.clientConfiguration
        if (clientConfiguration != null) {
            featureConfigUpdater.fetchFeatureConfig()
            router.openWebApp(clientConfiguration, intent.data)
        } else {
            startupErrorHandler.handle(StartupErrorAction { router.openClientCode() })
        }
        finish()
    }
}
