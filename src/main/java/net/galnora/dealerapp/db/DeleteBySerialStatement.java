package net.galnora.dealerapp.db;

class DeleteBySerialStatement extends a.a.b.b.k {
  final VoucherPinDaoImpl dao;

  DeleteBySerialStatement(VoucherPinDaoImpl dao, a.a.b.b.g database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String c() {
    final String _query = "DELETE FROM voucher_pins where serial_number = ?";
    return _query;
  }
}
