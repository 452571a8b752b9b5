package net.galnora.dealerapp.db;

public class VoucherDb_Impl extends VoucherDb {
  private volatile VoucherPinDao _voucherPinDao;

  @Override
  protected a.a.b.a.c_2 a(a.a.b.b.a_2 configuration) {
    final a.a.b.b.i _openCallback = new a.a.b.b.i(configuration, new net.galnora.dealerapp.db.VoucherDbOpenCallback(this, 3), "0566ffef571b454349716058537e1d3e", "5ce6c3a6e1f2c69cc59ead7df5d7874c");
    final a.a.b.a.c_2.b_2.a_2 _sqliteConfigBuilder = a.a.b.a.c_2.b_2.a(configuration.b);
    _sqliteConfigBuilder.a(configuration.c);
    _sqliteConfigBuilder.a(_openCallback);
    final a.a.b.a.c_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
    final a.a.b.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected a.a.b.b.e_2 c() {
    return new a.a.b.b.e_2(this, "voucher_pins");
  }

  @Override
  public VoucherPinDao voucherPinDao() {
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
}
