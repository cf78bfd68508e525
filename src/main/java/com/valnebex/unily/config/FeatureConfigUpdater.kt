/*
 * Fetches the feature config on the IO scheduler and saves it to LocalInfoRepository. The call
 * returns at once without a result or a handle, and a failure is only logged, which leaves the
 * stored config unchanged.
 */
package com.valnebex.unily.config

import com.valnebex.unily.LocalInfoRepository
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class FeatureConfigUpdater (private val api: FeatureConfigService,
                            private val repo: LocalInfoRepository) {


    fun fetchFeatureConfig() {
        api.featureConfig
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { config ->
                            repo.saveMobileFeatureConfig(config)
                            Timber.d("Feature Flags updated: $config")
                        },
                        { error -> Timber.e(error) }
                )
    }
}
