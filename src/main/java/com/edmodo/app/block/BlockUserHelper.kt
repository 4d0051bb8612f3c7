/*
 * Routes every block-list operation to one IBlockUser chosen on first use: TeacherStudentBlockUser
 * when Edmodo.isClassroomApp() is true, otherwise ParentBlockUser. The object itself adds only
 * isCurrentUser, which compares an id with the session's current user id.
 */
package com.edmodo.app.block

import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession

object BlockUserHelper : IBlockUser {

    /**
     * Lazy, so the app type is checked once on first access, and that same instance then serves
     * every later call.
     */
    private val helper: IBlockUser by lazy {
        if (Edmodo.isClassroomApp()) {
            TeacherStudentBlockUser()
        } else {
            ParentBlockUser()
        }
    }

    fun isCurrentUser(userId: Long?): Boolean {
        val currentUserId = AppSession.getCurrentUserId()
        // A null id is never treated as the current user.
        return userId != null && userId == currentUserId
    }

    override val blockUsers: Set<Long>
        get() = helper.blockUsers

    /**
     * Init memory cache, should be called after db create, just on startup time.
     */
    override fun init() {
        helper.init()
    }

    override fun syncAndMigrateUser() {
        helper.syncAndMigrateUser()
    }

    override fun block(userId: Long, block: (success: Boolean) -> Unit) {
        helper.block(userId, block)
    }

    override fun unblock(userId: Long, block: (success: Boolean) -> Unit) {
        helper.unblock(userId, block)
    }

    override fun isCanBlock(userType: Int?): Boolean {
        return helper.isCanBlock(userType)
    }

    override fun clean() {
        helper.clean()
    }
}
