// Replacement: closestKodein() of Kodein's Android part (kodein-di-framework-android-core, not
// served): the Kodein of the closest KodeinAware context, here the application's, read when the
// property is first used (the application context is not there while the activity is constructed).
package org.kodein.di.android

import android.content.Context
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import kotlin.properties.ReadOnlyProperty

fun closestKodein(): ReadOnlyProperty<Context, Kodein> =
    ReadOnlyProperty { thisRef, _ -> (thisRef.applicationContext as KodeinAware).kodein }
