package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

/** Stands in for the host's AbstractBankReceiptImpl: packs a receipt request, sends it, parses the answer. */
public abstract class AbstractBankReceiptImpl implements IBankReceipt {

    public abstract String pack(BankReceiptRequest request);

    public abstract BankReceiptResponseEB parse(BankReceiptRequest request, String responseStr);

    /** Points the factory at the bank login's ip and exchangePort. */
    public void configFactory(ConnectionFactory factory) {
        factory.configure();
    }

    public BankReceiptResponseEB doBiz(BankReceiptRequest request) {
        ConnectionFactory factory = new ConnectionFactory();
        configFactory(factory);
        return parse(request, factory.send(pack(request)));
    }
}
