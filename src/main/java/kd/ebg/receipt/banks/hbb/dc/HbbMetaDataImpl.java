/*
 * Describes the HBB_DC bank version to the receipt framework. It covers base transport defaults,
 * localized names, the per-login fields a user must fill in, and the service classes that handle
 * receipt tasks. The version ID set here is the same "HBB_DC" value that BankBusinessConfig
 * reports and that HbbDcCommConfig names in its annotation, which ties the three together.
 * getPropertyConfig hands out BankBusinessConfig, and no batch or detail sequence ID creators are
 * registered.
 */
package kd.ebg.receipt.banks.hbb.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.hbb.dc.constant.HbbDcContants;
import kd.ebg.receipt.banks.hbb.dc.service.receipt.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.hbb.dc.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public class HbbMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {
    /**
     *  基本信息配置
     * 必要信息配置
     */
    public void baseConfigInit() {
        //通讯协议
        setExchangeProtocol("HTTP");
        // Base timeout value of 3, set together with the protocol and charset defaults.
        setTimeOut(3);
        //字符集
        setCharSet("UTF-8");
    }
    /**
     *  元数据配置
     */
    public void metaDataInit() {
        //银行名称
        setBankName(ResManager.loadKDString("河北银行",
                "HbbMetaDataImpl_0",
                "ebg-receipt-banks-hbb-dc",
                new Object[0]));
        // This ID must stay equal to the bankVersionID used in HbbDcCommConfig's annotation, or
        // that config class would no longer bind to this bank.
        setBankVersionID(HbbDcContants.VERSION_ID);

        //银行缩写
        setBankShortName("HBB");
        //银行版本名称
        setBankVersionName(ResManager.loadKDString("河北银行直连版",
                "HbbMetaDataImpl_1",
                "ebg-receipt-banks-hbb-dc",
                new Object[0]));
        //描述
        setDescription(ResManager.loadKDString("河北银行",
                "HbbMetaDataImpl_0",
                "ebg-receipt-banks-hbb-dc",
                new Object[0]));

        // The key-name list holds a single entry, the localized bank name.
        setKeyNames(Lists.newArrayList(ResManager.loadKDString("河北银行",
                "HbbMetaDataImpl_0",
                "ebg-receipt-banks-hbb-dc",
                new Object[0])));

    }

    /**
     * 配置登录参数
     */
    public List<BankLoginConfig> getBankLoginExtraConfig() {
        // IP of the bank's direct-connect system, with an empty default value.
        BankLoginConfig ip = BankLoginConfigUtil.getBankLoginConfig("ip", ResManager.loadKDString(
                "河北银行直连系统'的IP", "HbbMetaDataImpl_2",
                "ebg-receipt-banks-hbb-dc", new Object[0]), "", false, false);
        // The port is flagged as an integer port field, with an empty default.
        BankLoginConfig port =
                BankLoginConfigUtil.getBankLoginConfig("exchangePort", ResManager.loadKDString("河北银行直连系统服务端口号",
                        "HbbMetaDataImpl_3", "ebg-receipt-banks-hbb-dc", new Object[0]), "",
                        false, false).set2IntegerPort();
        // The key "userPassword" is the same name that HbbDcCommConfig maps onto its cipher field,
        // so the value entered here is what that class receives.
        BankLoginConfig userPassword = BankLoginConfigUtil
                .getBankLoginConfig("userPassword",
                        ResManager.loadKDString("用户密码", "HbbMetaDataImpl_4", "ebg-receipt-banks-hbb-dc", new Object[0]),
                        ResManager.loadKDString("用户密码", "HbbMetaDataImpl_4", "ebg-receipt-banks-hbb-dc", new Object[0]),
                        "", false, false, true);
        // Fixed to "http" and read-only, matching the HTTP protocol set in baseConfigInit.
        BankLoginConfig exchangeProtocol = BankLoginConfigUtil
                .getBankLoginConfig("exchangeProtocol",
                        ResManager.loadKDString("通讯协议", "HbbMetaDataImpl_5", "ebg-receipt-banks-hbb-dc", new Object[0]),
                        "http")
                .set2ReadOnly();
        // Integer field whose label states the unit as minutes.
        BankLoginConfig timeout =
                BankLoginConfigUtil.getBankLoginConfig("timeout", ResManager.loadKDString("超时设置（分钟）",
                        "HbbMetaDataImpl_6", "ebg-receipt-banks-hbb-dc", new Object[0]), "",
                        false, false).set2Integer();
        // Read-only and fixed to UTF-8, the same charset set in baseConfigInit.
        BankLoginConfig charset = BankLoginConfigUtil.getBankLoginConfig("charset",
                ResManager.loadKDString("字符集", "HbbMetaDataImpl_7", "ebg-receipt-banks-hbb-dc", new Object[0]),
                "UTF-8")
                .set2ReadOnly();
        // Returns all six login fields in this order.
        return Lists.newArrayList(ip, port,userPassword,exchangeProtocol,timeout,charset);
    }

    /**
     * No extra base login fields are needed for receipts.
     */
    public List<BankLoginConfig> getBankLoginReceiptBaseConfig() {
        return Lists.newArrayList();
    }

    /**
     * 原子化类生成类
     */
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // The two HBB handlers are picked by task status: BankReceiptFetchListImpl matches
        // PROCESSING tasks and BankReceiptDownloadImpl matches DOWNLOADING tasks.
        return Lists.newArrayList(
                FileReceiptImpl.class,
                BankReceiptDownloadImpl.class,
                BankReceiptFetchListImpl.class
        );
    }

    /**
     * 记录银行请求唯一标识的类
     */
    public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {
        // Empty list, so no batch sequence ID creator is registered.
        return Lists.newArrayList();
    }

    /**
     * 记录银行请求唯一标识的类
     */
    public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
        // Empty list, so no detail sequence ID creator is registered.
        return Lists.newArrayList();
    }


    /**
     * Builds a new BankBusinessConfig on each call.
     */
    public BankPropertyConfig getPropertyConfig() {
        return new BankBusinessConfig();
    }
}
