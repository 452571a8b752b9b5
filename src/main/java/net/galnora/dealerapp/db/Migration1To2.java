package net.galnora.dealerapp.db;

final class Migration1To2 extends a.a.b.b.a.a_2 {
  Migration1To2(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void a(a.a.b.a.b_2 database) {
    database.b("ALTER TABLE 'voucher_pins'  ADD COLUMN 'sold_at' INTEGER NOT NULL default 0");
  }
}
