package kd.ebg.egf.common.framework.conf;

import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

/** Stands in for the host's BankLoginConfigUtil: makes the login settings that a bank plug-in declares. */
public class BankLoginConfigUtil {

    public static BankLoginConfig getBankLoginConfig(String key, String name, String desc, String defaultValue,
                                                     boolean readOnly, boolean required, boolean secret) {
        BankLoginConfig config = new BankLoginConfig();
        config.setKey(key);
        config.setName(name);
        config.setDesc(desc);
        config.setDefaultValue(defaultValue);
        config.setReadOnly(readOnly);
        config.setRequired(required);
        config.setSecret(secret);
        return config;
    }

    public static BankLoginConfig getBankLoginConfig(String key, String name, String defaultValue,
                                                     boolean readOnly, boolean required) {
        return getBankLoginConfig(key, name, name, defaultValue, readOnly, required, false);
    }

    public static BankLoginConfig getBankLoginConfig(String key, String name, String defaultValue) {
        return getBankLoginConfig(key, name, defaultValue, false, false);
    }
}
