/*
 * Declares the Room database that exposes the voucher PIN DAO. It also holds the two schema
 * migrations, 1 to 2 and 2 to 3, that VoucherDbProvider registers.
 */
package net.galnora.dealerapp.db;

public abstract class VoucherDb extends android.arch.persistence.room.RoomDatabase {
    public abstract VoucherPinDao voucherPinDao();

    static final android.arch.persistence.room.migration.Migration MIGRATION_1_2 = new Migration1To2(1, 2);

    static final android.arch.persistence.room.migration.Migration MIGRATION_2_3 = new Migration2To3(2, 3);

}
