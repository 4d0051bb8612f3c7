/*
 * One tracked interaction: the time spent plus descriptive labels. update defaults to the creation
 * time and is stored as a long through DateConverters. id is assigned on insert.
 */
package com.edmodo.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "module_tracking_record")
data class ModuleTrackingRecord(
    @ColumnInfo(name = "time_spent")
    val timeSpent: Long,
    @ColumnInfo
    val context: String,
    @ColumnInfo
    val group: String,
    @ColumnInfo(name = "visual_element")
    val visualElement: String,
    @ColumnInfo(name = "tracking_action")
    val trackingAction: String,
    @ColumnInfo(name = "update_date")
    val update: Date = Date(),
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0
)
