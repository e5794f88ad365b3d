package kd.ebg.receipt.common.framework.receipt.exception;

/** Stands in for the host's ReceiptException: a receipt task failed, with a message for the user. */
public class ReceiptException extends RuntimeException {

    public ReceiptException(String message) {
        super(message);
    }
}
