/*
 * Opens the app's Room database for blocked users and module tracking records, caching one
 * instance in the companion. Callers reach the tables only through the DAOs that Room generates
 * for the abstract accessors.
 */
package com.edmodo.db

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RenameColumn
import androidx.room.RenameTable
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.AutoMigrationSpec
import com.edmodo.db.convert.DateConverters
import com.edmodo.db.dao.BlockUserDao
import com.edmodo.db.dao.ModuleTrackingRecordDao
import com.edmodo.db.entity.BlockUser
import com.edmodo.db.entity.ModuleTrackingRecord

@Database(
    entities = [BlockUser::class, ModuleTrackingRecord::class],
    version = 2,
    autoMigrations = [AutoMigration(from = 1, to = 2, spec = EdmDatabase.SnakeCaseNames::class)]
)
@TypeConverters(DateConverters::class)
abstract class EdmDatabase : RoomDatabase() {
    abstract fun blockUserDao(): BlockUserDao

    abstract fun moduleTrackingDao(): ModuleTrackingRecordDao

    /**
     * Version 2 names the tables and columns in snake case; version 1 used the class and property
     * names. Rows are carried over by EdmDatabase_AutoMigration_1_2_Impl.
     */
    @RenameTable(fromTableName = "BlockUser", toTableName = "block_user")
    @RenameTable(fromTableName = "ModuleTrackingRecord", toTableName = "module_tracking_record")
    @RenameColumn(tableName = "BlockUser", fromColumnName = "blockedUserId", toColumnName = "blocked_user_id")
    @RenameColumn(tableName = "ModuleTrackingRecord", fromColumnName = "timeSpent", toColumnName = "time_spent")
    @RenameColumn(tableName = "ModuleTrackingRecord", fromColumnName = "visualElement", toColumnName = "visual_element")
    @RenameColumn(tableName = "ModuleTrackingRecord", fromColumnName = "trackingAction", toColumnName = "tracking_action")
    @RenameColumn(tableName = "ModuleTrackingRecord", fromColumnName = "update", toColumnName = "update_date")
    class SnakeCaseNames : AutoMigrationSpec

    companion object {
        /**
         * Volatile so that a database stored under the lock is visible to threads that read it
         * without locking.
         */
        @Volatile
        private var Instance: EdmDatabase? = null

        fun getDatabase(context: Context): EdmDatabase {
            return Instance ?: synchronized(this) {
                Instance ?: Room.databaseBuilder(context, EdmDatabase::class.java, "edm_database")
                    .build().also { Instance = it }
            }
        }
    }
}
