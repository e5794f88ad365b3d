package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

/** Stands in for the host's IBankReceipt: one receipt request to the bank. */
public interface IBankReceipt extends IBankService {

    BankReceiptResponseEB doBiz(BankReceiptRequest request);
}
