/*
 * Plugs the receipt-file download request into the bank-receipt framework without building or
 * reading a message body itself. The caller supplies the finished request text, which is passed
 * through unchanged, and whatever the bank answers is reported as success. Only configFactory adds
 * behaviour: it points the connection at the receipt apply endpoint with a password from this bank
 * login's config. The framework is expected to call configFactory before sending and pack/parse
 * around the exchange.
 */
package kd.ebg.receipt.banks.hbb.dc.service.receipt.api;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.banks.hbb.dc.service.receipt.HbbDcCommConfig;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;

public class BankReceiptFileDownloadRequestImpl extends AbstractBankReceiptImpl implements IBankReceipt {


    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptFileDownloadRequestImpl.class);


    @Override
    public String pack(BankReceiptRequest request) {
        // The request body is built elsewhere (for example by RequestPack.receiptDownload) and
        // stored on the request, so packing just hands that text back.
        return request.getRequestStr();
    }

    /**
     * 解析回单下载响应，直接返回银行响应报文<br>
     *
     * @param request     回单请求对象
     * @param responseStr 银行返回的响应报文
     * @return
     */
    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest request, String responseStr) {
        // No return-code check happens here; the raw response is wrapped as a success and callers
        // must inspect it themselves, for instance with ReponsePars.receiptParser.
        return BankReceiptResponseEB.success(responseStr);
    }

    /**
     * 开发者
     */
    @Override
    public String getDeveloper() {
        return null;
    }

    /**
     * 获取业务编号
     */
    @Override
    public String getBizCode() {
        return "HBB_DC_RECEIPT_DOWNLOAD_REQUEST";
    }

    /**
     * 获取业务描述
     */
    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("河北银行回单文件下载请求。", "BankReceiptFileDownloadRequestImpl_0", "ebg-receipt-banks-hbb-dc", new Object[0]);
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // The parent configuration runs first so the URI and header set below override whatever it
        // set.
        super.configFactory(factory);
        String bankLoginId = EBContext.getContext().getBankLoginID();
        // The password comes from the per-login HbbDcCommConfig cipher, looked up by the bank
        // login ID taken from the current EBContext.
        HbbDcCommConfig config = EBConfigBuilder.getInstance().buildConfig(HbbDcCommConfig.class, bankLoginId);
        String userPassword = config.getCipher();
        // The password is placed into the query string as-is, with no URL encoding, alongside
        // SIGDATA=1.
        factory.setUri(String.format("/eb2e/eb2e-acmgmt.ReceiptApply.do?userPassword=%s&SIGDATA=1", userPassword));
        factory.setHttpHeader("Content-Type", "application/xml");
    }
}
