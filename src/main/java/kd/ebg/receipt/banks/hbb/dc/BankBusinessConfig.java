/*
 * Supplies the property configuration for the HBB_DC bank version. It reports the version ID from
 * HbbDcContants and a localized name, using the same text for name and description.
 */
package kd.ebg.receipt.banks.hbb.dc;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.receipt.banks.hbb.dc.constant.HbbDcContants;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.ebg.receipt.common.framework.properties.PropertyConfigItem;

/**
 * 业务配置
 *
 */
public class BankBusinessConfig extends BankPropertyConfig {

    public String getBankVersionID() {
        return HbbDcContants.VERSION_ID;
    }

    public String getConfigName() {
        return ResManager.loadKDString("河北银行直连配置",
                "BankBusinessConfig_4","ebg-receipt-banks-hbb-dc",new Object[0]);
    }

    public String getConfigDesc() {
        return ResManager.loadKDString("河北银行直连配置",
                "BankBusinessConfig_4","ebg-receipt-banks-hbb-dc",new Object[0]);
    }

    /**
     * Returns just the inherited additional items, adding no bank-specific ones, so the list holds
     * whatever the parent class provides.
     */
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        return getBankAddtionalPropertyConfigItems();
    }
}
