package com.valnebex.unily.config

import com.valnebex.unily.LocalInfoRepository
import io.reactivex.schedulers.Schedulers
import l.a.a_2

class FeatureConfigUpdater (private val api: FeatureConfigService,
                            private val repo: LocalInfoRepository) {


    /**
     * Does not return a result. On error, the failure is only logged and whatever config was saved
     * earlier stays in the repository.
     */
    fun fetchFeatureConfig() {
        api.featureConfig
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { config ->
                            repo.saveMobileFeatureConfig(config)
                            a_2.a("Feature Flags updated: ${config.toString()}")
                        },
                        { error -> a_2.d(error) }
                )
    }
}
