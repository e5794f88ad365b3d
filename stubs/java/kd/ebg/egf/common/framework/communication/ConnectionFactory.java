package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import lombok.Setter;

/** Stands in for the host's ConnectionFactory: sends a request to the bank by HTTP POST. */
@Setter
public class ConnectionFactory {
    private String host;
    private int port;
    private String charset;
    private int timeout;
    private String uri;
    private final Map<String, String> httpHeaders = new HashMap<>();

    public void setHttpHeader(String name, String value) {
        httpHeaders.put(name, value);
    }

    /** Takes host, port, charset and timeout (minutes) from the bank login's ip, exchangePort, charset, timeout. */
    public void configure() {
        host = RequestContextUtils.getBankParameterValue("ip");
        port = Integer.parseInt(RequestContextUtils.getBankParameterValue("exchangePort"));
        charset = RequestContextUtils.getBankParameterValue("charset");
        timeout = Integer.parseInt(RequestContextUtils.getBankParameterValue("timeout"));
    }

    /** Posts the request to http://host:port+uri and gives the response body. */
    public String send(String request) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + host + ":" + port + uri).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(timeout * 60_000);
            connection.setReadTimeout(timeout * 60_000);
            httpHeaders.forEach(connection::setRequestProperty);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.getBytes(charset));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), charset);
            }
        } catch (IOException e) {
            throw new ReceiptException(String.format(ResManager.loadKDString("与银行通讯失败：%s。",
                    "ConnectionFactory_0", "ebg-receipt", new Object[0]), e.getMessage()));
        }
    }
}
