/*
 * Builds the Room database holding OfflineEntity rows, storing DownloadStatus through
 * DownloadStatusConverter and exposing access via offlineEntityDao; create picks in-memory or file
 * storage.
 */
package com.valnebex.unily.offline.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(
  entities = [
    OfflineEntity::class
  ],
  version = 1
)
@TypeConverters(
  value = [
    DownloadStatusConverter::class
  ]
)
abstract class OfflineEntitiesDatabase : RoomDatabase() {

  abstract fun offlineEntityDao(): OfflineEntityDao

  companion object {
    fun create(
      context: Context,
      useInMemory: Boolean
    ): OfflineEntitiesDatabase {
      // In-memory contents are lost once the database closes; otherwise rows persist in
      // offline_items.db.
      val databaseBuilder = if (useInMemory) {
        Room.inMemoryDatabaseBuilder(context, OfflineEntitiesDatabase::class.java)
      } else {
        Room.databaseBuilder(context, OfflineEntitiesDatabase::class.java, "offline_items.db")
      }

      // A version bump without a migration drops and recreates tables instead of failing.
      databaseBuilder.fallbackToDestructiveMigration()

      return databaseBuilder.build()
    }
  }
}
