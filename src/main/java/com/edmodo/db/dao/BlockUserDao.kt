/*
 * Keeps the blocked user ids. block and unblock look the row up by id first, so a repeated block
 * adds no duplicate and unblocking an unknown id does nothing.
 */
package com.edmodo.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.edmodo.db.entity.BlockUser

@Dao
interface BlockUserDao {
    @Insert
    fun add(blockUser: BlockUser)

    @Insert
    fun addAll(userBlocks: List<BlockUser>)

    @Query("SELECT * FROM BlockUser where blockedUserId = :blockedUserId LIMIT 1")
    fun getBlockUser(blockedUserId: Long): BlockUser?

    @Query("SELECT blockedUserId from BlockUser")
    fun getAll(): List<Long>

    @Delete
    fun delete(blockUser: BlockUser)

    @Query("Delete From BlockUser")
    fun deleteAll()

    // Adds the user only when not already blocked
    fun block(blockedUserId: Long) {
        getBlockUser(blockedUserId) ?: add(BlockUser(blockedUserId))
    }

    fun unblock(blockedUserId: Long) {
        // Deletes only the first matching row, because the lookup uses LIMIT 1.
        getBlockUser(blockedUserId)?.let { delete(it) }
    }
}
