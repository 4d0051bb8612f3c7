/*
 * One tracked interaction: the time spent plus descriptive labels. update defaults to the creation
 * time and is stored as a long through DateConverters. id is assigned on insert.
 */
package com.edmodo.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity
data class ModuleTrackingRecord(
    @ColumnInfo
    val timeSpent: Long,
    @ColumnInfo
    val context: String,
    @ColumnInfo
    val group: String,
    @ColumnInfo
    val visualElement: String,
    @ColumnInfo
    val trackingAction: String,
    @ColumnInfo
    val update: Date = Date(),
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0
)
