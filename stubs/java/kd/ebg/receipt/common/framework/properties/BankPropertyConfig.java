package kd.ebg.receipt.common.framework.properties;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the host's BankPropertyConfig: a bank version's business settings. */
public abstract class BankPropertyConfig {

    public abstract String getBankVersionID();

    public abstract String getConfigName();

    public abstract String getConfigDesc();

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    /** The host's extra items: none here. */
    public List<PropertyConfigItem> getBankAddtionalPropertyConfigItems() {
        return new ArrayList<>();
    }
}
