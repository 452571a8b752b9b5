/*
 * Declares the Retrofit endpoints relative to the base URL set in RetrofitClient, each taking an
 * auth_key query parameter. Reads use GET with query filters; creates use form-encoded POST;
 * updates use form-encoded PUT with the record key in the path. Each method returns a Call that
 * sends nothing until it is executed or enqueued.
 */
package net.galnora.dealerapp.api;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import net.galnora.dealerapp.models.AccountBalanceResponse;
import net.galnora.dealerapp.models.AgentResponse;
import net.galnora.dealerapp.models.DealerOrders;
import net.galnora.dealerapp.models.DealerOrdersResponse;
import net.galnora.dealerapp.models.Dealers;
import net.galnora.dealerapp.models.DealersResponse;
import net.galnora.dealerapp.models.TransactionHistory;
import net.galnora.dealerapp.models.Voucher;
import net.galnora.dealerapp.models.VoucherResponse;

public interface DealerApi {

    /**
     * Order amounts and the nine per-denomination counts go in the form body, while dealer, agent
     * and auth key go in the query string. totalAmount and the denomination counts are ints; only
     * discount, percent and net pay can carry fractions.
     */
    @POST("dealer-orders/create")
    @FormUrlEncoded
    retrofit2.Call<DealerOrders> createDealerOrder(@retrofit2.http.Field("total_amount") int totalAmount, @retrofit2.http.Field("commission_discount") double commissionDiscount,
                                          @retrofit2.http.Field("commission_percent") double commissionPercent, @retrofit2.http.Field("net_pay") double netPay,
                                          @retrofit2.http.Field("payment_remark") String paymentRemark, @retrofit2.http.Field("birr_5") int birr5,
                                          @retrofit2.http.Field("birr_10") int birr10, @retrofit2.http.Field("birr_15") int birr15,
                                          @retrofit2.http.Field("birr_25") int birr25, @retrofit2.http.Field("birr_50") int birr50,
                                          @retrofit2.http.Field("birr_100") int birr100, @retrofit2.http.Field("birr_250") int birr250,
                                          @retrofit2.http.Field("birr_500") int birr500, @retrofit2.http.Field("birr_1000") int birr1000,
                                          @Query("dealer_id") String dealerId, @Query("agent_id") String agentId,
                                          @Query("auth_key") String authKey);

    /**
     * Shares its path with searchAgentById but sends only auth_key.
     */
    @GET("agents/search")
    retrofit2.Call<AgentResponse> searchAgents(@Query("auth_key") String authKey);

    /**
     * Shares the dealers/{dealerId} path with updateDealerPin. The two differ only in the form
     * field they send, status here and pin_code there. Retrofit URL-encodes dealerId into the
     * path.
     */
    @PUT("dealers/{dealerId}")
    @FormUrlEncoded
    retrofit2.Call<Dealers> updateDealerStatus(@Path("dealerId") String dealerId,
                                      @retrofit2.http.Field("status") int status, @Query("auth_key") String authKey);

    /**
     * Retrofit leaves a null agentId out of the URL, which makes this request the same as
     * searchAgents.
     */
    @GET("agents/search")
    retrofit2.Call<AgentResponse> searchAgentById(@Query("auth_key") String authKey,
                                         @Query("agent_id") String agentId);

    @PUT("dealers/{dealerId}")
    @FormUrlEncoded
    retrofit2.Call<Dealers> updateDealerPin(@Path("dealerId") String dealerId, @retrofit2.http.Field("pin_code") String pinCode,
                                   @Query("auth_key") String authKey);

    /**
     * All dealer fields travel in the form body; only auth_key is in the query. status is sent as
     * an int.
     */
    @POST("dealers/create")
    @FormUrlEncoded
    retrofit2.Call<Dealers> createDealer(@retrofit2.http.Field("agent_id") String agentId, @retrofit2.http.Field("full_name") String fullName,
                                @retrofit2.http.Field("mobile_number") String mobileNumber, @retrofit2.http.Field("pin_code") String pinCode,
                                @retrofit2.http.Field("status") int status, @Query("auth_key") String authKey);

    /**
     * Splits its inputs three ways: serial number in the path, status in the form, and dealer id,
     * auth key and denomination in the query.
     */
    @PUT("vouchers/{serialNumber}")
    @FormUrlEncoded
    retrofit2.Call<Voucher> updateVoucher(@Path("serialNumber") String serialNumber,
                                 @retrofit2.http.Field("status") String status, @Query("dealer_id") String dealerId,
                                 @Query("auth_key") String authKey,
                                 @Query("denomination") String denomination);

    /**
     * All transaction data, including voucher_pin and receiver_msisdn, goes in the form body; only
     * auth_key is in the query.
     */
    @POST("transaction-history/create")
    @FormUrlEncoded
    retrofit2.Call<TransactionHistory> createTransaction(@retrofit2.http.Field("agent_id") String agentId, @retrofit2.http.Field("dealer_id") String dealerId,
                                              @retrofit2.http.Field("serial_number") String serialNumber,
                                              @retrofit2.http.Field("voucher_pin") String voucherPin, @retrofit2.http.Field("denomination") String denomination,
                                              @retrofit2.http.Field("refill_channel") String refillChannel, @retrofit2.http.Field("status") int status,
                                              @retrofit2.http.Field("receiver_msisdn") String receiverMsisdn, @Query("auth_key") String authKey);

    /**
     * Filters balances by dealer_id; the reply type is a search response rather than a single
     * record.
     */
    @GET("account-balance/search")
    retrofit2.Call<AccountBalanceResponse> getAccountBalance(@Query("dealer_id") String dealerId,
                                                    @Query("auth_key") String authKey);

    /**
     * The fixed sort parameter is part of the relative URL, and Retrofit appends the annotated
     * parameters after it. Example:
     * dealer-orders/search?sort=-order_date&dealer_id=D&agent_id=A&auth_key=K.
     */
    @GET("dealer-orders/search?sort=-order_date")
    retrofit2.Call<DealerOrdersResponse> getDealerOrders(@Query("dealer_id") String dealerId,
                                                @Query("agent_id") String agentId,
                                                @Query("auth_key") String authKey);

    /**
     * Unlike the other searches, this matches on mobile number and pin code, both sent in the
     * query string. Its reply type is the one CommissionLoadCallback handles, which treats exactly
     * one item as a match.
     */
    @GET("dealers/search")
    retrofit2.Call<DealersResponse> searchDealers(@Query("mobile_number") String mobileNumber,
                                         @Query("pin_code") String pinCode,
                                         @Query("auth_key") String authKey);

    /**
     * Filters vouchers by dealer and denomination. Retrofit omits any null value from the URL.
     */
    @GET("vouchers/search")
    retrofit2.Call<VoucherResponse> searchVouchers(@Query("dealer_id") String dealerId,
                                          @Query("auth_key") String authKey,
                                          @Query("denomination") String denomination);

}
