/*
 * Handles SQLite lifecycle events for the voucher database on behalf of RoomOpenHelper, which
 * VoucherDb_Impl builds with this object at schema version 3. It creates and drops the
 * voucher_pins table. It forwards create and open events to the callbacks registered on the shared
 * VoucherDb_Impl instance. After a migration it checks that the table on disk matches the expected
 * schema exactly, so a new file and an upgraded file end up with the same shape.
 */
package net.galnora.dealerapp.db;

import java.util.HashMap;
import java.util.HashSet;

class VoucherDbOpenCallback extends android.arch.persistence.room.RoomOpenHelper.Delegate {
  final VoucherDb_Impl database;

  VoucherDbOpenCallback(VoucherDb_Impl database, int version) {
    super(version);
    this.database = database;
  }

  @Override
  public void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase db) {
    // The column list, types and NOT NULL flags here must agree with validateMigration and with
    // what the two migrations produce, or opening an upgraded database throws there.
    db.execSQL("CREATE TABLE IF NOT EXISTS `voucher_pins` (`serial_number` TEXT NOT NULL, `voucher_pin` TEXT, `denomination` TEXT, `status` INTEGER NOT NULL, `refill_channel` TEXT, `msisdn` TEXT, `sync_flag` INTEGER NOT NULL, `sold_at` INTEGER NOT NULL, `sync_status` INTEGER NOT NULL, PRIMARY KEY(`serial_number`))");
    db.execSQL( "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // Records the schema identity hash, which RoomOpenHelper compares with the hash VoucherDb_Impl
    // passes in on open, so the two strings must stay identical.
    db.execSQL( "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0566ffef571b454349716058537e1d3e\")");
  }

  @Override
  public void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase db) {
    // Only voucher_pins is dropped; room_master_table stays and is rewritten by the INSERT OR
    // REPLACE in createAllTables.
    db.execSQL("DROP TABLE IF EXISTS `voucher_pins`");
  }

  @Override
  protected void onCreate(android.arch.persistence.db.SupportSQLiteDatabase db) {
    // The callback list can be null, so it is checked before looping; callbacks run in list order
    // and all receive the same db handle.
    if (database.callbacks() != null) {
      int _size = database.callbacks().size();
      for (int _i = 0; _i < _size; _i++) {
        database.callbacks().get(_i).onCreate(db);
      }
    }
  }

  @Override
  public void onOpen(android.arch.persistence.db.SupportSQLiteDatabase db) {
    // database.open must run before the callbacks, so the RoomDatabase holds this handle and its
    // invalidation tracker is set up when they execute.
    database.open(db);
    if (database.callbacks() != null) {
      int _size = database.callbacks().size();
      for (int _i = 0; _i < _size; _i++) {
        database.callbacks().get(_i).onOpen(db);
      }
    }
  }

  @Override
  protected void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase db) {
    // Builds the expected description of voucher_pins: each Column gives name, SQL type, not-null
    // flag and primary-key position, so serial_number is 1 and every other column is 0.
    final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsVoucherPins = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(9);
    _columnsVoucherPins.put("serial_number", new android.arch.persistence.room.util.TableInfo.Column("serial_number", "TEXT", true, 1));
    _columnsVoucherPins.put("voucher_pin", new android.arch.persistence.room.util.TableInfo.Column("voucher_pin", "TEXT", false, 0));
    _columnsVoucherPins.put("denomination", new android.arch.persistence.room.util.TableInfo.Column("denomination", "TEXT", false, 0));
    _columnsVoucherPins.put("status", new android.arch.persistence.room.util.TableInfo.Column("status", "INTEGER", true, 0));
    _columnsVoucherPins.put("refill_channel", new android.arch.persistence.room.util.TableInfo.Column("refill_channel", "TEXT", false, 0));
    _columnsVoucherPins.put("msisdn", new android.arch.persistence.room.util.TableInfo.Column("msisdn", "TEXT", false, 0));
    _columnsVoucherPins.put("sync_flag", new android.arch.persistence.room.util.TableInfo.Column("sync_flag", "INTEGER", true, 0));
    _columnsVoucherPins.put("sold_at", new android.arch.persistence.room.util.TableInfo.Column("sold_at", "INTEGER", true, 0));
    _columnsVoucherPins.put("sync_status", new android.arch.persistence.room.util.TableInfo.Column("sync_status", "INTEGER", true, 0));
    // The expected table has no foreign keys and no indices, so both sets stay empty.
    final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysVoucherPins = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
    final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesVoucherPins = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
    final android.arch.persistence.room.util.TableInfo _infoVoucherPins = new android.arch.persistence.room.util.TableInfo("voucher_pins", _columnsVoucherPins, _foreignKeysVoucherPins, _indicesVoucherPins);
    // Reads the actual schema from the migrated file so the two descriptions can be compared.
    final android.arch.persistence.room.util.TableInfo _existingVoucherPins = android.arch.persistence.room.util.TableInfo.read(db, "voucher_pins");
    // Any difference, for example sold_at added as nullable, fails the open and puts both schemas
    // in the message instead of leaving a mismatched table in use.
    if (! _infoVoucherPins.equals(_existingVoucherPins)) {
      throw new IllegalStateException("Migration didn't properly handle voucher_pins(net.galnora.dealerapp.db.VoucherPins).\n"
              + " Expected:\n" + _infoVoucherPins + "\n"
              + " Found:\n" + _existingVoucherPins);
    }
  }
}
