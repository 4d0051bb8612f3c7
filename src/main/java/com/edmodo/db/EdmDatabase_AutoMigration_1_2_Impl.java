/*
 * Auto-migration of EdmDatabase from version 1 to 2, following EdmDatabase.SnakeCaseNames: each
 * table is rebuilt under its snake-case name with snake-case columns, its rows are copied over,
 * and the version 1 table is dropped. The spec's onPostMigrate runs last.
 */
package com.edmodo.db;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class EdmDatabase_AutoMigration_1_2_Impl extends Migration {
  private final AutoMigrationSpec callback = new EdmDatabase.SnakeCaseNames();

  public EdmDatabase_AutoMigration_1_2_Impl() {
    super(1, 2);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_module_tracking_record` (`time_spent` INTEGER NOT NULL, `context` TEXT NOT NULL, `group` TEXT NOT NULL, `visual_element` TEXT NOT NULL, `tracking_action` TEXT NOT NULL, `update_date` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    db.execSQL("INSERT INTO `_new_module_tracking_record` (`time_spent`,`context`,`group`,`visual_element`,`tracking_action`,`update_date`,`id`) SELECT `timeSpent`,`context`,`group`,`visualElement`,`trackingAction`,`update`,`id` FROM `ModuleTrackingRecord`");
    db.execSQL("DROP TABLE `ModuleTrackingRecord`");
    db.execSQL("ALTER TABLE `_new_module_tracking_record` RENAME TO `module_tracking_record`");
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_block_user` (`blocked_user_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    db.execSQL("INSERT INTO `_new_block_user` (`blocked_user_id`,`id`) SELECT `blockedUserId`,`id` FROM `BlockUser`");
    db.execSQL("DROP TABLE `BlockUser`");
    db.execSQL("ALTER TABLE `_new_block_user` RENAME TO `block_user`");
    callback.onPostMigrate(db);
  }
}
