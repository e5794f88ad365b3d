package hbb.bank;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;

/**
 * Stands in for Hebei Bank's eb2e system, on 127.0.0.1 only: ReceiptQry and ReceiptApply over HTTP,
 * and the receipt zips by SFTP. Every answer is computed from a CSV of receipts: acNo,transDate,Jnlno,hisJnlNo,amount.
 * Settings, as key=value arguments: data, folder, httpPort, sftpPort, password, sftpUser, sftpPassword.
 */
public class BankServer {
    private final Map<String, String> settings;
    private final Path folder;
    private List<String[]> rows;
    private HttpServer http;
    private SshServer sftp;

    public BankServer(Map<String, String> settings) {
        this.settings = settings;
        this.folder = Path.of(settings.get("folder")).toAbsolutePath();
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> settings = new HashMap<>();
        for (String arg : args) {
            String[] pair = arg.split("=", 2);
            settings.put(pair[0], pair[1]);
        }
        BankServer server = new BankServer(settings);
        server.start();
        System.out.printf("Bank stand-in: HTTP on 127.0.0.1:%d, SFTP on 127.0.0.1:%d, folder %s, %d receipts%n",
                server.getHttpPort(), server.getSftpPort(), server.folder, server.rows.size());
    }

    public void start() throws IOException {
        rows = Files.readAllLines(Path.of(settings.get("data"))).stream().filter(line -> !line.isBlank())
                .map(line -> line.trim().split(",")).collect(Collectors.toList());
        Files.createDirectories(folder);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(settings.get("httpPort"))), 0);
        http.createContext("/eb2e/", this::handle);
        http.start();
        sftp = SshServer.setUpDefaultServer();
        sftp.setHost("127.0.0.1");
        sftp.setPort(Integer.parseInt(settings.get("sftpPort")));
        sftp.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sftp.setPasswordAuthenticator((user, password, session) ->
                user.equals(settings.get("sftpUser")) && password.equals(settings.get("sftpPassword")));
        sftp.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
        sftp.setFileSystemFactory(new VirtualFileSystemFactory(folder));
        sftp.start();
    }

    public void stop() throws IOException {
        http.stop(0);
        sftp.stop(true);
    }

    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    public int getSftpPort() {
        return sftp.getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Element reply;
        try {
            String query = exchange.getRequestURI().getQuery();
            Element body = new SAXBuilder().build(exchange.getRequestBody()).getRootElement().getChild("Body");
            if (query == null || !query.contains("userPassword=" + settings.get("password") + "&")) {
                reply = message("EBLN0002", "用户密码错误");
            } else if (exchange.getRequestURI().getPath().endsWith("ReceiptQry.do")) {
                reply = query(body);
            } else {
                reply = apply(body);
            }
        } catch (JDOMException e) {
            reply = message("EBLN0001", "报文格式错误：" + e.getMessage());
        }
        byte[] bytes = new XMLOutputter().outputString(new Document(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The account's rows from startDate to endDate, reqNumber of them from startNumber (1-based). */
    private Element query(Element request) {
        List<String[]> matching = rowsOf(request.getChildText("acNo"),
                request.getChildText("startDate"), request.getChildText("endDate"));
        int start = Integer.parseInt(request.getChildText("startNumber")) - 1;
        int end = Math.min(matching.size(), start + Integer.parseInt(request.getChildText("reqNumber")));
        Element reply = message("00000000", "交易成功");
        Element body = new Element("Body").addContent(new Element("recordNumber").setText(String.valueOf(matching.size())));
        for (String[] row : matching.subList(Math.min(start, end), end)) {
            body.addContent(new Element("list")
                    .addContent(new Element("acNo").setText(row[0]))
                    .addContent(new Element("Jnlno").setText(row[2]))
                    .addContent(new Element("hisJnlNo").setText(row[3]))
                    .addContent(new Element("amount").setText(row[4])));
        }
        return reply.addContent(body);
    }

    /** Writes the day's zip of placeholder PDFs, once; none for a day without receipts. */
    private Element apply(Element request) throws IOException {
        String acNo = request.getChildText("acNo");
        String transDate = request.getChildText("transDate");
        String name = transDate + "_" + acNo;
        Path zip = folder.resolve(name + ".zip");
        if (Files.exists(zip)) {
            return message("validation.apply.has.done.or.doing", "回单申请已完成或正在处理");
        }
        List<String[]> matching = rowsOf(acNo, transDate, transDate);
        if (!matching.isEmpty()) {
            try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip))) {
                for (String[] row : matching) {
                    out.putNextEntry(new ZipEntry(name + "/" + row[0] + row[3] + ".pdf"));
                    out.write(String.format("%%PDF-1.4%n%% 河北银行回单 %s %s %s %s%n%%%%EOF%n", row[0], row[1], row[2], row[4])
                            .getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return message("00000000", "交易成功");
    }

    private List<String[]> rowsOf(String acNo, String startDate, String endDate) {
        return rows.stream().filter(row -> row[0].equals(acNo)
                && row[1].compareTo(startDate) >= 0 && row[1].compareTo(endDate) <= 0).collect(Collectors.toList());
    }

    private static Element message(String code, String text) {
        return new Element("Message").addContent(new Element("Head")
                .addContent(new Element("IBSReturnCode").setText(code))
                .addContent(new Element("IBSReturnMsg").setText(text)));
    }
}
