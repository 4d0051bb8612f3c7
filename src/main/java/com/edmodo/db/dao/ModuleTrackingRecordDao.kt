/*
 * Stores module tracking records, read back as a capped batch and removed as entities.
 */
package com.edmodo.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.edmodo.db.entity.ModuleTrackingRecord
import kotlinx.coroutines.flow.Flow

@Dao
interface ModuleTrackingRecordDao {

    @Insert
    fun insert(record: ModuleTrackingRecord)

    /**
     * Returns at most perPage rows, newest first, with no offset. Room's Flow emits again whenever
     * the table changes.
     */
    @Query("SELECT * FROM module_tracking_record ORDER BY id DESC limit :perPage offset 0")
    fun getByPage(perPage: Int): Flow<List<ModuleTrackingRecord>>

    @Delete
    fun delete(record: ModuleTrackingRecord)

    @Delete
    fun deleteAll(records: List<ModuleTrackingRecord>)
}
