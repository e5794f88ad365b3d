package kd.ebg.receipt.common.model.receipt;

import lombok.Data;

/** Stands in for the host's DownloadListDetail: one receipt file of a task's download list. */
@Data
public class DownloadListDetail {
    private String fileLink;
    private String fileName;
    private String receiptJson;
}
