package kd.ebg.egf.common.model.bank.login;

import lombok.Data;

/** Stands in for the host's BankLoginConfig: one setting of a bank login, as the host shows it. */
@Data
public class BankLoginConfig {
    private String key;
    private String name;
    private String desc;
    private String defaultValue;
    private boolean readOnly;
    private boolean required;
    private boolean secret;
    private String dataType = "text";

    public BankLoginConfig set2IntegerPort() {
        dataType = "integerPort";
        return this;
    }

    public BankLoginConfig set2Integer() {
        dataType = "integer";
        return this;
    }

    public BankLoginConfig set2ReadOnly() {
        readOnly = true;
        return this;
    }
}
