/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (ksoap2 is served by no registry here): writes
 * the outgoing SOAP 1.1 envelope and reads the response out of the one that comes back. Only the
 * members the app's WebService uses, and the two its HttpTransportSE stand-in calls.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope {

    public static final int VER11 = 11;
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** ASP.NET style: the request's children are qualified in the request's namespace. */
    public boolean dotNet;
    private SoapObject request;
    private Object response;

    /** Only SOAP 1.1 is written. */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        request = (SoapObject) soapObject;
    }

    /** The text of the response element's first child, or null when it has none. */
    public Object getResponse() {
        return response;
    }

    /** The envelope, one child element per property in order; a null value is sent empty. */
    public String write(String xmlVersionTag) {
        StringBuilder sb = new StringBuilder(xmlVersionTag == null ? "" : xmlVersionTag);
        sb.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
        sb.append('<').append(request.getName()).append(" xmlns=\"")
                .append(escape(request.getNamespace())).append("\">");
        for (int i = 0; i < request.getPropertyCount(); i++) {
            PropertyInfo p = request.getProperty(i);
            sb.append('<').append(p.name).append(dotNet ? ">" : " xmlns=\"\">");
            sb.append(p.value == null ? "" : escape(p.value.toString()));
            sb.append("</").append(p.name).append('>');
        }
        sb.append("</").append(request.getName()).append("></soap:Body></soap:Envelope>");
        return sb.toString();
    }

    /** Reads the response envelope; a SOAP Fault in its body throws an IOException. */
    public void parse(InputStream in) throws IOException {
        response = null;
        Element body;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            body = (Element) f.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
        } catch (Exception e) {
            throw new IOException("Unreadable SOAP response", e);
        }
        if (body == null)
            throw new IOException("SOAP response without a Body");
        Element answer = firstElement(body);
        if (answer == null)
            return;
        if ("Fault".equals(answer.getLocalName()) && ENV.equals(answer.getNamespaceURI())) {
            Node text = answer.getElementsByTagName("faultstring").item(0);
            throw new IOException("SOAP Fault: " + (text == null ? "" : text.getTextContent()));
        }
        Element result = firstElement(answer);
        if (result != null)
            response = new SoapPrimitive(result.getTextContent());
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE)
                return (Element) n;
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
