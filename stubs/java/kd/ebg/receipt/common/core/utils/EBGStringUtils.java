package kd.ebg.receipt.common.core.utils;

/** Stands in for the host's EBGStringUtils. */
public class EBGStringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
