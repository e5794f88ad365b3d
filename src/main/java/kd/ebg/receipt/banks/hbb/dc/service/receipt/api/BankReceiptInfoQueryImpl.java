/*
 * Queries the bank page by page for the receipts of one account over a date range, turning each
 * returned record into a DetailInfo. pack builds the query XML from the current page number, the
 * bank is called at the receipt query endpoint set in configFactory, and parse hands the response
 * to detailParser. detailParser checks the return code, maps each list element, and then updates
 * the shared paging state (last-page flag and current page) that the framework reads to decide
 * whether to call pack again.
 */
package kd.ebg.receipt.banks.hbb.dc.service.receipt.api;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.hbb.dc.constant.HbbDcContants;
import kd.ebg.receipt.banks.hbb.dc.service.receipt.util.RequestPack;
import kd.ebg.receipt.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.receipt.business.detail.atomic.IDetail;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.match.MatchRule;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.model.DetailInfo;

import org.jdom2.Element;

public class BankReceiptInfoQueryImpl extends AbstractDetailImpl implements IDetail {


    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptInfoQueryImpl.class);

    /**
     * 開發者
     */
    @Override
    public String getDeveloper() {
        return null;
    }

    /**
     * 业务编号
     */
    @Override
    public String getBizCode() {
        return "HBB_DC_RECEIPT_INFO_REQUEST";
    }

    /**
     * 描述
     */
    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("河北银行回单信息查询请求。", "BankReceiptInfoQueryImpl_0", "ebg-receipt-banks-hbb-dc", new Object[0]);
    }

    /**
     * Unlike the download request, the password here is read from the request-context bank
     * parameter named userPassword rather than from HbbDcCommConfig.
     */
    @Override
    public void configFactory(ConnectionFactory factory) {
        super.configFactory(factory);
        String userPassword = RequestContextUtils.getBankParameterValue("userPassword");
        factory.setUri("/eb2e/eb2e-acmgmt.ReceiptQry.do?userPassword=" + userPassword + "&SIGDATA=1");
        factory.setHttpHeader("Content-Type", "application/xml");
    }

    /**
     * 打包明细请求报文
     *
     * @param bankDetailRequest 明细请求对象
     * @return
     */
    @Override
    public String pack(BankDetailRequest bankDetailRequest) {
        String accNo = bankDetailRequest.getAcnt().getAccNo();
        String startTransDateStr = LocalDateUtil.formatDate(bankDetailRequest.getStartDate());
        String endTransDateStr = LocalDateUtil.formatDate(bankDetailRequest.getEndDate());
        // The page number is turned into a 1-based record offset: page 1 gives 1, page 3 gives 2 *
        // pageSize + 1, which RequestPack sends as startNumber.
        int currentPage = Integer.parseInt(getCurrentPage());
        currentPage = (currentPage - 1) * HbbDcContants.pageSize + 1;
        return RequestPack.receiptDetail(accNo, startTransDateStr, endTransDateStr, currentPage);
    }

    /**
     * 解析回单信息查询响应<br>
     * 处理银行返回的回单信息报文<br>
     *
     * @param bankDetailRequest 明细请求对象
     * @param responseStr       银行返回的响应报文
     * @return
     */
    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String responseStr) {
        //默认为最后一页
        setLastPage(true);
        // detailParser may overwrite the last-page flag just set, and it throws ReceiptException
        // on an empty or failed response, so no response object is built in that case.
        List<DetailInfo> detailInfoList = detailParser(responseStr);

        EBBankDetailResponse detailResponse = new EBBankDetailResponse();
        detailResponse.setDetails(detailInfoList);

        return detailResponse;
    }

    /**
     * 是否支持翻页
     */
    @Override
    public boolean isSupportPage() {

        // Paging is enabled, so the framework keeps calling pack/parse while detailParser leaves
        // the last-page flag false.
        return true;

    }

    @Override
    public int getFirstPage() {

        // Paging starts at this configured page number, and pack assumes page 1 maps to record
        // offset 1.
        return HbbDcContants.startPageNo;
    }


    /**
     * 响应报文解析
     *
     * @param response 响应报文
     * @return
     */
    public List<DetailInfo> detailParser(String response) {
        List<DetailInfo> result = new ArrayList<>(16);
        // A null or whitespace-only response is rejected before any XML parsing.
        if (response == null || response.trim().length() == 0) {
            throw new ReceiptException(ResManager.loadKDString("银行返回响应报文为空。", "BankReceiptInfoQueryImpl_1", "ebg-receipt-banks-hbb-dc", new Object[0]));

        }

        Element root = JDomUtils.str2DocUTF8(response).getRootElement();
        Element Head = JDomUtils.getUnNullChildElement(root, "Head");
        String IBSReturnCode = JDomUtils.getUnNullChildText(Head, "IBSReturnCode");
        String IBSReturnMsg = JDomUtils.getUnNullChildText(Head, "IBSReturnMsg");
        // Only 00000000 counts as success; 00000001 and every other code end in a ReceiptException
        // below.
        if ("00000000".equalsIgnoreCase(IBSReturnCode)) {
            Element Body = JDomUtils.getUnNullChildElement(root, "Body");
            List<Element> lists = Body.getChildren("list");
            lists.forEach(list -> {
                DetailInfo detailInfo = new DetailInfo();
                String acNo = JDomUtils.getUnNullChildText(list, "acNo");
                String Jnlno = JDomUtils.getUnNullChildText(list, "Jnlno");
                String amount = JDomUtils.getUnNullChildText(list, "amount");
                String hisJnlNo = JDomUtils.getUnNullChildText(list, "hisJnlNo");
                // The expected PDF name is the account number followed by hisJnlNo; it is stored
                // on the detail so the downloaded file can be matched back to this receipt.
                String pdfFileName = acNo + hisJnlNo + ".pdf";

                // The whole list element is converted to JSON for the match rules, so fields not
                // copied explicitly are still available.
                String json = MatchRule.getInstance().getDetailJsonWithStructuredData(list);

                detailInfo.setReceiptNo(Jnlno);
                // The amount and the PDF file name are kept in the two generic reserved slots of
                // DetailInfo.
                detailInfo.setReversed1(amount);
                detailInfo.setReversed2(pdfFileName);
                detailInfo.setJson(json);
                result.add(detailInfo);
            });


            // recordNumber is the total count reported by the bank; if it is missing or not
            // numeric, parseInt throws NumberFormatException.
            int recAmount = Integer.parseInt(Body.getChildTextTrim("recordNumber"));
            int currentPage = Integer.parseInt(getCurrentPage());

            // Paging ends when this page came back short, or when records seen so far reach the
            // total. With pageSize 10, page 2 returning 10 records and a total of 20: 10 + 10 >=
            // 20, so this is the last page. With a total of 25 the loop continues to page 3.
            if (result == null || result.size() < HbbDcContants.pageSize) {
                setLastPage(true);

            } else if (((currentPage - 1) * HbbDcContants.pageSize + result.size()) >= recAmount) {
                setLastPage(true);
            } else {
                setLastPage(false);
                // Advancing the page here is what makes the next pack request the following record
                // offset.
                setCurrentPage(currentPage + 1);
            }


        } else if("00000001".equalsIgnoreCase(IBSReturnCode)) {
            // 00000001 gets its own message telling the user to log in to the proxy tool again.
            throw new ReceiptException(String.format(ResManager.loadKDString("银行返回错误，返回码：%1$s。银行响应超时，需要重新登录代理工具，返回信息：%2$s。", "BankReceiptInfoQueryImpl_2", "ebg-receipt-banks-hbb-dc", new Object[0]), IBSReturnCode, IBSReturnMsg));

        }else {
            throw new ReceiptException(String.format(ResManager.loadKDString("银行返回错误。返回码：%1$s返回信息：%2$s。", "BankReceiptInfoQueryImpl_3", "ebg-receipt-banks-hbb-dc", new Object[0]), IBSReturnCode, IBSReturnMsg));

        }


        return result;

    }


}
