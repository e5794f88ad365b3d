package kd.ebg.receipt.business.receipt.bank.task;

import java.util.List;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import lombok.AllArgsConstructor;
import lombok.Getter;

/** Stands in for the host's BankReceiptHandleResponseEB: the list that a receipt task gives the host. */
@Getter
@AllArgsConstructor(staticName = "success")
public class BankReceiptHandleResponseEB {
    private final List<DownloadListDetail> details;
}
