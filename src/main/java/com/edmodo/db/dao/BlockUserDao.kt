/*
 * Keeps the blocked user ids. block and unblock look the row up by id first, so a repeated block
 * adds no duplicate and unblocking an unknown id does nothing.
 */
package com.edmodo.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.edmodo.db.entity.BlockUser

@Dao
interface BlockUserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(blockUser: BlockUser)

    @Insert
    fun addAll(userBlocks: List<BlockUser>)

    @Query("SELECT * FROM block_user WHERE blocked_user_id = :blockedUserId")
    fun getBlockUser(blockedUserId: Long): BlockUser?

    @Query("SELECT blocked_user_id FROM BLOCK_USER ORDER BY id asc")
    fun getAll(): List<Long>

    @Delete
    fun delete(blockUser: BlockUser)

    @Query("DELETE FROM block_user")
    fun deleteAll()

    // Adds the user only when not already blocked
    @Transaction
    fun block(blockedUserId: Long) {
        getBlockUser(blockedUserId) ?: add(BlockUser(blockedUserId))
    }

    @Transaction
    fun unblock(blockedUserId: Long) {
        // Deletes only the first matching row, because the lookup reads the first row only.
        getBlockUser(blockedUserId)?.let { delete(it) }
    }
}
