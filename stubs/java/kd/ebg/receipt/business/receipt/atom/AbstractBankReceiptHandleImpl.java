package kd.ebg.receipt.business.receipt.atom;

/** Stands in for the host's AbstractBankReceiptHandleImpl: the base of a bank's receipt task services. */
public abstract class AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
}
