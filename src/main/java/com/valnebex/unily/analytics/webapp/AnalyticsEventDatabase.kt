/*
 * Builds the Room database that stores analytics events, either in memory or in a file named
 * analytics_events.db, and exposes its event DAO.
 */
package com.valnebex.unily.analytics.webapp

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class AnalyticsEventDatabase : RoomDatabase() {

    abstract fun eventDao(): AnalyticsEventDao

    companion object {

        fun create(context: Context, useInMemory: Boolean): AnalyticsEventDatabase {

            val databaseBuilder = if (useInMemory) {
                Room.inMemoryDatabaseBuilder(context, AnalyticsEventDatabase::class.java)
            } else {
                Room.databaseBuilder(
                    context,
                    AnalyticsEventDatabase::class.java, "analytics_events.db"
                )
            }
            // On a schema version change, the tables are dropped and recreated, so stored events
            // are lost instead of the open failing.
            return databaseBuilder
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
