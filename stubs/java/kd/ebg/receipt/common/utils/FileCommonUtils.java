package kd.ebg.receipt.common.utils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Stands in for the host's FileCommonUtils. */
public class FileCommonUtils {

    public static File getFileByPath(String path) {
        return new File(path);
    }

    /** Moves the file into dir under name; true when moved. */
    public static boolean moveFile(File file, String dir, String name) {
        try {
            Files.move(file.toPath(), Path.of(dir, name), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes a file, or a folder with all in it. */
    public static void deleteFile(String path) {
        if (!Files.exists(Path.of(path))) {
            return;
        }
        try (Stream<Path> paths = Files.walk(Path.of(path))) {
            paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The names of the zip's .pdf entries; null when there are none. */
    public static List<String> readZipFiles(String zipPath) {
        try (ZipFile zip = new ZipFile(zipPath)) {
            List<String> names = zip.stream().map(ZipEntry::getName)
                    .filter(name -> name.toLowerCase().endsWith(".pdf")).collect(Collectors.toList());
            return names.isEmpty() ? null : names;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
