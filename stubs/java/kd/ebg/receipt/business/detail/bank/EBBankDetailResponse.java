package kd.ebg.receipt.business.detail.bank;

import java.util.List;

import kd.ebg.receipt.common.model.DetailInfo;
import lombok.Data;

/** Stands in for the host's EBBankDetailResponse: the records of one page. */
@Data
public class EBBankDetailResponse {
    private List<DetailInfo> details;
}
