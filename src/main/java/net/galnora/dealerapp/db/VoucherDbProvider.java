/*
 * Keeps one process-wide VoucherDb, built on the first getInstance call against the database file
 * MyVoucherPins with both schema migrations registered. Later calls return the same instance and
 * ignore their Context argument.
 */
package net.galnora.dealerapp.db;

import android.content.Context;

public class VoucherDbProvider {
    private VoucherDb database;
    private static VoucherDbProvider instance;
    private Context context;

    private VoucherDbProvider(Context context) {
        this.context = context;
        android.arch.persistence.room.RoomDatabase.Builder<VoucherDb> builder = android.arch.persistence.room.Room.databaseBuilder(context.getApplicationContext(), VoucherDb.class, "MyVoucherPins");
        // Without both migrations, a version 1 or 2 file on the device could not be upgraded to
        // version 3 when opened.
        builder.addMigrations(VoucherDb.MIGRATION_1_2,VoucherDb.MIGRATION_2_3);
        database = (VoucherDb) builder.build();
    }

    public static synchronized VoucherDbProvider getInstance(Context context) {
        if(instance == null) {
            instance = new VoucherDbProvider(context);
        }
        return instance;
    }

    public VoucherDb getDatabase() {
        return database;
    }

}
