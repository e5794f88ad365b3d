package kd.ebg.receipt.common.framework.frame;

import java.util.logging.Logger;

/** Stands in for the host's EBGLogger, over java.util.logging. */
public class EBGLogger {
    private final Logger logger;

    private EBGLogger(Class<?> type) {
        logger = Logger.getLogger(type.getName());
    }

    public static EBGLogger getInstance() {
        return new EBGLogger(EBGLogger.class);
    }

    public EBGLogger getLogger(Class<?> type) {
        return new EBGLogger(type);
    }

    public void info(String message) {
        logger.info(message);
    }
}
