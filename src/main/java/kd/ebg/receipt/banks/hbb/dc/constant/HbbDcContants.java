/*
 * Holds shared constants for HBB_DC: the version ID, a localized version name, a receipt
 * separator, an encoding name and paging defaults.
 */
package kd.ebg.receipt.banks.hbb.dc.constant;

import kd.bos.dataentity.resource.ResManager;

public interface HbbDcContants {
    String VERSION_ID = "HBB_DC";
    String VERSION_NAME = ResManager.loadKDString("河北银行直连版", "HbbDcContants_0", "ebg-receipt-banks-hbb-dc", new Object[0]);

    String RECEIPTSEPERATOR = "_";

    String ENCODING = "GBK";


    /**
     * 每页查询条数
     */
    int pageSize = 50;
    /**
     * 起始页号。从1开始。
     */
    int startPageNo = 1;
}
