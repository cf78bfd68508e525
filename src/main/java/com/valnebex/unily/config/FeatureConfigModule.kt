/*
 * Binds FeatureConfigService as a singleton built from the Retrofit instance tagged
 * "Cookie_Enabled", and a singleton FeatureConfigUpdater that takes that service and the
 * LocalInfoRepository from the container.
 */
package com.valnebex.unily.config

import com.valnebex.unily.LocalInfoRepository
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import retrofit2.Retrofit

val featureConfigModule = Kodein.Module("featureConfigModule") {

    bind<FeatureConfigService>() with singleton {
        instance<Retrofit>("Cookie_Enabled").create(FeatureConfigService::class.java)
    }

    bind<FeatureConfigUpdater>() with singleton {
        val apiService = instance<FeatureConfigService>()
        val repo = instance<LocalInfoRepository>()
        FeatureConfigUpdater(apiService, repo)
    }
}
