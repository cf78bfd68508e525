package com.valnebex.unily.analytics.webapp

import android.content.Context
import androidx.room.j_2
import androidx.room.k_2

abstract class AnalyticsEventDatabase : k_2() {

    abstract fun eventDao(): AnalyticsEventDao

    companion object {

        /**
         * With useInMemory false, the database is built on the file "analytics_events.db". The
         * module always passes false.
         */
        fun create(context: Context, useInMemory: Boolean): AnalyticsEventDatabase {

            val databaseBuilder = if (useInMemory) {
                j_2.c(context, AnalyticsEventDatabase::class.java)
            } else {
                j_2.a(
                    context,
                    AnalyticsEventDatabase::class.java, "analytics_events.db"
                )
            }
            return databaseBuilder
                .e()
                .d()
        }
    }
}
