/*
 * Keeps the set of blocked user ids in memory, backed by a local database table and by the server.
 * init loads the table into blockUsers. block and unblock call the server first, then the table,
 * then the in-memory set, and report the outcome on the UI thread. syncAndMigrateUser reconciles
 * the set with the server's list, then sends ids still held in preferences to the server.
 */
package com.edmodo.app.block

import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.app.model.pref.BLOCK_USERS
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.db.EdmDatabase
import com.edmodo.db.dao.BlockUserDao
import com.edmodo.db.entity.BlockUser
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.VersionUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.withUI
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal class TeacherStudentBlockUser : IBlockUser {

    override var blockUsers: MutableSet<Long> = Collections.newSetFromMap(ConcurrentHashMap<Long, Boolean>())

    /**
     * Created lazily, so the database is opened on first use rather than when the object is built.
     */
    private val blockDao: BlockUserDao by lazy { EdmDatabase.getDatabase(AppCore.getInstance()).blockUserDao() }

    override fun init() {
        // Runs on the calling thread and replaces the in-memory set with the table's contents.
        val blockUserList = blockDao.getAll()
        LogUtil.d { "init block user ids to memory cache, size is ${blockUserList.size}" }
        blockUsers.clear()
        blockUsers.addAll(blockUserList)
    }

    override fun block(userId: Long, block: (isSuccess: Boolean) -> Unit) {
        launchIO {
            var result = false
            try {
                // The server call comes first; if any step throws, the later steps are skipped and
                // result stays false.
                OneAPI.getService().blockUser(userId)
                blockDao.block(userId)
                blockUsers.add(userId)
                result = true
            } catch (exception: Exception) {
            }
            // The callback always runs on the UI thread, but the event is posted only after a full
            // success.
            withUI {
                block.invoke(result)
                if (result) {
                    EventBusUtil.post(SubscribeEvent.BlockUser())
                }
            }
        }
    }

    override fun unblock(userId: Long, block: (isSuccess: Boolean) -> Unit) {
        launchIO {
            var result = false
            try {
                // Same order as block: server, then table, then set, so a server failure changes
                // nothing locally.
                OneAPI.getService().unblockUser(userId)
                blockDao.unblock(userId)
                blockUsers.remove(userId)
                result = true
            } catch (exception: Exception) {
            }
            withUI {
                block.invoke(result)
                if (result) {
                    EventBusUtil.post(SubscribeEvent.BlockUser())
                }
            }
        }
    }

    /**
     * Clean up cache
     */
    override fun clean() {
        // The memory set is emptied at once, while the table is deleted in the background.
        blockUsers.clear()
        launchIO {
            blockDao.deleteAll()
        }
    }

    override fun isCanBlock(userType: Int?): Boolean {
        val currentUserType = AppSession.currentUserType
        // A null userType always gives false; otherwise it must equal the session's current user
        // type.
        return userType != null && currentUserType == userType
    }

    /**
     * Syncs blocked users with the server, then migrates the ones kept in preferences
     */
    override fun syncAndMigrateUser() {
        // Sync runs first so the migration's contains check already sees server-known ids and
        // skips them.
        syncAllBlockUser()
        migrationExistingBlockUser()
    }

    private fun migrationExistingBlockUser() {
        LogUtil.d { "version code is ${VersionUtil.getVersionCode()}" }
        val blockUserStr = SharedPref.get(BLOCK_USERS)
        if (blockUserStr.isNotEmpty()) {
            // For example, "12,,34" splits to {"12", "34"}; empty pieces are dropped.
            val blockUserSet = blockUserStr.split(",")
                .filter { it.isNotEmpty() }
                .toMutableSet()
            // Runs only in the classroom app with a version code above 100202; otherwise
            // preferences are left untouched.
            if (blockUserSet.isNotEmpty() && Edmodo.isClassroomApp() &&
                VersionUtil.getVersionCode() > 100202) {
                val removeIdSet = mutableSetOf<String>()
                blockUserSet.forEach {
                    // An id that fails to parse becomes -1 and is then dropped from preferences.
                    val id = try {
                        it.toLong()
                    } catch (exception: NumberFormatException) {
                        ExceptionLogUtil.log(exception)
                        -1L
                    }
                    if (id != -1L && !this.blockUsers.contains(id)) {
                        try {
                            OneAPI.getService().blockUser(id)
                            removeIdSet.add(it)
                            blockDao.block(id)
                            blockUsers.add(id)
                        } catch (exception: Exception) {
                            // A ServerNetworkError also drops the id; any other failure keeps it
                            // so a later run retries it.
                            if (exception is ServerNetworkError) {
                                removeIdSet.add(it)
                            } else {
                                ExceptionLogUtil.log(exception)
                            }
                        }
                    } else {
                        removeIdSet.add(it)
                    }
                }
                blockUserSet.removeAll(removeIdSet)
                // Whatever is left is written back to preferences, or the key is removed when
                // nothing remains.
                if (blockUserSet.isEmpty()) {
                    SharedPref.remove(BLOCK_USERS)
                } else {
                    SharedPref.set(BLOCK_USERS, blockUserSet.joinToString(","))
                }
            }
        }
    }

    private fun syncAllBlockUser() {
        try {
            val loadBlockUserIds = OneAPI.getService().getBlockedUserIds()
            if (loadBlockUserIds != null && loadBlockUserIds.isNotEmpty()) {
                // For example, server {1, 2} and local {2, 3} give needToBlockUser {1} and
                // needToUnblockUser {3}.
                val needToBlockUser = loadBlockUserIds.subtract(this.blockUsers)
                val needToUnblockUser = this.blockUsers.subtract(loadBlockUserIds)

                val list = needToBlockUser.map { BlockUser(it) }
                blockDao.addAll(list)

                needToUnblockUser.forEach {
                    blockDao.unblock(it)
                }

                blockUsers.removeAll(needToUnblockUser)
                blockUsers.addAll(needToBlockUser)
            } else {
                // A null or empty server list clears both the memory set and the table.
                blockUsers.clear()
                blockDao.deleteAll()
            }
        } catch (exception: Exception) {
            // Failures are logged and not rethrown, so migration still runs afterwards.
            ExceptionLogUtil.log(exception)
        }
    }
}
