/*
 * Fetches one account's receipt archive for a single transaction date and unpacks it into that
 * account's and date's backup folder. The source is chosen by the login's receipt achieve way:
 * over an existing SFTP channel or through the front proxy. After a successful download, the zip
 * is checked for entries, extracted in place, and deleted once extraction reports success. Any
 * failure to download raises a ReceiptException.
 */
package kd.ebg.receipt.banks.hbb.dc.service.receipt.util;

import com.jcraft.jsch.ChannelSftp;

import java.io.File;
import java.time.LocalDate;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.business.receipt.utils.BankReceiptApiUtil;
import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.core.utils.GZFileUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.receipt.util.SFTPUtils;
import kd.ebg.receipt.common.utils.FileCommonUtils;

public class DownloadUtils {

    private static EBGLogger log = EBGLogger.getInstance().getLogger(DownloadUtils.class);

    public static void unzip(String bankLogin, String acNo, String transDate, ChannelSftp sftp) {
        // The archive name is transDate, an underscore, then the account number, with a .zip
        // extension.
        String zipFileName = String.format("%s_%s.zip", transDate, acNo);
        String bakFilePath = FileStorageUtil.getFileBakPathByAccNoAndDate("HBB_DC", acNo, transDate);
        boolean downloadFlag = false;
        BankFtpProperties bankFtpProperties = EBConfigBuilder.getInstance().buildConfig(BankFtpProperties.class, bankLogin);
        // Only the values sftp and bank_login start a download; any other value leaves
        // downloadFlag false and ends in the download-failed exception. A null setting would throw
        // on equals.
        if (bankFtpProperties.getReceiptAchieveWay().equals("sftp")) {
            // An empty configured FTP path falls back to the root directory.
            String ftpPath = EBGStringUtils.isEmpty(bankFtpProperties.getFtpPath()) ? "/" : bankFtpProperties.getFtpPath();
            downloadFlag = SFTPUtils.getInstance().downloadSingleFile(ftpPath, zipFileName, bakFilePath, sftp);
        } else if (bankFtpProperties.getReceiptAchieveWay().equals("bank_login")) {
            // transDate must be in a form LocalDateUtil.parserDate accepts, because the
            // front-proxy helper is keyed by account and LocalDate.
            LocalDate localDate = LocalDateUtil.parserDate(transDate);
            BankReceiptApiUtil bankReceiptApiUtil = new BankReceiptApiUtil(acNo, localDate);
            String frontProxyPath = bankFtpProperties.getFrontProxyPath();
            downloadFlag= bankReceiptApiUtil.downloadReceiptFileWithPath(frontProxyPath, zipFileName, bakFilePath);
        }
        if (downloadFlag) {
            log.info("下载文件" + zipFileName + "成功");
            //检查下载文件中是否包含pdf格式的回单文件。

            List<String> fileList = FileCommonUtils.readZipFiles(bakFilePath+ File.separator +zipFileName);
            // A null entry list from readZipFiles is treated as the archive holding no PDF
            // receipts.
            if (fileList == null) {
                throw new ReceiptException(String.format(ResManager.loadKDString("文件%s不包含pdf格式的回单文件。", "DownloadUtils_5", "ebg-receipt-banks-hbb-dc", new Object[0]), zipFileName));
            }
            // The original zip is deleted only when unZipFiles returns true, so a failed
            // extraction leaves it on disk for another try.
            if(GZFileUtils.unZipFiles(bakFilePath+File.separator+zipFileName, bakFilePath)){
                //删除原压缩文件
                FileCommonUtils.deleteFile(bakFilePath+File.separator+zipFileName);}
        } else {
            throw new ReceiptException(String.format(ResManager.loadKDString("下载文件%s失败。", "DownloadUtils_6", "ebg-receipt-banks-hbb-dc", new Object[0]), zipFileName));
        }
    }

}
