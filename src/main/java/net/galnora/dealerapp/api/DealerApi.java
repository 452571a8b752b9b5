package net.galnora.dealerapp.api;

import f.b.d_2;
import f.b.e_2;
import f.b.l;
import f.b.m;
import f.b.p;
import f.b.q;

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

    @l("dealer-orders/create")
    @d_2
    f.b_2<DealerOrders> createDealerOrder(@f.b.b_2("total_amount") int totalAmount, @f.b.b_2("commission_discount") double commissionDiscount,
                                          @f.b.b_2("commission_percent") double commissionPercent, @f.b.b_2("net_pay") double netPay,
                                          @f.b.b_2("payment_remark") String paymentRemark, @f.b.b_2("birr_5") int birr5,
                                          @f.b.b_2("birr_10") int birr10, @f.b.b_2("birr_15") int birr15,
                                          @f.b.b_2("birr_25") int birr25, @f.b.b_2("birr_50") int birr50,
                                          @f.b.b_2("birr_100") int birr100, @f.b.b_2("birr_250") int birr250,
                                          @f.b.b_2("birr_500") int birr500, @f.b.b_2("birr_1000") int birr1000,
                                          @q("dealer_id") String dealerId, @q("agent_id") String agentId,
                                          @q("auth_key") String authKey);

    @e_2("agents/search")
    f.b_2<AgentResponse> searchAgents(@q("auth_key") String authKey);

    @m("dealers/{dealerId}")
    @d_2
    f.b_2<Dealers> updateDealerStatus(@p("dealerId") String dealerId,
                                      @f.b.b_2("status") int status, @q("auth_key") String authKey);

    @e_2("agents/search")
    f.b_2<AgentResponse> searchAgentById(@q("auth_key") String authKey,
                                         @q("agent_id") String agentId);

    @m("dealers/{dealerId}")
    @d_2
    f.b_2<Dealers> updateDealerPin(@p("dealerId") String dealerId, @f.b.b_2("pin_code") String pinCode,
                                   @q("auth_key") String authKey);

    @l("dealers/create")
    @d_2
    f.b_2<Dealers> createDealer(@f.b.b_2("agent_id") String agentId, @f.b.b_2("full_name") String fullName,
                                @f.b.b_2("mobile_number") String mobileNumber, @f.b.b_2("pin_code") String pinCode,
                                @f.b.b_2("status") int status, @q("auth_key") String authKey);

    @m("vouchers/{serialNumber}")
    @d_2
    f.b_2<Voucher> updateVoucher(@p("serialNumber") String serialNumber,
                                 @f.b.b_2("status") String status, @q("dealer_id") String dealerId,
                                 @q("auth_key") String authKey,
                                 @q("denomination") String denomination);

    @l("transaction-history/create")
    @d_2
    f.b_2<TransactionHistory> createTransaction(@f.b.b_2("agent_id") String agentId, @f.b.b_2("dealer_id") String dealerId,
                                              @f.b.b_2("serial_number") String serialNumber,
                                              @f.b.b_2("voucher_pin") String voucherPin, @f.b.b_2("denomination") String denomination,
                                              @f.b.b_2("refill_channel") String refillChannel, @f.b.b_2("status") int status,
                                              @f.b.b_2("receiver_msisdn") String receiverMsisdn, @q("auth_key") String authKey);

    @e_2("account-balance/search")
    f.b_2<AccountBalanceResponse> getAccountBalance(@q("dealer_id") String dealerId,
                                                    @q("auth_key") String authKey);

    @e_2("dealer-orders/search?sort=-order_date")
    f.b_2<DealerOrdersResponse> getDealerOrders(@q("dealer_id") String dealerId,
                                                @q("agent_id") String agentId,
                                                @q("auth_key") String authKey);

    @e_2("dealers/search")
    f.b_2<DealersResponse> searchDealers(@q("mobile_number") String mobileNumber,
                                         @q("pin_code") String pinCode,
                                         @q("auth_key") String authKey);

    @e_2("vouchers/search")
    f.b_2<VoucherResponse> searchVouchers(@q("dealer_id") String dealerId,
                                          @q("auth_key") String authKey,
                                          @q("denomination") String denomination);

}
