package net.galnora.dealerapp.db;

class VoucherPinUpdateAdapter extends a.a.b.b.b_2<VoucherPin> {
  final VoucherPinDaoImpl dao;

  VoucherPinUpdateAdapter(VoucherPinDaoImpl dao, a.a.b.b.g database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String c() {
    return "UPDATE OR ABORT `voucher_pins` SET `serial_number` = ?,`voucher_pin` = ?,`denomination` = ?,`status` = ?,`refill_channel` = ?,`msisdn` = ?,`sync_flag` = ?,`sold_at` = ?,`sync_status` = ? WHERE `serial_number` = ?";
  }

  @Override
  public void a(a.a.b.a.f_2 stmt, VoucherPin value) {
    if (value.getSerialNumber() == null) {
      stmt.a(1);
    } else {
      stmt.a(1, value.getSerialNumber());
    }
    if (value.getVoucherPin() == null) {
      stmt.a(2);
    } else {
      stmt.a(2, value.getVoucherPin());
    }
    if (value.getDenomination() == null) {
      stmt.a(3);
    } else {
      stmt.a(3, value.getDenomination());
    }
    stmt.b(4, value.getStatus());
    if (value.getRefillChannel() == null) {
      stmt.a(5);
    } else {
      stmt.a(5, value.getRefillChannel());
    }
    if (value.getMsisdn() == null) {
      stmt.a(6);
    } else {
      stmt.a(6, value.getMsisdn());
    }
    final int _tmp = value.isSyncFlag() ? 1 : 0;
    stmt.b(7, _tmp);
    stmt.b(8, value.getSoldAt());
    stmt.b(9, value.getSyncStatus());
    if (value.getSerialNumber() == null) {
      stmt.a(10);
    } else {
      stmt.a(10, value.getSerialNumber());
    }
  }
}
