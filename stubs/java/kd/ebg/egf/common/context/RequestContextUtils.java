package kd.ebg.egf.common.context;

/** Stands in for the host's RequestContextUtils: reads the current bank login's parameters. */
public class RequestContextUtils {

    public static String getBankParameterValue(String key) {
        return EBContext.getContext().getBankParameters().get(key);
    }
}
