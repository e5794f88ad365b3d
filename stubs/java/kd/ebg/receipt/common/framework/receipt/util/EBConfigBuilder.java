package kd.ebg.receipt.common.framework.receipt.util;

import java.lang.reflect.Field;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.receipt.common.framework.receipt.mark.EBConfigMark;

/** Stands in for the host's EBConfigBuilder: fills a settings class from a bank login's parameters. */
public class EBConfigBuilder {
    private static final EBConfigBuilder INSTANCE = new EBConfigBuilder();

    public static EBConfigBuilder getInstance() {
        return INSTANCE;
    }

    /** Each @EBConfigMark field gets the login's parameter of the mark's name, else the mark's defaultValue. */
    public <T> T buildConfig(Class<T> type, String bankLoginId) {
        EBContext context = EBContext.getContext();
        try {
            T config = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getDeclaredFields()) {
                EBConfigMark mark = field.getAnnotation(EBConfigMark.class);
                if (mark != null && bankLoginId.equals(context.getBankLoginID())) {
                    field.setAccessible(true);
                    field.set(config, context.getBankParameters().getOrDefault(mark.name(), mark.defaultValue()));
                }
            }
            return config;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
