/*
 * Opens the app's Room database for blocked users and module tracking records, caching one
 * instance in the companion. Callers reach the tables only through the DAOs that Room generates
 * for the abstract accessors.
 */
package com.edmodo.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.edmodo.db.convert.DateConverters
import com.edmodo.db.dao.BlockUserDao
import com.edmodo.db.dao.ModuleTrackingRecordDao
import com.edmodo.db.entity.BlockUser
import com.edmodo.db.entity.ModuleTrackingRecord

@Database(entities = [BlockUser::class, ModuleTrackingRecord::class], version = 1)
@TypeConverters(DateConverters::class)
abstract class EdmDatabase : RoomDatabase() {
    abstract fun blockUserDao(): BlockUserDao

    abstract fun moduleTrackingDao(): ModuleTrackingRecordDao

    companion object {
        /**
         * Volatile so that a database stored under the lock is visible to threads that read it
         * without locking.
         */
        @Volatile
        private var Instance: EdmDatabase? = null

        fun getDatabase(context: Context): EdmDatabase {
            return Instance ?: synchronized(this) {
                Room.databaseBuilder(context, EdmDatabase::class.java, "edm_database")
                    .build().also { Instance = it }
            }
        }
    }
}
