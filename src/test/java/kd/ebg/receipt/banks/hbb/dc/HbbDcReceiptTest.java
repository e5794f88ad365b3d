/*
 * Exercises the HBB_DC receipt plug-in's registration, list fetch and download services against a
 * BankServer started once for the whole class, with HTTP and SFTP on ports it picks itself.
 * startBank writes a CSV with 60 receipts for one account and one receipt for another, all dated
 * 2026-12-01. It also points ebg.receipt.root at the temp folder. Each test first calls login to
 * load the connection parameters into the thread's EBContext, then builds tasks with task. The
 * bank's zips stay in the shared temp folder between tests, so a second apply for the same account
 * and day is answered as already done.
 */
package kd.ebg.receipt.banks.hbb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hbb.bank.BankServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.hbb.dc.service.receipt.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.hbb.dc.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.banks.hbb.dc.service.receipt.api.BankReceiptInfoQueryImpl;
import kd.ebg.receipt.banks.hbb.dc.service.receipt.util.ReponsePars;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The three jobs, through the plug-in's own classes, against the bank stand-in started in-process. */
class HbbDcReceiptTest {
    /**
     * Has 60 receipts, enough that fetching them must take more than one request page.
     */
    private static final String ACC = "6210000012345678";
    /**
     * Has a single receipt and is used for the bank_login download path.
     */
    private static final String OTHER_ACC = "6210000087654321";

    /**
     * Static, so one folder serves the whole class: it holds the CSV, the bank's SFTP root with
     * its zips, and the receipt root.
     */
    @TempDir
    static Path dir;
    private static BankServer bank;
    /**
     * Raised by task before each use, so every request in the run gets its own id, starting at 1.
     */
    private static long taskId;

    @BeforeAll
    static void startBank() throws IOException {
        StringBuilder csv = new StringBuilder();
        for (int i = 1; i <= 60; i++) {
            // For i = 7 this writes "6210000012345678,2026-12-01,J0007,H00007,7.50".
            csv.append(String.format("%s,2026-12-01,J%04d,H%05d,%d.50%n", ACC, i, i, i));
        }
        csv.append(OTHER_ACC).append(",2026-12-01,J0100,H00100,8.00\n");
        Files.writeString(dir.resolve("receipts.csv"), csv);
        // password must match the userPassword that login sends, and sftpUser and sftpPassword
        // must match its ftpUserName and ftpPassword; port 0 lets the servers choose, and login
        // reads the real ports back.
        bank = new BankServer(Map.of("data", dir.resolve("receipts.csv").toString(), "folder", dir.resolve("bank").toString(),
                "httpPort", "0", "sftpPort", "0", "password", "hbb123", "sftpUser", "hbb", "sftpPassword", "hbbsftp"));
        bank.start();
        // Set after start; the download test expects files under receipt/HBB_DC/<account>/<date>
        // below this root.
        System.setProperty("ebg.receipt.root", dir.resolve("receipt").toString());
    }

    @AfterAll
    static void stopBank() throws IOException {
        bank.stop();
    }

    private static void login(String userPassword, String receiptAchieveWay) {
        EBContext.getContext().setBankLoginID("test-login");
        // Built as a HashMap plus putAll because the twelve entries exceed the ten pairs Map.of
        // accepts.
        Map<String, String> parameters = new HashMap<>(Map.of("ip", "127.0.0.1", "exchangePort", String.valueOf(bank.getHttpPort()),
                "userPassword", userPassword, "timeout", "1", "charset", "UTF-8", "receiptAchieveWay", receiptAchieveWay));
        parameters.putAll(Map.of("ftpIp", "127.0.0.1", "ftpPort", String.valueOf(bank.getSftpPort()), "ftpUserName", "hbb",
                "ftpPassword", "hbbsftp", "frontProxyPath", dir.resolve("bank").toString()));
        EBContext.getContext().setBankParameters(parameters);
    }

    private static BankReceiptHandleRequest task(String accNo, String date, TaskStatus status) {
        BankReceiptHandleRequest request = new BankReceiptHandleRequest();
        request.setTaskId(++taskId);
        // The status decides which service takes the task: download checks that DOWNLOADING goes
        // to the download service and not to fetch.
        request.setTaskStatus(status.getId());
        request.setBankVersionId("HBB_DC");
        request.setBankLoginId("test-login");
        request.setAccNo(accNo);
        request.setTransDate(LocalDate.parse(date));
        return request;
    }

    private static List<DownloadListDetail> fetch(String accNo, String date) {
        return new BankReceiptFetchListImpl().doBiz(task(accNo, date, TaskStatus.PROCESSING)).getDetails();
    }

    /** Fetches the list, saves it as the host does, and downloads the files. */
    private static List<DownloadListDetail> download(String accNo, String date, List<DownloadListDetail> list) {
        BankReceiptHandleRequest request = task(accNo, date, TaskStatus.DOWNLOADING);
        // Saved under this task's own id, which differs from the fetch task's id because task
        // increments taskId.
        SpringContextUtil.getBean(DownloadListDetailService.class).save(request.getTaskId(), list);
        assertTrue(new BankReceiptDownloadImpl().match(request));
        assertFalse(new BankReceiptFetchListImpl().match(request));
        return new BankReceiptDownloadImpl().doBiz(request).getDetails();
    }

    @Test
    void registration() {
        HbbMetaDataImpl meta = new HbbMetaDataImpl();
        // baseConfigInit runs before metaDataInit, and both must run before the getters below are
        // read.
        meta.baseConfigInit();
        meta.metaDataInit();
        // Joining with "/" lets one assertion check seven values, including a timeout of 3 and the
        // UTF-8 charset.
        assertEquals("河北银行/HBB/HBB_DC/河北银行直连版/HTTP/3/UTF-8", String.join("/", meta.getBankName(),
                meta.getBankShortName(), meta.getBankVersionID(), meta.getBankVersionName(),
                meta.getExchangeProtocol(), String.valueOf(meta.getTimeOut()), meta.getCharSet()));
        // List equality, so both the order and the exact set of login keys are checked.
        assertEquals(List.of("ip", "exchangePort", "userPassword", "exchangeProtocol", "timeout", "charset"),
                meta.getBankLoginExtraConfig().stream().map(BankLoginConfig::getKey).collect(Collectors.toList()));
        // containsAll allows other service classes to be listed as well.
        assertTrue(meta.getBizImplClasses().containsAll(List.of(BankReceiptFetchListImpl.class, BankReceiptDownloadImpl.class)));
        assertEquals("河北银行直连配置", meta.getPropertyConfig().getConfigName());
        assertEquals("HBB_DC", meta.getPropertyConfig().getBankVersionID());
    }

    @Test
    void fetchGathersEveryPageAndAppliesForTheZip() {
        login("hbb123", "sftp");
        List<DownloadListDetail> list = fetch(ACC, "2026-12-01");
        // All 60 rows of ACC, however many pages the plugin's requests split them into.
        assertEquals(60, list.size());
        // The link is acNo + hisJnlNo + ".pdf", which matches the entry names BankServer puts in
        // the zip.
        assertEquals(ACC + "H00060.pdf", list.get(59).getFileLink());
        // For the last row the name is acNo_transDate_Jnlno_amount followed by the link.
        assertEquals(ACC + "_2026-12-01_J0060_60.50" + ACC + "H00060.pdf", list.get(59).getFileName());
        assertTrue(list.get(0).getReceiptJson().contains("\"Jnlno\":\"J0001\""));
        // BankServer's apply writes the zip as <transDate>_<acNo>.zip in its folder, so it exists
        // only if fetch applied.
        assertTrue(Files.exists(dir.resolve("bank/2026-12-01_" + ACC + ".zip")));
        // the second apply of the day is answered validation.apply.has.done.or.doing, which is no error
        assertEquals(60, fetch(ACC, "2026-12-01").size());
    }

    @Test
    void fetchErrors() {
        // BankServer answers EBLN0002 when the query string lacks "userPassword=hbb123&".
        login("wrong", "sftp");
        assertEquals("银行返回错误。返回码：EBLN0002返回信息：用户密码错误。",
                assertThrows(ReceiptException.class, () -> fetch(ACC, "2026-12-01")).getMessage());
        login("hbb123", "sftp");
        // 2026-12-02 has no rows, so the bank reports recordNumber 0 and fetch throws instead of
        // returning an empty list.
        assertEquals("本次任务获取的回单文件列表为空。",
                assertThrows(ReceiptException.class, () -> fetch(ACC, "2026-12-02")).getMessage());
        // Return code 00000001 adds the re-login hint to the message, and both parsers must word
        // it the same way.
        String timeout = "<Message><Head><IBSReturnCode>00000001</IBSReturnCode><IBSReturnMsg>超时</IBSReturnMsg></Head></Message>";
        String expected = "银行返回错误，返回码：00000001。银行响应超时，需要重新登录代理工具，返回信息：超时。";
        assertEquals(expected, assertThrows(ReceiptException.class, () -> ReponsePars.receiptParser(timeout)).getMessage());
        assertEquals(expected, assertThrows(ReceiptException.class,
                () -> new BankReceiptInfoQueryImpl().detailParser(timeout)).getMessage());
        // A blank body counts as empty, not as malformed XML.
        assertEquals("银行返回响应报文为空。", assertThrows(ReceiptException.class, () -> ReponsePars.receiptParser(" ")).getMessage());
    }

    /** By SFTP, and from the front proxy's folder. */
    @ParameterizedTest
    @CsvSource({"sftp," + ACC, "bank_login," + OTHER_ACC})
    void downloadMovesEveryListedFile(String receiptAchieveWay, String accNo) {
        login("hbb123", receiptAchieveWay);
        List<DownloadListDetail> list = fetch(accNo, "2026-12-01");
        // Download gives back exactly the list it was handed.
        assertEquals(list, download(accNo, "2026-12-01", list));
        Path folder = dir.resolve("receipt/HBB_DC/" + accNo + "/2026-12-01");
        // Each entry's file must exist under its getFileName, not under the zip's entry name.
        list.forEach(detail -> assertTrue(Files.isRegularFile(folder.resolve(detail.getFileName())), detail.getFileName()));
        // Neither the unpacked folder nor the zip may remain after download.
        assertFalse(Files.exists(folder.resolve("2026-12-01_" + accNo)));
        assertFalse(Files.exists(folder.resolve("2026-12-01_" + accNo + ".zip")));
    }

    @Test
    void downloadFailsWhereTheBankWroteNoZip() {
        login("hbb123", "sftp");
        // No fetch ran for 2026-12-03, and BankServer writes no zip for a day without rows, so
        // there is nothing to download.
        assertEquals("下载文件2026-12-03_" + ACC + ".zip失败。",
                assertThrows(ReceiptException.class, () -> download(ACC, "2026-12-03", List.of())).getMessage());
    }
}
