package net.galnora.dealerapp.db;

class DeleteFinishedStatement extends a.a.b.b.k {
  final VoucherPinDaoImpl dao;

  DeleteFinishedStatement(VoucherPinDaoImpl dao, a.a.b.b.g database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String c() {
    final String _query = "DELETE FROM voucher_pins WHERE status = 3 OR status = 4 OR status = 5 OR status = 6 ";
    return _query;
  }
}
