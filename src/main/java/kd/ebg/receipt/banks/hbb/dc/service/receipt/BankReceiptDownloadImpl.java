/*
 * Handles receipt tasks in the DOWNLOADING state. It loads the task's download entries by task id
 * and works out the backup folder for the account and date. If the login's achieve way is "sftp"
 * it opens an SFTP channel, then has DownloadUtils unpack that day's files. Each entry's file is
 * then moved out of the unpacked per-date-and-account folder under its target file name. In the
 * finally block the temporary folder is deleted and the channel closed, and only the entries that
 * were moved are returned as the success payload.
 */
package kd.ebg.receipt.banks.hbb.dc.service.receipt;

import com.jcraft.jsch.ChannelSftp;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.hbb.dc.service.receipt.util.DownloadUtils;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.receipt.util.SFTPUtils;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.EBCReceiptInfoJsonService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.FileCommonUtils;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class BankReceiptDownloadImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptDownloadImpl.class);
    public DownloadListDetailService downloadListDetailService;
    public EBCReceiptInfoJsonService receiptInfoJsonService;

    /**
     * Looks up both services from the Spring context; doBiz calls this first, so
     * downloadListDetailService is set before it is used.
     */
    public void init(BankReceiptHandleRequest request) {
        this.downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
        this.receiptInfoJsonService = SpringContextUtil.getBean(EBCReceiptInfoJsonService.class);
    }

    /**
     * Accepts only non-null requests whose task status is present and equals the DOWNLOADING id.
     */
    public boolean match(BankReceiptHandleRequest request) {
        if (request == null) {
            return false;
        } else {
            Integer status = request.getTaskStatus();
            if (status == null) {
                return false;
            } else if (status != TaskStatus.DOWNLOADING.getId()) {
                return false;
            } else {
                return true;
            }
        }
    }

    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        this.init(request);
        String bankVersionId = request.getBankVersionId();
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        // Backup folder for this account and formatted date; the unpacked files sit in a subfolder
        // of it named date + "_" + account.
        String bakFilePath = FileStorageUtil.getFileBakPathByAccNoAndDate(bankVersionId, accNo, LocalDateUtil.formatDate(transDate));
        long taskId = request.getTaskId();
        String bankLogin = request.getBankLoginId();
        List<DownloadListDetail> downloadListDetails = this.downloadListDetailService.selectByRefId(taskId);
        List<DownloadListDetail> result = new ArrayList<>(16);
        // Per-login FTP settings, read only to decide whether an SFTP channel is needed.
        BankFtpProperties bankFtpProperties = EBConfigBuilder.getInstance().buildConfig(BankFtpProperties.class, bankLogin);
        ChannelSftp sftp = null;
        String transDateStr = LocalDateUtil.formatDate(transDate);

        try {
            // Only the "sftp" achieve way opens a channel; otherwise sftp stays null and is passed
            // to unzip as null.
            if (bankFtpProperties.getReceiptAchieveWay().equals("sftp")) {
                sftp = SFTPUtils.getInstance().getSftp(bankLogin);
            }

            DownloadUtils.unzip(bankLogin, accNo, transDateStr, sftp);

            for (int i = 0; i < downloadListDetails.size(); ++i) {
                DownloadListDetail downloadListDetail = downloadListDetails.get(i);
                // fileLink is the file's name inside the unpacked folder, for example account 621
                // with date string D and link r.pdf gives <bak>/D_621/r.pdf.
                File pdfFile = FileCommonUtils.getFileByPath(bakFilePath + File.separator + transDateStr +
                        "_" + accNo + File.separator + downloadListDetail.getFileLink());
                // A missing file or a failed move skips that entry without error, so the result
                // can be shorter than the task's list, or even empty, and still be reported as
                // success.
                if (pdfFile.exists() &&
                        FileCommonUtils.moveFile(pdfFile, bakFilePath, downloadListDetail.getFileName())) {
                    result.add(downloadListDetail);
                }
            }
        } finally {
            // Runs even when unzip or a move throws, so the temporary folder is never left behind;
            // the exception still propagates after cleanup.
            FileCommonUtils.deleteFile(bakFilePath + File.separator + transDateStr + "_" + accNo);
            if (sftp != null) {
                SFTPUtils.getInstance().close(sftp);
            }

        }

        return BankReceiptHandleResponseEB.success(result);
    }

    public String getDeveloper() {
        return null;
    }

    public String getBizCode() {
        return "HBB_BankReceiptDownload";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("河北银行回单文件下载。",
                "BankReceiptDownloadImpl_2", "ebg-receipt-banks-hbb-dc", new Object[0]);
    }
}
