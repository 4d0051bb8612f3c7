/*
 * Implements BlockUserDao on a Room database, storing rows of the block_user table that pair an
 * auto-assigned id with a blocked user's id. The constructor builds every write statement once, as
 * adapters that bind a BlockUser's fields, and each call reuses them. Each write runs in its own
 * transaction on __db, which is marked successful only if the statement did not throw. block and
 * unblock run the interface's default bodies, which call back into this DAO, inside one
 * transaction. Reads return a single row by blocked id or the list of all blocked ids.
 */
package com.edmodo.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.edmodo.db.entity.BlockUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class BlockUserDao_Impl implements BlockUserDao {
  private final RoomDatabase __db;

  /**
   * Used by add: a row whose id already exists is replaced rather than causing a failure.
   */
  private final EntityInsertionAdapter<BlockUser> __insertReplaceAdapterOfBlockUser;

  /**
   * Used by addAll: a conflicting id aborts the statement, and the exception skips
   * setTransactionSuccessful, so endTransaction rolls back the whole batch.
   */
  private final EntityInsertionAdapter<BlockUser> __insertAbortAdapterOfBlockUser;

  private final EntityDeletionOrUpdateAdapter<BlockUser> __deletionAdapterOfBlockUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BlockUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertReplaceAdapterOfBlockUser = new EntityInsertionAdapter<BlockUser>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so the database assigns the key for an unsaved entity;
        // for example id 0 binds NULL while id 7 binds 7.
        return "INSERT OR REPLACE INTO `block_user` (`blocked_user_id`,`id`) VALUES (?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlockUser value) {
        stmt.bindLong(1, value.getBlockedUserId());
        stmt.bindLong(2, value.getId());
      }
    };
    this.__insertAbortAdapterOfBlockUser = new EntityInsertionAdapter<BlockUser>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `block_user` (`blocked_user_id`,`id`) VALUES (?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlockUser value) {
        stmt.bindLong(1, value.getBlockedUserId());
        stmt.bindLong(2, value.getId());
      }
    };
    this.__deletionAdapterOfBlockUser = new EntityDeletionOrUpdateAdapter<BlockUser>(__db) {
      @Override
      public String createQuery() {
        // Deletes by primary key only; the object's blocked_user_id is ignored, and an id not in
        // the table changes no rows.
        return "DELETE FROM `block_user` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlockUser value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM block_user";
        return _query;
      }
    };
  }

  @Override
  public void add(final BlockUser blockUser) {
    // Room's check against running this blocking call inside a coroutine transaction; if the
    // insert throws, setTransactionSuccessful is skipped and endTransaction rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertReplaceAdapterOfBlockUser.insert(blockUser);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addAll(final List<BlockUser> userBlocks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertAbortAdapterOfBlockUser.insert(userBlocks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final BlockUser blockUser) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBlockUser.handle(blockUser);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void block(final long blockedUserId) {
    __db.beginTransaction();
    try {
      // Runs the interface's default body with this DAO as receiver, so any DAO calls it makes
      // join this transaction and commit together, or roll back together if it throws.
      BlockUserDao.DefaultImpls.block(BlockUserDao_Impl.this, blockedUserId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void unblock(final long blockedUserId) {
    __db.beginTransaction();
    try {
      BlockUserDao.DefaultImpls.unblock(BlockUserDao_Impl.this, blockedUserId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it returns for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public BlockUser getBlockUser(final long blockedUserId) {
    final String _sql = "SELECT * FROM block_user WHERE blocked_user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, blockedUserId);
    __db.assertNotSuspendingTransaction();
    // false runs the query outside a transaction, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBlockedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked_user_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final BlockUser _result;
      // Only the first matching row is used; further rows with the same blocked_user_id are
      // ignored, and no match yields null.
      if(_cursor.moveToFirst()) {
        final long _tmpBlockedUserId;
        _tmpBlockedUserId = _cursor.getLong(_cursorIndexOfBlockedUserId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result = new BlockUser(_tmpBlockedUserId,_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> getAll() {
    // BLOCK_USER matches block_user because SQLite table names are case-insensitive; ordering by
    // id gives blocked ids in key order, e.g. ids 1, 2, 3 holding 40, 10, 25 return [40, 10, 25].
    final String _sql = "SELECT blocked_user_id FROM BLOCK_USER ORDER BY id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // Column 0 is the only selected column; a NULL there becomes a null element rather than 0.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are registered for this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
