package kd.ebg.receipt.business.receipt.bank.frontProxy;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** Stands in for the host's BankReceiptResponseEB: what a receipt request to the bank gave. */
@Getter
@AllArgsConstructor(staticName = "success")
public class BankReceiptResponseEB {
    private final Object data;
}
