package kd.ebg.receipt.business.detail.bank;

import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** Stands in for the host's BankDetailRequest: an account's records from one day to another. */
@Getter
@AllArgsConstructor
public class BankDetailRequest {
    private final Acnt acnt;
    private final LocalDate startDate;
    private final LocalDate endDate;

    /** The account asked about. */
    @Getter
    @AllArgsConstructor
    public static class Acnt {
        private final String accNo;
    }
}
