package net.galnora.dealerapp.db;

public abstract class VoucherDb extends a.a.b.b.g {
    public abstract VoucherPinDao voucherPinDao();

    static final a.a.b.b.a.a_2 MIGRATION_1_2 = new Migration1To2(1, 2);

    static final a.a.b.b.a.a_2 MIGRATION_2_3 = new Migration2To3(2, 3);

}
