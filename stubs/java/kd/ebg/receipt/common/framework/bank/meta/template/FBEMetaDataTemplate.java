package kd.ebg.receipt.common.framework.bank.meta.template;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** Stands in for the host's FBEMetaDataTemplate: the bank's registration, which the plug-in fills in. */
@Getter
@Setter
public abstract class FBEMetaDataTemplate {
    private String exchangeProtocol;
    private int timeOut;
    private String charSet;
    private String bankName;
    private String bankVersionID;
    private String bankShortName;
    private String bankVersionName;
    private String description;
    private List<String> keyNames;

    public abstract void baseConfigInit();

    public abstract void metaDataInit();
}
