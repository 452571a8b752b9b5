/*
 * Concrete VoucherDb that connects Room to SQLite. It builds the open helper around
 * VoucherDbOpenCallback at schema version 3 and tracks invalidation on voucher_pins. It lazily
 * creates a single VoucherPinDaoImpl and lets the callback reach protected RoomDatabase state.
 */
package net.galnora.dealerapp.db;

public class VoucherDb_Impl extends VoucherDb {
  private volatile VoucherPinDao _voucherPinDao;

  @Override
  protected android.arch.persistence.db.SupportSQLiteOpenHelper createOpenHelper(android.arch.persistence.room.DatabaseConfiguration configuration) {
    // The version 3 and the first hash must match VoucherDbOpenCallback and the hash it writes
    // into room_master_table.
    final android.arch.persistence.room.RoomOpenHelper _openCallback = new android.arch.persistence.room.RoomOpenHelper(configuration, new net.galnora.dealerapp.db.VoucherDbOpenCallback(this, 3), "0566ffef571b454349716058537e1d3e", "5ce6c3a6e1f2c69cc59ead7df5d7874c");
    final android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final android.arch.persistence.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected android.arch.persistence.room.InvalidationTracker createInvalidationTracker() {
    return new android.arch.persistence.room.InvalidationTracker(this, "voucher_pins");
  }

  @Override
  public VoucherPinDao voucherPinDao() {
    // Double-checked locking: the volatile field lets the fast path skip the lock, and the recheck
    // inside synchronized stops two threads from each creating a DAO.
    if (_voucherPinDao != null) {
      return _voucherPinDao;
    } else {
      synchronized(this) {
        if(_voucherPinDao == null) {
          _voucherPinDao = new VoucherPinDaoImpl(this);
        }
        return _voucherPinDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Refuses the main thread, then deletes every voucher_pins row in one transaction;
    // endTransaction in finally rolls back if the delete throws.
    super.assertNotMainThread();
    final android.arch.persistence.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `voucher_pins`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  // The open callback is no subclass of RoomDatabase, so it reaches these protected members here
  java.util.List<android.arch.persistence.room.RoomDatabase.Callback> callbacks() {
    return mCallbacks;
  }

  void open(android.arch.persistence.db.SupportSQLiteDatabase db) {
    // Called from VoucherDbOpenCallback.onOpen; stores the open handle and starts invalidation
    // tracking on it.
    mDatabase = db;
    internalInitInvalidationTracker(db);
  }
}
