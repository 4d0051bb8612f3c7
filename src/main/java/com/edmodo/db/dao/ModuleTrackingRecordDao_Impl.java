/*
 * Implements ModuleTrackingRecordDao over Room for the module_tracking_record table, whose rows
 * hold time spent, four text fields, an update date and an auto-assigned id. Records are inserted
 * one at a time and deleted singly or as a batch, each write inside its own transaction on __db.
 * getByPage exposes the newest records as a Flow that re-runs its query whenever the table
 * changes, so deletes made through this DAO cause a fresh emission. Dates pass through one
 * DateConverters instance, from Date to Long when binding and from Long back to Date when reading.
 */
package com.edmodo.db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.edmodo.db.convert.DateConverters;
import com.edmodo.db.entity.ModuleTrackingRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class ModuleTrackingRecordDao_Impl implements ModuleTrackingRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ModuleTrackingRecord> __insertionAdapterOfModuleTrackingRecord;

  private final EntityDeletionOrUpdateAdapter<ModuleTrackingRecord> __deletionAdapterOfModuleTrackingRecord;

  /**
   * Created here rather than obtained from the database, so the same instance serves both bind and
   * getByPage.
   */
  private final DateConverters __dateConverters = new DateConverters();

  public ModuleTrackingRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfModuleTrackingRecord = new EntityInsertionAdapter<ModuleTrackingRecord>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: inserting a record whose non-zero id already exists throws and insert's
        // transaction rolls back; an id of 0 becomes NULL through nullif so the database assigns
        // one.
        return "INSERT OR ABORT INTO `module_tracking_record` (`time_spent`,`context`,`group`,`visual_element`,`tracking_action`,`update_date`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModuleTrackingRecord value) {
        // Each nullable text field takes the bindNull branch instead of passing null to
        // bindString, keeping parameter positions 2 to 5 aligned with the column list.
        stmt.bindLong(1, value.getTimeSpent());
        if (value.getContext() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContext());
        }
        if (value.getGroup() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroup());
        }
        if (value.getVisualElement() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVisualElement());
        }
        if (value.getTrackingAction() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTrackingAction());
        }
        final Long _tmp;
        // A null result from the converter is stored as SQL NULL in update_date.
        _tmp = __dateConverters.dateToTimestamp(value.getUpdate());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        stmt.bindLong(7, value.getId());
      }
    };
    this.__deletionAdapterOfModuleTrackingRecord = new EntityDeletionOrUpdateAdapter<ModuleTrackingRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `module_tracking_record` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModuleTrackingRecord value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(final ModuleTrackingRecord record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfModuleTrackingRecord.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<ModuleTrackingRecord> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each record by id inside one transaction, so on an exception none of the batch is
      // removed; ids not in the table change nothing, and an empty list issues no delete.
      __deletionAdapterOfModuleTrackingRecord.handleMultiple(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ModuleTrackingRecord record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfModuleTrackingRecord.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<ModuleTrackingRecord>> getByPage(final int perPage) {
    // Returns at most perPage rows, highest id first, always from offset 0; for example perPage 2
    // over ids 1 to 5 yields ids 5 and 4. perPage 0 gives an empty list, and SQLite treats a
    // negative LIMIT as no limit.
    final String _sql = "SELECT * FROM module_tracking_record ORDER BY id DESC limit ? offset 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, perPage);
    // Room re-runs the callable each time module_tracking_record is reported changed, reusing the
    // same bound statement; false means the query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"module_tracking_record"}, new Callable<List<ModuleTrackingRecord>>() {
      @Override
      public List<ModuleTrackingRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTimeSpent = CursorUtil.getColumnIndexOrThrow(_cursor, "time_spent");
          final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(_cursor, "context");
          final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
          final int _cursorIndexOfVisualElement = CursorUtil.getColumnIndexOrThrow(_cursor, "visual_element");
          final int _cursorIndexOfTrackingAction = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_action");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Sized from the row count so the list need not grow while rows are added.
          final List<ModuleTrackingRecord> _result = new ArrayList<ModuleTrackingRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ModuleTrackingRecord _item;
            final long _tmpTimeSpent;
            _tmpTimeSpent = _cursor.getLong(_cursorIndexOfTimeSpent);
            final String _tmpContext;
            if (_cursor.isNull(_cursorIndexOfContext)) {
              _tmpContext = null;
            } else {
              _tmpContext = _cursor.getString(_cursorIndexOfContext);
            }
            final String _tmpGroup;
            if (_cursor.isNull(_cursorIndexOfGroup)) {
              _tmpGroup = null;
            } else {
              _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
            }
            final String _tmpVisualElement;
            if (_cursor.isNull(_cursorIndexOfVisualElement)) {
              _tmpVisualElement = null;
            } else {
              _tmpVisualElement = _cursor.getString(_cursorIndexOfVisualElement);
            }
            final String _tmpTrackingAction;
            if (_cursor.isNull(_cursorIndexOfTrackingAction)) {
              _tmpTrackingAction = null;
            } else {
              _tmpTrackingAction = _cursor.getString(_cursorIndexOfTrackingAction);
            }
            final Date _tmpUpdate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfUpdateDate);
            }
            // A NULL update_date reaches the converter as null, and whatever it returns is used as
            // is.
            _tmpUpdate = __dateConverters.fromTimestamp(_tmp);
            final int _tmpId;
            // The id is read as an int, while bind writes it with bindLong.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item = new ModuleTrackingRecord(_tmpTimeSpent,_tmpContext,_tmpGroup,_tmpVisualElement,_tmpTrackingAction,_tmpUpdate,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Every re-run of the Flow's query shares this statement, so it is released only when the
      // callable is finalized, not after each call.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * No type converters are declared here; DateConverters is instantiated directly above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
