package kd.ebg.receipt.common.framework.receipt.util;

import java.io.File;

/** Stands in for the host's FileStorageUtil: where a task's receipt files are kept. */
public class FileStorageUtil {

    /** root/bankVersionId/accNo/date, created; root is the system property ebg.receipt.root, else ./receipt. */
    public static String getFileBakPathByAccNoAndDate(String bankVersionId, String accNo, String date) {
        File folder = new File(System.getProperty("ebg.receipt.root", "receipt"),
                bankVersionId + File.separator + accNo + File.separator + date);
        folder.mkdirs();
        return folder.getPath();
    }
}
