package kd.ebg.receipt.common.framework.properties;

/** Stands in for the host's PropertyConfigItem: one business setting of a bank version. */
public class PropertyConfigItem {
}
