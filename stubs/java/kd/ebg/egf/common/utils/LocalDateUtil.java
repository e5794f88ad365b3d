package kd.ebg.egf.common.utils;

import java.time.LocalDate;

/** Stands in for the host's LocalDateUtil: yyyy-MM-dd both ways. */
public class LocalDateUtil {

    public static String formatDate(LocalDate date) {
        return date.toString();
    }

    public static LocalDate parserDate(String date) {
        return LocalDate.parse(date);
    }
}
