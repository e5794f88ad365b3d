/*
 * Checks the return code in a bank XML response and throws ReceiptException for anything that is
 * not accepted, otherwise returning true.
 */
package kd.ebg.receipt.banks.hbb.dc.service.receipt.util;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

import org.jdom2.Element;

public class ReponsePars {
    public static boolean receiptParser(String response) {
        if (response == null || response.trim().length() == 0) {
            throw new ReceiptException(ResManager.loadKDString("银行返回响应报文为空。", "ReponsePars_0", "ebg-receipt-banks-hbb-dc", new Object[0]));

        }

        Element root = JDomUtils.str2DocUTF8(response).getRootElement();
        Element Head = JDomUtils.getUnNullChildElement(root, "Head");
        String IBSReturnCode = JDomUtils.getUnNullChildText(Head, "IBSReturnCode");
        String IBSReturnMsg = JDomUtils.getUnNullChildText(Head, "IBSReturnMsg");
        // Besides 00000000, the code validation.apply.has.done.or.doing is accepted, so a download
        // application that was already made or is in progress does not count as an error.
        if (!"00000000".equalsIgnoreCase(IBSReturnCode)&&!"validation.apply.has.done.or.doing".equalsIgnoreCase(IBSReturnCode)) {
            // 00000001 gets a distinct message asking the user to log in to the proxy tool again;
            // other codes fall through to the generic error.
            if("00000001".equalsIgnoreCase(IBSReturnCode)){
                throw new ReceiptException(String.format(ResManager.loadKDString("银行返回错误，返回码：%1$s。银行响应超时，需要重新登录代理工具，返回信息：%2$s。", "ReponsePars_4", "ebg-receipt-banks-hbb-dc", new Object[0]), IBSReturnCode, IBSReturnMsg));

            }
            throw new ReceiptException(String.format(ResManager.loadKDString("银行返回错误。返回码：%1$s返回信息：%2$s。", "ReponsePars_5", "ebg-receipt-banks-hbb-dc", new Object[0]), IBSReturnCode, IBSReturnMsg));

        }


        // Returns only true; every rejected case leaves by exception, so callers need not test the
        // result.
        return true;

    }
}
