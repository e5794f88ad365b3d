package kd.ebg.receipt.business.receipt.utils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;

/** Stands in for the host's BankReceiptApiUtil: fetches a file through the front proxy, which runs on this machine. */
public class BankReceiptApiUtil {

    public BankReceiptApiUtil(String accNo, LocalDate transDate) {
    }

    /** Copies path/fileName into localDir; false when it isn't there. */
    public boolean downloadReceiptFileWithPath(String path, String fileName, String localDir) {
        Path source = Path.of(path, fileName);
        if (!Files.isRegularFile(source)) {
            return false;
        }
        try {
            Files.copy(source, Path.of(localDir, fileName), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
