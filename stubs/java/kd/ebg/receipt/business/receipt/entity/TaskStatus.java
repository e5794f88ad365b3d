package kd.ebg.receipt.business.receipt.entity;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** Stands in for the host's TaskStatus: the state of a receipt task. */
@Getter
@AllArgsConstructor
public enum TaskStatus {
    PROCESSING(1),
    DOWNLOADING(2);

    private final int id;
}
