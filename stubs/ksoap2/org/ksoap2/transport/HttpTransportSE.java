/*
 * Stand-in for ksoap2's HttpTransportSE (ksoap2 is served by no registry here): POSTs a SOAP 1.1
 * envelope over HTTP with the JDK's HttpURLConnection and reads the answer into the envelope.
 * Only the members the app's WebService uses.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {

    /** Kept for the caller; this stand-in keeps no dumps. */
    public boolean debug;
    private final String url;
    private final int timeout;
    private String xmlVersionTag = "";

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void setXmlVersionTag(String tag) {
        xmlVersionTag = tag;
    }

    /** Sends the envelope's request; an HTTP error or a SOAP Fault throws an IOException. */
    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        byte[] body = envelope.write(xmlVersionTag).getBytes(StandardCharsets.UTF_8);
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setConnectTimeout(timeout);
            con.setReadTimeout(timeout);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            con.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            con.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = con.getOutputStream()) {
                out.write(body);
            }
            int status = con.getResponseCode();
            if (status >= 400) {
                InputStream err = con.getErrorStream();
                if (err != null)
                    envelope.parse(err);
                throw new IOException("HTTP " + status + " from " + url);
            }
            try (InputStream in = con.getInputStream()) {
                envelope.parse(in);
            }
        } finally {
            con.disconnect();
        }
    }
}
