/*
 * The block-user table through the generated Room code: a blocked user is written, read back and
 * removed through BlockUserDao.
 */
package com.edmodo.db

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each test builds its own in-memory EdmDatabase, so no rows carry over between tests and nothing
 * is written to disk.
 */
@RunWith(RobolectricTestRunner::class)
class BlockUserDaoTest {
    private lateinit var db: EdmDatabase

    @Before
    fun open() {
        // Room rejects queries on the main thread unless allowMainThreadQueries is set; with it,
        // the DAO calls below run directly on the test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), EdmDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun close() = db.close()

    @Test
    fun blockedUserIsStoredOnceAndRemovedAgain() {
        val dao = db.blockUserDao()
        dao.block(42L)
        // The second block of 42 must not add a row: getAll below lists 42 only once.
        dao.block(42L)
        dao.block(7L)

        // The expected list follows insertion order, 42 then 7.
        assertEquals(listOf(42L, 7L), dao.getAll())
        assertEquals(42L, dao.getBlockUser(42L)?.blockedUserId)

        // Only the row for 42 goes; 7 stays blocked.
        dao.unblock(42L)
        assertNull(dao.getBlockUser(42L))
        assertEquals(listOf(7L), dao.getAll())
    }
}
