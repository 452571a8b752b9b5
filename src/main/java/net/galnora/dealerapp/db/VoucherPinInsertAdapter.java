/*
 * Binds a VoucherPin's nine fields into an insert on voucher_pins, in the column order of the SQL,
 * for VoucherPinDaoImpl.insert.
 */
package net.galnora.dealerapp.db;

class VoucherPinInsertAdapter extends android.arch.persistence.room.EntityInsertionAdapter<VoucherPin> {
  final VoucherPinDaoImpl dao;

  VoucherPinInsertAdapter(VoucherPinDaoImpl dao, android.arch.persistence.room.RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // OR IGNORE means a duplicate serial_number, or a NULL serial against the NOT NULL key, skips
    // the row silently instead of throwing.
    return "INSERT OR IGNORE INTO `voucher_pins`(`serial_number`,`voucher_pin`,`denomination`,`status`,`refill_channel`,`msisdn`,`sync_flag`,`sold_at`,`sync_status`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, VoucherPin value) {
    // Parameter indexes start at 1 and follow the column list; nullable text fields bind NULL
    // explicitly.
    if (value.getSerialNumber() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getSerialNumber());
    }
    if (value.getVoucherPin() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getVoucherPin());
    }
    if (value.getDenomination() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getDenomination());
    }
    stmt.bindLong(4, value.getStatus());
    if (value.getRefillChannel() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getRefillChannel());
    }
    if (value.getMsisdn() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getMsisdn());
    }
    // The boolean is stored as 1 or 0 because SQLite has no boolean type.
    final int _tmp = value.isSyncFlag() ? 1 : 0;
    stmt.bindLong(7, _tmp);
    stmt.bindLong(8, value.getSoldAt());
    stmt.bindLong(9, value.getSyncStatus());
  }
}
