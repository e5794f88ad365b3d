package kd.ebg.receipt.common.framework.receipt.constant;

/** Stands in for the host's ConfigType: where a group of settings belongs. */
public enum ConfigType {
    BANKBUSINESS
}
