package kd.ebg.receipt.common.model;

import lombok.Data;

/** Stands in for the host's DetailInfo: one record that the bank lists. */
@Data
public class DetailInfo {
    private String receiptNo;
    private String reversed1;
    private String reversed2;
    private String json;
}
