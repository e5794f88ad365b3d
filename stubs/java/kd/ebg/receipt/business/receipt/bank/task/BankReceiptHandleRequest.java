package kd.ebg.receipt.business.receipt.bank.task;

import java.time.LocalDate;

import lombok.Data;

/** Stands in for the host's BankReceiptHandleRequest: one receipt task, for one account and day. */
@Data
public class BankReceiptHandleRequest {
    private Long taskId;
    private Integer taskStatus;
    private String bankVersionId;
    private String bankLoginId;
    private String accNo;
    private LocalDate transDate;
}
