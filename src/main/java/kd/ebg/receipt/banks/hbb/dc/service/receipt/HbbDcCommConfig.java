/*
 * Binds the per-login "userPassword" setting of HBB_DC, declared as a required password-type
 * business config, to the cipher field, which has a plain getter and setter.
 */
package kd.ebg.receipt.banks.hbb.dc.service.receipt;

import kd.ebg.receipt.common.framework.receipt.constant.ConfigDataType;
import kd.ebg.receipt.common.framework.receipt.constant.ConfigType;
import kd.ebg.receipt.common.framework.receipt.mark.EBConfigMark;
import kd.ebg.receipt.common.framework.receipt.mark.EBConfigMarkType;

@EBConfigMarkType(configType = ConfigType.BANKBUSINESS, bankVersionID = "HBB_DC")
public class HbbDcCommConfig {

    /**
     * The name must stay "userPassword" to match the login field declared in HbbMetaDataImpl.
     */
    @EBConfigMark(name = "userPassword", configName = "", dataType = ConfigDataType.PASSWORD, defaultValue = "", desc = "", required = true)
    public String cipher;

    public String getCipher() {
        return cipher;
    }

    public void setCipher(String cipher) {
        this.cipher = cipher;
    }
}
