package net.galnora.dealerapp.db;

final class Migration2To3 extends a.a.b.b.a.a_2 {
  Migration2To3(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void a(a.a.b.a.b_2 database) {
    database.b("ALTER TABLE 'voucher_pins'  ADD COLUMN 'sync_status' INTEGER NOT NULL default 0");
  }
}
