package kd.ebg.receipt.business.receipt.bank.frontProxy;

import java.time.LocalDate;

import lombok.Builder;
import lombok.Getter;

/** Stands in for the host's BankReceiptRequest: a packed request to the bank, with its account and day. */
@Getter
@Builder
public class BankReceiptRequest {
    private String requestStr;
    private LocalDate transDate;
    private String accNo;
}
