package net.galnora.dealerapp.db;

import android.content.Context;

public class VoucherDbProvider {
    private VoucherDb database;
    private static VoucherDbProvider instance;
    private Context context;

    private VoucherDbProvider(Context context) {
        this.context = context;
        a.a.b.b.g.a_2 builder = a.a.b.b.f_2.a(context.getApplicationContext(), VoucherDb.class, "MyVoucherPins");
        builder.a(VoucherDb.MIGRATION_1_2,VoucherDb.MIGRATION_2_3);
        database = (VoucherDb) builder.a();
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
