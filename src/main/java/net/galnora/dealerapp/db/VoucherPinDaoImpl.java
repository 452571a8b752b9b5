/*
 * Runs the voucher_pins SQL for VoucherPinDao on one shared RoomDatabase. Writes go through
 * adapters and statements built once in the constructor. Each write is wrapped in a transaction
 * that commits only if setTransactionSuccessful is reached before endTransaction. Reads acquire a
 * pooled RoomSQLiteQuery and bind any parameter. They then query through the database and map each
 * cursor row, column by column, into a new VoucherPin. Cursor and query are released in finally
 * blocks, so pooled objects return on both success and failure.
 */
package net.galnora.dealerapp.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class VoucherPinDaoImpl implements VoucherPinDao {
  /**
   * Passed to every adapter and statement below, so all of them run against this same database and
   * its transactions.
   */
  private final android.arch.persistence.room.RoomDatabase database;

  private final android.arch.persistence.room.EntityInsertionAdapter<VoucherPin> insertionAdapter;

  private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter<VoucherPin> deletionAdapter;

  private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter<VoucherPin> updateAdapter;

  /**
   * Holds a compiled statement that acquire hands out and release takes back, so deleteFinished
   * must release whatever it acquires.
   */
  private final android.arch.persistence.room.SharedSQLiteStatement deleteFinishedStatement;

  private final android.arch.persistence.room.SharedSQLiteStatement deleteBySerialStatement;

  /**
   * Each adapter and statement receives this database, and its SQL comes from its own createQuery.
   */
  public VoucherPinDaoImpl(android.arch.persistence.room.RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new VoucherPinInsertAdapter(this, database);
    this.deletionAdapter = new VoucherPinDeleteAdapter(this, database);
    this.updateAdapter = new VoucherPinUpdateAdapter(this, database);
    this.deleteFinishedStatement = new DeleteFinishedStatement(this, database);
    this.deleteBySerialStatement = new DeleteBySerialStatement(this, database);
  }

  @Override
  public void insert(VoucherPin voucherPin) {
    // Runs in its own transaction; with INSERT OR IGNORE, a row whose serial_number already exists
    // is left unchanged and nothing is thrown.
    database.beginTransaction();
    try {
      insertionAdapter.insert(voucherPin);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(VoucherPin voucherPin) {
    database.beginTransaction();
    try {
      // handle binds the entity and runs the UPDATE matched on serial_number; a serial with no
      // stored row updates nothing, and the affected count is dropped.
      updateAdapter.handle(voucherPin);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteFinished() {
    // The statement is acquired before the transaction begins and released in finally after it
    // ends, so it goes back to its shared slot even when the delete throws.
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = deleteFinishedStatement.acquire();
    database.beginTransaction();
    try {
      // One statement removes every row with status 3, 4, 5 or 6; the number removed is not
      // returned.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteFinishedStatement.release(_stmt);
    }
  }

  @Override
  public List<VoucherPin> findRecentFinished() {
    // Returns at most 20 finished rows, newest sold_at first; rows with equal sold_at come back in
    // no fixed order.
    final String _sql = "SELECT * FROM voucher_pins WHERE status = 3 OR status = 4 OR status = 5 OR status = 6 ORDER BY sold_at DESC LIMIT 20 ";
    // Zero means no bind arguments; the query object comes from a shared pool and must be
    // released.
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      // Column positions are looked up by name once before the loop, so the column order of SELECT
      // * does not matter; a missing column throws.
      final int _cursorIndexOfSerialNumber = _cursor.getColumnIndexOrThrow("serial_number");
      final int _cursorIndexOfVoucherPin = _cursor.getColumnIndexOrThrow("voucher_pin");
      final int _cursorIndexOfDenomination = _cursor.getColumnIndexOrThrow("denomination");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfRefillChannel = _cursor.getColumnIndexOrThrow("refill_channel");
      final int _cursorIndexOfMsisdn = _cursor.getColumnIndexOrThrow("msisdn");
      final int _cursorIndexOfSyncFlag = _cursor.getColumnIndexOrThrow("sync_flag");
      final int _cursorIndexOfSoldAt = _cursor.getColumnIndexOrThrow("sold_at");
      final int _cursorIndexOfSyncStatus = _cursor.getColumnIndexOrThrow("sync_status");
      // Sized by the cursor row count, which the LIMIT caps at 20.
      final List<VoucherPin> _result = new ArrayList<VoucherPin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VoucherPin _item;
        _item = new VoucherPin();
        final String _tmpSerialNumber;
        _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        _item.setSerialNumber(_tmpSerialNumber);
        final String _tmpVoucherPin;
        _tmpVoucherPin = _cursor.getString(_cursorIndexOfVoucherPin);
        _item.setVoucherPin(_tmpVoucherPin);
        final String _tmpDenomination;
        _tmpDenomination = _cursor.getString(_cursorIndexOfDenomination);
        _item.setDenomination(_tmpDenomination);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpRefillChannel;
        _tmpRefillChannel = _cursor.getString(_cursorIndexOfRefillChannel);
        _item.setRefillChannel(_tmpRefillChannel);
        final String _tmpMsisdn;
        _tmpMsisdn = _cursor.getString(_cursorIndexOfMsisdn);
        _item.setMsisdn(_tmpMsisdn);
        final boolean _tmpSyncFlag;
        final int _tmp;
        // SQLite has no boolean type, so 0 maps to false and any other stored value to true.
        _tmp = _cursor.getInt(_cursorIndexOfSyncFlag);
        _tmpSyncFlag = _tmp != 0;
        _item.setSyncFlag(_tmpSyncFlag);
        final long _tmpSoldAt;
        _tmpSoldAt = _cursor.getLong(_cursorIndexOfSoldAt);
        _item.setSoldAt(_tmpSoldAt);
        final int _tmpSyncStatus;
        _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        _item.setSyncStatus(_tmpSyncStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both run whether the mapping finished or threw, so the pooled query goes back for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countUnsynced() {
    // COUNT(denomination) skips rows whose denomination is NULL, so an unsynced row without a
    // denomination is not counted.
    final String _sql = "SELECT COUNT(denomination) FROM voucher_pins WHERE sync_status = 1 ";
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _result;
      // An aggregate without GROUP BY returns one row, so the 0 branch only covers an empty
      // cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countByDenomination(String denomination) {
    // Counts rows with status 2 and exactly the given denomination.
    final String _sql = "SELECT COUNT(denomination) FROM voucher_pins WHERE status = 2 AND denomination=? ";
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as NULL, and denomination = NULL is never true in SQL, so null
    // yields 0 here and null from findFirstAvailableByDenomination.
    if (denomination == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, denomination);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VoucherPin findFirstUnsynced() {
    // LIMIT 1 without ORDER BY, so which unsynced row comes back is not fixed; the caller gets any
    // one row with sync_status 1, or null when none exists.
    final String _sql = "SELECT * FROM voucher_pins WHERE sync_status = 1  LIMIT 1 ";
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfSerialNumber = _cursor.getColumnIndexOrThrow("serial_number");
      final int _cursorIndexOfVoucherPin = _cursor.getColumnIndexOrThrow("voucher_pin");
      final int _cursorIndexOfDenomination = _cursor.getColumnIndexOrThrow("denomination");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfRefillChannel = _cursor.getColumnIndexOrThrow("refill_channel");
      final int _cursorIndexOfMsisdn = _cursor.getColumnIndexOrThrow("msisdn");
      final int _cursorIndexOfSyncFlag = _cursor.getColumnIndexOrThrow("sync_flag");
      final int _cursorIndexOfSoldAt = _cursor.getColumnIndexOrThrow("sold_at");
      final int _cursorIndexOfSyncStatus = _cursor.getColumnIndexOrThrow("sync_status");
      final VoucherPin _result;
      // moveToFirst is false on an empty result, which becomes a null return rather than an
      // exception.
      if (_cursor.moveToFirst()) {
        _result = new VoucherPin();
        final String _tmpSerialNumber;
        _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        _result.setSerialNumber(_tmpSerialNumber);
        final String _tmpVoucherPin;
        _tmpVoucherPin = _cursor.getString(_cursorIndexOfVoucherPin);
        _result.setVoucherPin(_tmpVoucherPin);
        final String _tmpDenomination;
        _tmpDenomination = _cursor.getString(_cursorIndexOfDenomination);
        _result.setDenomination(_tmpDenomination);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmpRefillChannel;
        _tmpRefillChannel = _cursor.getString(_cursorIndexOfRefillChannel);
        _result.setRefillChannel(_tmpRefillChannel);
        final String _tmpMsisdn;
        _tmpMsisdn = _cursor.getString(_cursorIndexOfMsisdn);
        _result.setMsisdn(_tmpMsisdn);
        final boolean _tmpSyncFlag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSyncFlag);
        _tmpSyncFlag = _tmp != 0;
        _result.setSyncFlag(_tmpSyncFlag);
        final long _tmpSoldAt;
        _tmpSoldAt = _cursor.getLong(_cursorIndexOfSoldAt);
        _result.setSoldAt(_tmpSoldAt);
        final int _tmpSyncStatus;
        _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        _result.setSyncStatus(_tmpSyncStatus);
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
  public VoucherPin findFirstAvailableByDenomination(String denominaton) {
    // Same mapping as findFirstUnsynced, filtered to status 2 and one denomination; with several
    // matches, the row chosen is not fixed.
    final String _sql = "SELECT * FROM voucher_pins WHERE status = 2 AND denomination=? LIMIT 1 ";
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound the same way as in countByDenomination, so a null denomination finds no row.
    if (denominaton == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, denominaton);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfSerialNumber = _cursor.getColumnIndexOrThrow("serial_number");
      final int _cursorIndexOfVoucherPin = _cursor.getColumnIndexOrThrow("voucher_pin");
      final int _cursorIndexOfDenomination = _cursor.getColumnIndexOrThrow("denomination");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfRefillChannel = _cursor.getColumnIndexOrThrow("refill_channel");
      final int _cursorIndexOfMsisdn = _cursor.getColumnIndexOrThrow("msisdn");
      final int _cursorIndexOfSyncFlag = _cursor.getColumnIndexOrThrow("sync_flag");
      final int _cursorIndexOfSoldAt = _cursor.getColumnIndexOrThrow("sold_at");
      final int _cursorIndexOfSyncStatus = _cursor.getColumnIndexOrThrow("sync_status");
      final VoucherPin _result;
      if (_cursor.moveToFirst()) {
        _result = new VoucherPin();
        final String _tmpSerialNumber;
        _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        _result.setSerialNumber(_tmpSerialNumber);
        final String _tmpVoucherPin;
        _tmpVoucherPin = _cursor.getString(_cursorIndexOfVoucherPin);
        _result.setVoucherPin(_tmpVoucherPin);
        final String _tmpDenomination;
        _tmpDenomination = _cursor.getString(_cursorIndexOfDenomination);
        _result.setDenomination(_tmpDenomination);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmpRefillChannel;
        _tmpRefillChannel = _cursor.getString(_cursorIndexOfRefillChannel);
        _result.setRefillChannel(_tmpRefillChannel);
        final String _tmpMsisdn;
        _tmpMsisdn = _cursor.getString(_cursorIndexOfMsisdn);
        _result.setMsisdn(_tmpMsisdn);
        final boolean _tmpSyncFlag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSyncFlag);
        _tmpSyncFlag = _tmp != 0;
        _result.setSyncFlag(_tmpSyncFlag);
        final long _tmpSoldAt;
        _tmpSoldAt = _cursor.getLong(_cursorIndexOfSoldAt);
        _result.setSoldAt(_tmpSoldAt);
        final int _tmpSyncStatus;
        _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        _result.setSyncStatus(_tmpSyncStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
