package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

/** Stands in for the host's EBContext: the current request's bank login and its parameters, set by the host. */
@Data
public class EBContext {
    private static final ThreadLocal<EBContext> CURRENT = ThreadLocal.withInitial(EBContext::new);

    private String bankLoginID;
    private Map<String, String> bankParameters = new HashMap<>();

    public static EBContext getContext() {
        return CURRENT.get();
    }
}
