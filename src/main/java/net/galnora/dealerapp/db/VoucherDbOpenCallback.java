package net.galnora.dealerapp.db;

import java.util.HashMap;
import java.util.HashSet;

class VoucherDbOpenCallback extends a.a.b.b.i.a_2 {
  final VoucherDb_Impl database;

  VoucherDbOpenCallback(VoucherDb_Impl database, int version) {
    super(version);
    this.database = database;
  }

  @Override
  public void a(a.a.b.a.b_2 db) {
    db.b("CREATE TABLE IF NOT EXISTS `voucher_pins` (`serial_number` TEXT NOT NULL, `voucher_pin` TEXT, `denomination` TEXT, `status` INTEGER NOT NULL, `refill_channel` TEXT, `msisdn` TEXT, `sync_flag` INTEGER NOT NULL, `sold_at` INTEGER NOT NULL, `sync_status` INTEGER NOT NULL, PRIMARY KEY(`serial_number`))");
    db.b( "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    db.b( "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0566ffef571b454349716058537e1d3e\")");
  }

  @Override
  public void b(a.a.b.a.b_2 db) {
    db.b("DROP TABLE IF EXISTS `voucher_pins`");
  }

  @Override
  protected void c(a.a.b.a.b_2 db) {
    if (database.f != null) {
      int _size = database.f.size();
      for (int _i = 0; _i < _size; _i++) {
        ((a.a.b.b.g.b_2) database.f.get(_i)).a(db);
      }
    }
  }

  @Override
  public void d(a.a.b.a.b_2 db) {
    database.a_5 = db;
    database.a(db);
    if (database.f != null) {
      int _size = database.f.size();
      for (int _i = 0; _i < _size; _i++) {
        ((a.a.b.b.g.b_2) database.f.get(_i)).b(db);
      }
    }
  }

  @Override
  protected void e(a.a.b.a.b_2 db) {
    final HashMap<String, a.a.b.b.b.a_2.a_3> _columnsVoucherPins = new HashMap<String, a.a.b.b.b.a_2.a_3>(9);
    _columnsVoucherPins.put("serial_number", new a.a.b.b.b.a_2.a_3("serial_number", "TEXT", true, 1));
    _columnsVoucherPins.put("voucher_pin", new a.a.b.b.b.a_2.a_3("voucher_pin", "TEXT", false, 0));
    _columnsVoucherPins.put("denomination", new a.a.b.b.b.a_2.a_3("denomination", "TEXT", false, 0));
    _columnsVoucherPins.put("status", new a.a.b.b.b.a_2.a_3("status", "INTEGER", true, 0));
    _columnsVoucherPins.put("refill_channel", new a.a.b.b.b.a_2.a_3("refill_channel", "TEXT", false, 0));
    _columnsVoucherPins.put("msisdn", new a.a.b.b.b.a_2.a_3("msisdn", "TEXT", false, 0));
    _columnsVoucherPins.put("sync_flag", new a.a.b.b.b.a_2.a_3("sync_flag", "INTEGER", true, 0));
    _columnsVoucherPins.put("sold_at", new a.a.b.b.b.a_2.a_3("sold_at", "INTEGER", true, 0));
    _columnsVoucherPins.put("sync_status", new a.a.b.b.b.a_2.a_3("sync_status", "INTEGER", true, 0));
    final HashSet<a.a.b.b.b.a_2.b_2> _foreignKeysVoucherPins = new HashSet<a.a.b.b.b.a_2.b_2>(0);
    final HashSet<a.a.b.b.b.a_2.d_2> _indicesVoucherPins = new HashSet<a.a.b.b.b.a_2.d_2>(0);
    final a.a.b.b.b.a_2 _infoVoucherPins = new a.a.b.b.b.a_2("voucher_pins", _columnsVoucherPins, _foreignKeysVoucherPins, _indicesVoucherPins);
    final a.a.b.b.b.a_2 _existingVoucherPins = a.a.b.b.b.a_2.a(db, "voucher_pins");
    if (! _infoVoucherPins.equals(_existingVoucherPins)) {
      throw new IllegalStateException("Migration didn't properly handle voucher_pins(net.galnora.dealerapp.db.VoucherPins).\n"
              + " Expected:\n" + _infoVoucherPins + "\n"
              + " Found:\n" + _existingVoucherPins);
    }
  }
}
