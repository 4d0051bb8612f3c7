/*
 * Keeps the parent-side block list in a database table and an in-memory id set, and keeps the two
 * in step. init loads the table into the set at startup. block and unblock write the table on an
 * IO coroutine, change the set only after the write succeeds, then report on the UI thread.
 * syncAndMigrateUser moves ids left in shared preferences into both stores, and clean empties
 * both.
 */
package com.edmodo.app.block

import com.edmodo.app.Edmodo
import com.edmodo.app.model.pref.BLOCK_USERS
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.db.EdmDatabase
import com.edmodo.db.dao.BlockUserDao
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.VersionUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.withUI
import java.util.concurrent.ConcurrentHashMap

class ParentBlockUser : IBlockUser {

    /**
     * Lazy, so the database is opened on first use rather than when this object is built.
     */
    private val blockDao: BlockUserDao by lazy {
        EdmDatabase.getDatabase(AppCore.instance).blockUserDao()
    }

    /**
     * Block cache.
     */
    override var blockUsers: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    /**
     * Init memory cache, should be called after db create, just on startup time.
     */
    override fun init() {
        val dbUsers = blockDao.getAll()
        LogUtil.d { "init block user ids to memory cache, size is ${dbUsers.size}" }
        // Clearing first makes init a full reload, so ids in memory but absent from the table are
        // dropped.
        blockUsers.clear()
        blockUsers.addAll(dbUsers)
    }

    /**
     * Add user to blocked list.
     */
    override fun block(userId: Long, block: (success: Boolean) -> Unit) {

        launchIO {

            // save user to database.
            var result = false
            try {
                blockDao.block(userId)
                // Reached only if the DAO call did not throw, so a failed write leaves the set
                // unchanged and the callback receives false.
                blockUsers.add(userId)
                result = true
            } catch (e: Exception) {
            }

            // callback
            withUI {
                block(result)
                // send blocked event
                if (result) {
                    // The BlockUser event is posted only on success, and only after the caller's
                    // callback has run.
                    EventBusUtil.post(SubscribeEvent.BlockUser())
                }
            }
        }
    }

    /**
     * Remove user from blocked list.
     */
    override fun unblock(userId: Long, block: (success: Boolean) -> Unit) {

        launchIO {

            // delete user from database.
            var result = false
            try {
                blockDao.unblock(userId)
                blockUsers.remove(userId)
                result = true
            } catch (e: Exception) {
            }

            // callback
            withUI {
                block(result)
                // send blocked event
                if (result) {
                    EventBusUtil.post(SubscribeEvent.BlockUser())
                }
            }
        }
    }

    /**
     * Check if users of the given user type can be blocked.
     */
    override fun isCanBlock(userType: Int?): Boolean {
        // All users can be blocked on parent side.
        return true
    }

    override fun clean() {
        // The set empties at once, while the table is deleted later on an IO coroutine, so the
        // cached list reads empty before the rows are gone.
        blockUsers.clear()
        launchIO {
            blockDao.deleteAll()
        }
    }

    override fun syncAndMigrateUser() {
        migrationExistingBlockUser()
    }

    /**
     * Migrate block user ids from shared preferences to the database.
     */
    private fun migrationExistingBlockUser() {
        LogUtil.d { "version code is ${VersionUtil.getVersionCode()}" }
        if (SharedPref.get(BLOCK_USERS).isNotEmpty()) {
            // The stored value is a comma-separated id list with empty pieces dropped, e.g.
            // "12,,abc,34" gives {"12", "abc", "34"}.
            val blockedUsers = SharedPref.get(BLOCK_USERS)
                .split(",").filter { it.isNotEmpty() }.toMutableSet()

            if (blockedUsers.isNotEmpty()
                && !Edmodo.isClassroomApp()
                && VersionUtil.getVersionCode() > 100000
            ) {
                // Every entry is tried, and per-id failures are logged and skipped; afterwards the
                // preference is removed, so failed entries are not retried.
                for (user in blockedUsers) {
                    // A non-numeric entry such as "abc" is logged and becomes -1, which the next
                    // check skips.
                    val blockUserId: Long = try {
                        user.toLong()
                    } catch (e: NumberFormatException) {
                        ExceptionLogUtil.log(e)
                        -1
                    }

                    // Ids already in the set are not written again.
                    if (blockUserId != -1L && !blockUsers.contains(blockUserId)) {
                        try {
                            // block user
                            blockDao.block(blockUserId)
                            blockUsers.add(blockUserId)
                        } catch (e: Exception) {
                            ExceptionLogUtil.log(e)
                        }
                    }
                }

                // remove data from sharedpreference.
                SharedPref.remove(BLOCK_USERS)
            }
        }
    }
}
