package kd.ebg.receipt.common.framework.receipt.util;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.File;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

/** Stands in for the host's SFTPUtils: gets the bank's files by SFTP, over JSch. */
public class SFTPUtils {
    private static final SFTPUtils INSTANCE = new SFTPUtils();

    public static SFTPUtils getInstance() {
        return INSTANCE;
    }

    /** Connects to ftpIp:ftpPort as ftpUserName/ftpPassword and opens an sftp channel. */
    public ChannelSftp getSftp(String bankLogin) {
        BankFtpProperties ftp = EBConfigBuilder.getInstance().buildConfig(BankFtpProperties.class, bankLogin);
        try {
            Session session = new JSch().getSession(ftp.getFtpUserName(), ftp.getFtpIp(), Integer.parseInt(ftp.getFtpPort()));
            session.setPassword(ftp.getFtpPassword());
            session.setConfig("StrictHostKeyChecking", "no");
            session.connect();
            ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
            sftp.connect();
            return sftp;
        } catch (JSchException e) {
            throw new ReceiptException(String.format(ResManager.loadKDString("连接SFTP服务器失败：%s。",
                    "SFTPUtils_0", "ebg-receipt", new Object[0]), e.getMessage()));
        }
    }

    /** Gets remoteDir/fileName into localDir; false when the bank has no such file. */
    public boolean downloadSingleFile(String remoteDir, String fileName, String localDir, ChannelSftp sftp) {
        try {
            sftp.cd(remoteDir);
            sftp.get(fileName, localDir + File.separator + fileName);
            return true;
        } catch (SftpException e) {
            if (e.id == ChannelSftp.SSH_FX_NO_SUCH_FILE) {
                return false;
            }
            throw new ReceiptException(String.format(ResManager.loadKDString("SFTP下载文件%1$s失败：%2$s。",
                    "SFTPUtils_1", "ebg-receipt", new Object[0]), fileName, e.getMessage()));
        }
    }

    public void close(ChannelSftp sftp) {
        try {
            sftp.disconnect();
            sftp.getSession().disconnect();
        } catch (JSchException e) {
            throw new ReceiptException(e.getMessage());
        }
    }
}
