package kd.ebg.receipt.common.framework.receipt.constant;

/** Stands in for the host's ConfigDataType: the kind of value a setting holds. */
public enum ConfigDataType {
    TEXT,
    PASSWORD
}
