package kd.ebg.receipt.business.detail.atomic;

import java.time.LocalDate;
import java.util.List;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.receipt.common.model.DetailInfo;

/** Stands in for the host's IDetail: a query of an account's records. */
public interface IDetail extends IBankService {

    List<DetailInfo> queryTransDetail(String accNo, LocalDate startDate, LocalDate endDate);
}
