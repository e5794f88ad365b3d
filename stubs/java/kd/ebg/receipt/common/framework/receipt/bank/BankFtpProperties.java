package kd.ebg.receipt.common.framework.receipt.bank;

import kd.ebg.receipt.common.framework.receipt.mark.EBConfigMark;
import lombok.Getter;

/** Stands in for the host's BankFtpProperties: how a bank login gets its receipt files. */
@Getter
public class BankFtpProperties {
    /** sftp or bank_login. */
    @EBConfigMark(name = "receiptAchieveWay")
    private String receiptAchieveWay;
    @EBConfigMark(name = "ftpIp")
    private String ftpIp;
    @EBConfigMark(name = "ftpPort", defaultValue = "22")
    private String ftpPort;
    @EBConfigMark(name = "ftpUserName")
    private String ftpUserName;
    @EBConfigMark(name = "ftpPassword")
    private String ftpPassword;
    @EBConfigMark(name = "ftpPath")
    private String ftpPath;
    @EBConfigMark(name = "frontProxyPath")
    private String frontProxyPath;
}
