/*
 * Builds the request XML messages for the receipt query and receipt download apply transactions,
 * returned as UTF-8 strings. Both share one Message layout: a Head from headPack naming the
 * transaction, followed by a Body of transaction fields. headPack creates a new journal number and
 * timestamp on every call, so each message gets its own Head.
 */
package kd.ebg.receipt.banks.hbb.dc.service.receipt.util;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import kd.ebg.egf.common.framework.frame.Sequence;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.hbb.dc.constant.HbbDcContants;
import kd.ebg.receipt.common.framework.receipt.util.JDomExtUtils;

import org.jdom2.Document;
import org.jdom2.Element;

public class RequestPack {


    /**
     * 打包回单信息查询请求
     *
     * @return
     */
    public static String receiptDetail(String acNo, String  startTransDateStr,String endTransDateStr, int startIndex) {
        Element root = JDomExtUtils.createRoot("Message");
        JDomUtils.addChild(root, headPack("eb2e-acmgmt.ReceiptQry"));
        Element body = JDomUtils.addChild(root, "Body");
        JDomUtils.addChild(body, "acNo", acNo);
        JDomUtils.addChild(body, "startDate", startTransDateStr);
        JDomUtils.addChild(body, "endDate", endTransDateStr);
        // startNumber is the 1-based record offset computed by the caller from the page number,
        // not the page number itself.
        JDomUtils.addChild(body, "startNumber", Integer.toString(startIndex));
        // Each query asks for a fixed pageSize records, the same constant the parser compares
        // against to detect a short last page.
        JDomUtils.addChild(body, "reqNumber", Integer.toString(HbbDcContants.pageSize));
        // The reserved fields are sent as empty elements rather than left out.
        JDomUtils.addChild(body,"reqReserved1","");
        JDomUtils.addChild(body,"reqReserved2","");
        return JDomUtils.doc2StrUTF8(new Document(root));

    }
    /**
     * 打包回单文件下载申请请求
     *
     * @return
     */
    public static String receiptDownload(String acNo, String transDate) {
        Element root = JDomExtUtils.createRoot("Message");
        JDomUtils.addChild(root, headPack("eb2e-acmgmt.ReceiptApply"));
        Element body = JDomUtils.addChild(root, "Body");
        // The download apply names one transaction date and account, matching the date_account zip
        // name that DownloadUtils later fetches.
        JDomUtils.addChild(body, "transDate", transDate);
        JDomUtils.addChild(body, "acNo", acNo);
        JDomUtils.addChild(body,"reqReserved1","");
        JDomUtils.addChild(body,"reqReserved2","");
        return JDomUtils.doc2StrUTF8(new Document(root));

    }



    public static Element headPack(String TransactionId) {
        // The ERP journal number is a generated sequence with "00" appended, produced fresh for
        // each message.
        String sequenceStr = Sequence.gen18Sequence() + "";
        StringBuilder ERPJnlNo = new StringBuilder();
        ERPJnlNo.append(sequenceStr).append("00");
        // The timestamp uses the server's local clock in yyyy-MM-dd HH:mm:ss format.
        String ERPTrsTimestamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        Element head = new Element("Head");
        JDomUtils.addChild(head, "_TransactionId", TransactionId);
        JDomUtils.addChild(head, "ERPTrsTimestamp", ERPTrsTimestamp);
        JDomUtils.addChild(head, "ERPJnlNo", ERPJnlNo.toString());
        // IP, MAC and CifSeq are always sent as empty elements.
        JDomUtils.addChild(head, "IP", "");
        JDomUtils.addChild(head, "MAC", "");
        JDomUtils.addChild(head, "CifSeq", "");
        return head;

    }


}
