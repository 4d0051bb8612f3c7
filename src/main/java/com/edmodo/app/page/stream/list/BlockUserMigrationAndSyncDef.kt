/*
 * Runs the blocked-user sync and migration as a suspending step.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.block.BlockUserHelper

/**
 * Suspends until the helper's sync and migration finishes.
 */
internal suspend fun blockUserMigrationAndSyncDef() {
    BlockUserHelper.syncAndMigrateUser()
}
