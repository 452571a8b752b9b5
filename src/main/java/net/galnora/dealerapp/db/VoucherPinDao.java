/*
 * Declares the voucher PIN reads, counts and writes that VoucherPinDaoImpl carries out as SQL on
 * the voucher_pins table.
 */
package net.galnora.dealerapp.db;

import java.util.List;

public interface VoucherPinDao {
    List<VoucherPin> findRecentFinished();

    int countUnsynced();

    int countByDenomination(String denomination);

    VoucherPin findFirstUnsynced();

    VoucherPin findFirstAvailableByDenomination(String denominaton);

    void insert(VoucherPin voucherPin);

    void update(VoucherPin voucherPin);

    void deleteFinished();

}
