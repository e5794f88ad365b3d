package kd.ebg.receipt.business.receipt.query;

import kd.ebg.egf.common.framework.bank.api.IBankService;

/** Stands in for the host's own receipt service, here an IBankService and nothing more. */
public class FileReceiptImpl implements IBankService {

    public String getDeveloper() {
        return null;
    }

    public String getBizCode() {
        return "FileReceipt";
    }

    public String getBizDesc() {
        return "FileReceipt";
    }
}
