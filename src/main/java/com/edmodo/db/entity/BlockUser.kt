/*
 * One blocked user id per row. The database assigns id when it is left at zero.
 */
package com.edmodo.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "block_user")
data class BlockUser(
    @ColumnInfo(name = "blocked_user_id")
    val blockedUserId: Long,
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0
)
