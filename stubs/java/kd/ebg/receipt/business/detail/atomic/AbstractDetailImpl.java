package kd.ebg.receipt.business.detail.atomic;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;
import kd.ebg.receipt.common.model.DetailInfo;
import lombok.Setter;

/** Stands in for the host's AbstractDetailImpl: asks the bank page after page and gathers the records. */
public abstract class AbstractDetailImpl implements IDetail {
    private int currentPage;
    @Setter
    private boolean lastPage;

    public abstract String pack(BankDetailRequest request);

    public abstract EBBankDetailResponse parse(BankDetailRequest request, String responseStr);

    public abstract boolean isSupportPage();

    public abstract int getFirstPage();

    public String getCurrentPage() {
        return String.valueOf(currentPage);
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /** Points the factory at the bank login's ip and exchangePort. */
    public void configFactory(ConnectionFactory factory) {
        factory.configure();
    }

    public List<DetailInfo> queryTransDetail(String accNo, LocalDate startDate, LocalDate endDate) {
        BankDetailRequest request = new BankDetailRequest(new BankDetailRequest.Acnt(accNo), startDate, endDate);
        List<DetailInfo> details = new ArrayList<>();
        currentPage = getFirstPage();
        do {
            ConnectionFactory factory = new ConnectionFactory();
            configFactory(factory);
            details.addAll(parse(request, factory.send(pack(request))).getDetails());
        } while (isSupportPage() && !lastPage);
        return details;
    }
}
