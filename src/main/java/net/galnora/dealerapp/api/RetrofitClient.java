package net.galnora.dealerapp.api;

import f.w;

public class RetrofitClient {
    private static w retrofit = null;

    // Builds the shared client on first use
    public static w getRetrofit() {
        if (retrofit == null) {
            w.a_2 builder = new w.a_2();
            builder.a("https://api.voucher-service.example/v1/");
            builder.a(f.a.a.a_2.a());
            retrofit = builder.a();
        }
        return retrofit;
    }
}
