/*
 * Declares the block-list contract that BlockUserHelper delegates to, with blockUsers as the
 * in-memory id set the other members read and update.
 */
package com.edmodo.app.block

interface IBlockUser {

    /**
     * Get all block user ids
     */
    val blockUsers: Set<Long>

    /**
     * Check if a user is blocked.
     */
    fun isBlocked(userId: Long?): Boolean {
        // Reads the set through BlockUserHelper rather than this instance, so every implementation
        // answers from the helper's chosen delegate; a null id is never blocked.
        return userId != null && BlockUserHelper.blockUsers.contains(userId)
    }

    /**
     * Init memory cache, should be called after db create, just on startup time.
     */
    fun init()

    fun syncAndMigrateUser()

    /**
     * Add user to blocked list.
     */
    fun block(userId: Long, block: (success: Boolean) -> Unit)

    /**
     * Remove user from blocked list.
     */
    fun unblock(userId: Long, block: (success: Boolean) -> Unit)

    /**
     * Check if users of the given user type can be blocked.
     */
    fun isCanBlock(userType: Int?): Boolean


    fun clean()
}
