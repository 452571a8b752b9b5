package net.galnora.dealerapp.db;

class VoucherPinDeleteAdapter extends a.a.b.b.b_2<VoucherPin> {
  final VoucherPinDaoImpl dao;

  VoucherPinDeleteAdapter(VoucherPinDaoImpl dao, a.a.b.b.g database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String c() {
    return "DELETE FROM `voucher_pins` WHERE `serial_number` = ?";
  }

  @Override
  public void a(a.a.b.a.f_2 stmt, VoucherPin value) {
    if (value.getSerialNumber() == null) {
      stmt.a(1);
    } else {
      stmt.a(1, value.getSerialNumber());
    }
  }
}
