/*
 * Reads the code typed into the screen and asks ClientConfigApi for that client's configuration on
 * an IO thread. The answer comes back on the main thread, where the code and configuration are
 * stored, a feature config fetch starts, the router opens the web app and the screen finishes.
 * Dependencies come from a per-activity container built on App.kodein, which App.onCreate sets
 * before any activity is made.
 */
package com.valnebex.unily

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valnebex.elc.R
import com.valnebex.unily.config.FeatureConfigUpdater
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.kodein.di.Kodein
import org.kodein.di.generic.instance
import timber.log.Timber

/**
 * The user gives the client code; the client's configuration is fetched from the config server,
 * stored, and the client's web app opens. An empty or unknown code is shown as an error.
 */
class ClientCodeActivity : AppCompatActivity() {

    /**
     * Built when the activity is constructed; the `by kodein.instance()` fields below resolve only
     * on first use.
     */
    private val kodein: Kodein = injectActivity(App.kodein, this)
    private val router: Router by kodein.instance()
    private val clientConfigApi: ClientConfigApi by kodein.instance()
    private val localInfoRepository: LocalInfoRepository by kodein.instance()
    private val featureConfigUpdater: FeatureConfigUpdater by kodein.instance()
    /**
     * The pending config request, kept so onDestroy can dispose it.
     */
    private var request: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_client_code)
        val clientCode = findViewById<EditText>(R.id.client_code)!!
        // A code the device management gave (MdmReader) is offered.
        clientCode.setText(localInfoRepository.clientCode)
        findViewById<View>(R.id.client_code_submit)!!.setOnClickListener { submit(clientCode.text.toString()) }
    }

    private fun submit(clientCode: String) {
        // Only the empty string is caught here; a blank code such as " " still goes to the server
        // and fails as unknown.
        if (clientCode.isEmpty()) {
            showError(R.string.client_code_empty)
            return
        }
        request = clientConfigApi.getClientConfig(clientCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ clientConfiguration ->
                localInfoRepository.clientCode = clientCode
                // Saved before routing, so the next StartupActivity finds a configuration and
                // skips this screen.
                localInfoRepository.clientConfiguration = clientConfiguration
                featureConfigUpdater.fetchFeatureConfig()
                // A null uri means the web screen has no link to start on.
                router.openWebApp(clientConfiguration, null)
                finish()
            }, { error ->
                Timber.e(error)
                // Every failure shows the unknown-code message, network errors included.
                showError(R.string.client_code_unknown)
            })
    }

    private fun showError(message: Int) {
        findViewById<TextView>(R.id.client_code_error)!!.apply {
            setText(message)
            visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        // Disposing drops any late callback, so it cannot call finish or findViewById on a
        // destroyed activity; request is null if nothing was submitted.
        request?.dispose()
        super.onDestroy()
    }
}
