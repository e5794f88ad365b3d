package kd.ebg.receipt.common.framework.services.receipt;

/** Stands in for the host's EBCReceiptInfoJsonService: no member of it is called. */
public class EBCReceiptInfoJsonService {
}
