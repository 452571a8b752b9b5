/*
 * Hands one Retrofit instance, set up with a base URL and a converter factory, to every caller of
 * getRetrofit.
 */
package net.galnora.dealerapp.api;

import retrofit2.Retrofit;

public class RetrofitClient {
    private static Retrofit retrofit = null;

    // Builds the shared client on first use
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            // The dealer.api.url system property is read only when the instance is first built, so
            // later changes never reach the cached client.
            builder.baseUrl(System.getProperty("dealer.api.url", "https://api.voucher-service.example/v1/"));
            builder.addConverterFactory(f.a.a.a_2.a());
            retrofit = builder.build();
        }
        return retrofit;
    }
}
