/*
 * Handles receipt tasks in the PROCESSING state. It queries the day's transaction details through
 * BankReceiptInfoQueryImpl and turns each detail into a DownloadListDetail holding the bank's PDF
 * name as link and a composed target name. It then sends a receipt-file request built by
 * RequestPack through BankReceiptFileDownloadRequestImpl. It returns the list, or throws when the
 * list is empty. The fileLink and fileName set here are the fields the download handler uses to
 * find and rename files.
 */
package kd.ebg.receipt.banks.hbb.dc.service.receipt;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.hbb.dc.service.receipt.api.BankReceiptFileDownloadRequestImpl;
import kd.ebg.receipt.banks.hbb.dc.service.receipt.api.BankReceiptInfoQueryImpl;
import kd.ebg.receipt.banks.hbb.dc.service.receipt.util.ReponsePars;
import kd.ebg.receipt.banks.hbb.dc.service.receipt.util.RequestPack;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

public class BankReceiptFetchListImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    private static EBGLogger log = EBGLogger.getInstance().getLogger(BankReceiptFetchListImpl.class);

    @Override
    public boolean match(BankReceiptHandleRequest request) {
        if (request == null) {
            return false;
        } else {
            Integer status = request.getTaskStatus();
            if (status == null) {
                return false;
            } else if (status != TaskStatus.PROCESSING.getId()) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        String transDateStr = LocalDateUtil.formatDate(transDate);
        List<DownloadListDetail> result = new ArrayList<>(16);
        BankReceiptInfoQueryImpl receiptInfoQuery = new BankReceiptInfoQueryImpl();
        //查询可下载的交易明细记录
        List<DetailInfo> detailInfos = receiptInfoQuery.queryTransDetail(accNo, transDate, transDate);


        for (DetailInfo detailInfo : detailInfos) {
            String Jnlno = detailInfo.getReceiptNo();
            String amount = detailInfo.getReversed1();
            String pdfFileName = detailInfo.getReversed2();
            // Reversed1 holds the amount and Reversed2 the PDF name; for example account 621, date
            // string D, receipt J1, amount 10.00 and file r.pdf give "621_D_J1_10.00r.pdf", with
            // no separator before the PDF name.
            String newFileName = accNo + "_" + transDateStr + "_" + Jnlno + "_" + amount + pdfFileName;
            DownloadListDetail detail = new DownloadListDetail();
            detail.setFileLink(pdfFileName);
            detail.setFileName(newFileName);
            // The detail's JSON is stored with each entry, so the receipt data travels along with
            // the file.
            detail.setReceiptJson(detailInfo.getJson());
            result.add(detail);
        }

        //回单文件请求
        String receiptDownloadStr = RequestPack.receiptDownload(accNo, transDateStr);
        BankReceiptRequest receiptRequest = BankReceiptRequest.builder()
                .requestStr(receiptDownloadStr)
                .transDate(transDate)
                .accNo(accNo)
                .build();
        IBankReceipt receiptFileDownload = new BankReceiptFileDownloadRequestImpl();
        BankReceiptResponseEB responseEB = receiptFileDownload.doBiz(receiptRequest);
        String receiptDownloadResponse = (String) responseEB.getData();
        // A false parse result only skips this log line; it does not stop the task or change the
        // returned list.
        if (ReponsePars.receiptParser(receiptDownloadResponse)) {
            log.info("回单文件请求成功");
        }
        // An empty list is treated as a failure and raises ReceiptException instead of returning
        // an empty success.
        if (result.size() == 0) {
            throw new ReceiptException(ResManager.loadKDString("本次任务获取的回单文件列表为空。",
                    "BankReceiptFetchListImpl_0", "ebg-receipt-banks-hbb-dc", new Object[0]));
        } else {
            return BankReceiptHandleResponseEB.success(result);
        }
    }

    public String getDeveloper() {
        return null;
    }

    public String getBizCode() {
        return "HBB_BankReceiptFetchList";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("获取河北银行直联版回单文件列表。",
                "BankReceiptFetchListImpl_1", "ebg-receipt-banks-hbb-dc", new Object[0]);
    }

    /**
     * Always returns true.
     */
    public boolean isBreak() {
        return true;
    }
}
