/*
 * Supplies the SQL for a reusable statement that removes every voucher_pins row whose status is 3,
 * 4, 5 or 6. VoucherPinDaoImpl.deleteFinished runs it inside a transaction.
 */
package net.galnora.dealerapp.db;

class DeleteFinishedStatement extends android.arch.persistence.room.SharedSQLiteStatement {
  final VoucherPinDaoImpl dao;

  DeleteFinishedStatement(VoucherPinDaoImpl dao, android.arch.persistence.room.RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM voucher_pins WHERE status = 3 OR status = 4 OR status = 5 OR status = 6 ";
    return _query;
  }
}
