/*
 * Supplies the SQL for a reusable statement that deletes one voucher_pins row by serial_number.
 * The caller binds the serial as parameter 1 before running it.
 */
package net.galnora.dealerapp.db;

class DeleteBySerialStatement extends android.arch.persistence.room.SharedSQLiteStatement {
  final VoucherPinDaoImpl dao;

  DeleteBySerialStatement(VoucherPinDaoImpl dao, android.arch.persistence.room.RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM voucher_pins where serial_number = ?";
    return _query;
  }
}
