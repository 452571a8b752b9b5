/*
 * Supplies the SQL and the binding for deleting one voucher_pins row by its serial_number primary
 * key.
 */
package net.galnora.dealerapp.db;

class VoucherPinDeleteAdapter extends android.arch.persistence.room.EntityDeletionOrUpdateAdapter<VoucherPin> {
  final VoucherPinDaoImpl dao;

  VoucherPinDeleteAdapter(VoucherPinDaoImpl dao, android.arch.persistence.room.RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `voucher_pins` WHERE `serial_number` = ?";
  }

  @Override
  public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, VoucherPin value) {
    // A null serial binds NULL, which matches no row, so the delete removes nothing.
    if (value.getSerialNumber() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getSerialNumber());
    }
  }
}
