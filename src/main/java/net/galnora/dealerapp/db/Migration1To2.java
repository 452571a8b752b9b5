/*
 * Upgrades the voucher_pins schema from version 1 to 2 by adding a sold_at integer column.
 * Existing rows get 0 because the column is NOT NULL with that default.
 */
package net.galnora.dealerapp.db;

final class Migration1To2 extends android.arch.persistence.room.migration.Migration {
  Migration1To2(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void migrate(android.arch.persistence.db.SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE 'voucher_pins'  ADD COLUMN 'sold_at' INTEGER NOT NULL default 0");
  }
}
