/*
 * Loads login properties into the shared EBContext, initialises the Hbb metadata and prints its
 * settings and service classes, and stops there unless an account and date are given. With them,
 * one task object goes twice through handle(). The first pass, with PROCESSING status, gets the
 * receipt list, which is printed and saved under the task id. The second pass, with DOWNLOADING
 * status, prints each returned file name against the backup folder for that account and date. Only
 * the status field decides which service takes each pass, so it must be set before each call.
 */
package example;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.time.LocalDate;
import java.util.List;
import java.util.Properties;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.hbb.dc.HbbMetaDataImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/**
 * Plays the host, and no more: registers the plug-in, then runs one receipt task for an account and day,
 * first the fetch of the list (PROCESSING), then the download of the files (DOWNLOADING).
 * Arguments: accNo date [bank-login.properties].
 */
public class ReceiptExample {

    public static void main(String[] args) throws Exception {
        Properties login = new Properties();
        // With no third argument the path is taken relative to the working directory, so the run
        // must start from the folder that holds example/.
        try (InputStream in = new FileInputStream(args.length > 2 ? args[2] : "example/bank-login.properties")) {
            login.load(in);
        }
        EBContext context = EBContext.getContext();
        context.setBankLoginID("example-login");
        // Values are trimmed so that stray spaces in the properties file never reach the bank
        // parameters.
        login.stringPropertyNames().forEach(key -> context.getBankParameters().put(key, login.getProperty(key).trim()));

        HbbMetaDataImpl meta = new HbbMetaDataImpl();
        meta.baseConfigInit();
        meta.metaDataInit();
        System.out.printf("Bank: %s (%s), version %s %s, %s, timeout %d, charset %s%n", meta.getBankName(),
                meta.getBankShortName(), meta.getBankVersionID(), meta.getBankVersionName(),
                meta.getExchangeProtocol(), meta.getTimeOut(), meta.getCharSet());
        for (BankLoginConfig config : meta.getBankLoginExtraConfig()) {
            System.out.printf("Login setting: %s = %s%n", config.getKey(), config.getName());
        }
        System.out.println("Property config: " + meta.getPropertyConfig().getConfigName());
        meta.getBizImplClasses().forEach(type -> System.out.println("Service: " + type.getName()));
        // With fewer than two arguments the run only prints configuration.
        if (args.length < 2) {
            return;
        }

        BankReceiptHandleRequest task = new BankReceiptHandleRequest();
        // The current milliseconds serve as the task id, which also keys the list saved below.
        task.setTaskId(System.currentTimeMillis());
        task.setTaskStatus(TaskStatus.PROCESSING.getId());
        task.setBankVersionId(meta.getBankVersionID());
        task.setBankLoginId(context.getBankLoginID());
        task.setAccNo(args[0]);
        // LocalDate.parse expects ISO yyyy-MM-dd; any other form throws an exception that the
        // catch below does not take.
        task.setTransDate(LocalDate.parse(args[1]));
        try {
            List<DownloadListDetail> list = handle(meta, task);
            list.forEach(detail -> System.out.printf("Receipt: %s -> %s%n", detail.getFileLink(), detail.getFileName()));
            SpringContextUtil.getBean(DownloadListDetailService.class).save(task.getTaskId(), list);

            task.setTaskStatus(TaskStatus.DOWNLOADING.getId());
            // The folder is named from the raw date argument exactly as typed, not from the parsed
            // LocalDate.
            String folder = FileStorageUtil.getFileBakPathByAccNoAndDate(task.getBankVersionId(), args[0], args[1]);
            for (DownloadListDetail detail : handle(meta, task)) {
                System.out.println("File: " + new File(folder, detail.getFileName()).getAbsolutePath());
            }
        } catch (ReceiptException e) {
            System.out.println("Receipt task failed: " + e.getMessage());
            // Only ReceiptException ends with exit code 1; other exceptions, such as the
            // IllegalStateException from handle(), leave main uncaught.
            System.exit(1);
        }
    }

    /** Hands the task to the service class whose match() is true, as the host does. */
    private static List<DownloadListDetail> handle(HbbMetaDataImpl meta, BankReceiptHandleRequest task)
            throws ReflectiveOperationException {
        // Classes are tried in the order getBizImplClasses gives them and the first match wins;
        // each candidate is built afresh through its no-argument constructor.
        for (Class<? extends IBankService> type : meta.getBizImplClasses()) {
            if (IBankReceiptHandle.class.isAssignableFrom(type)) {
                IBankReceiptHandle handle = (IBankReceiptHandle) type.getDeclaredConstructor().newInstance();
                if (handle.match(task)) {
                    return handle.doBiz(task).getDetails();
                }
            }
        }
        // Reached when no handler's match() accepts the task's current status.
        throw new IllegalStateException("No service takes task status " + task.getTaskStatus());
    }
}
