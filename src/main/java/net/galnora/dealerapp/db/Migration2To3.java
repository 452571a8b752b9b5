/*
 * Upgrades the voucher_pins schema from version 2 to 3 by adding a sync_status integer column.
 * Existing rows get 0 because the column is NOT NULL with that default.
 */
package net.galnora.dealerapp.db;

final class Migration2To3 extends android.arch.persistence.room.migration.Migration {
  Migration2To3(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void migrate(android.arch.persistence.db.SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE 'voucher_pins'  ADD COLUMN 'sync_status' INTEGER NOT NULL default 0");
  }
}
