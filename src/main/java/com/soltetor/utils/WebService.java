/*
 * Builds and sends one SOAP 1.1 request per instance and turns the reply into a Pair of a status
 * code and text. The constructor creates the envelope, the XML parser and the HTTP transport, then
 * adds authentication and device properties, plus stored credentials when the first-time flag is
 * false. Callers add operation arguments through addPropertyInWebService or setFirstLoginDetail,
 * then call callService. callService checks connectivity and posts the request. Transport failures
 * and non-XML text become Error, and an authentication-failure text resets the first-time flag.
 * XML replies are checked for Error and Results elements and otherwise returned whole as Success.
 */
package com.soltetor.utils;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

public class WebService implements Serializable {


    Pair<Integer, String> response;
    private Object req;
    private DocumentBuilderFactory dbFactory;
    private DocumentBuilder dBuilder;
    private Document doc;
    private NodeList nList;
    private String firstLogin;
    private String firstPass;
    SoapSerializationEnvelope envelope;
    String Action;
    HttpTransportSE httpTransport;
    private SoapObject request;
    Context context;
    public WebService(String Operation, Context c)
            throws ParserConfigurationException {
        // The context is used only here, to read the device id.
        context = c;
        envelope = new SoapSerializationEnvelope(
                SoapSerializationEnvelope.VER11);
        // dotNet makes ksoap2 encode the request in the style .NET SOAP services expect.
        envelope.dotNet = true;
        dbFactory = DocumentBuilderFactory.newInstance();
        // Refuse DOCTYPE declarations so server responses cannot pull in external entities
        try {
            dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        dbFactory.setExpandEntityReferences(false);
        dBuilder = dbFactory.newDocumentBuilder();
        // The timeout is in milliseconds, so 300000 allows five minutes before
        // SocketTimeoutException.
        httpTransport = new HttpTransportSE(C.SOAP_ADDRESS, 300000);
        // Every property goes into this one SoapObject and is sent in insertion order.
        request = new SoapObject(C.WSDL_TARGET_NAMESPACE, Operation);

        addPropertyInWebService(TAG.DS_authenticate,
                "YOUR_INTEGRATION_KEY");
        addPropertyInWebService(TAG.DS_ID, "YOUR_SERVICE_ID");
        addPropertyInWebService(TAG.DS_DeviceType, C.myDevice);
        addPropertyInWebService(TAG.DS_OS, C.getOS_Version());
        addPropertyInWebService(TAG.DS_Model, C.getDeviceModel());
        addPropertyInWebService(TAG.DS_DeviceID,
                C.UniqueDeviceID(context));

        // Relies on setSelf having stored a profile, since getSelf is called twice and must return
        // a non-null profile here.
        if (!PreferenceManager.get_FirstTime()) {
            addPropertyInWebService(TAG.User_ID, PreferenceManager
                    .getSelf().getUser_Id());
            addPropertyInWebService(TAG.DS_Password, PreferenceManager
                    .getSelf().getPassword());
        }
    }

    /*
	 * Authenticate Webservices Properties
	 */
    public void addPropertyInWebService(String Property_Key,
                                        String Property_Value) {

        try {


            // Updates an existing property of the same name in place, so the property count stays
            // the same. Calling this twice with DS_ID leaves one DS_ID property holding the second
            // value.
            for (int i = 0; i < request.getPropertyCount(); i++) {
                PropertyInfo piData = new PropertyInfo();
                request.getPropertyInfo(i, piData);
                if (Property_Key.equals(piData.name)) {
                    piData.setValue(Property_Value);
                    request.setProperty(i, piData.getValue());
                    return;
                }
            }
        } catch (Exception ex) {
            // A failure while scanning is printed and then falls through, so the key is appended
            // as a new property.
            ex.printStackTrace();
        }

        // New keys are typed as String and appended after the existing ones.
        PropertyInfo pi = new PropertyInfo();
        pi.setName(Property_Key);
        pi.setValue(Property_Value);
        pi.setType(String.class);
        request.addProperty(pi);

    }

    public void setFirstLoginDetail(String firstLogin, String firstPass) {
        this.firstLogin = firstLogin;
        this.firstPass = firstPass;
        // Overwrites any User_ID or Password values already present, such as those the constructor
        // took from the stored profile.
        for (int i = 0; i < request.getPropertyCount(); i++) {
            PropertyInfo piData = new PropertyInfo();
            request.getPropertyInfo(i, piData);
            if (TAG.User_ID.equals(piData.name)) {
                piData.setValue(firstLogin);
                request.setProperty(i, piData.getValue());
            }
            if (TAG.DS_Password.equals(piData.name)) {
                piData.setValue(firstPass);
                request.setProperty(i, piData.getValue());
            }
        }
        // These two appends run whether or not the loop found the keys.
        request.addProperty(TAG.User_ID, this.firstLogin);
        request.addProperty(TAG.DS_Password, this.firstPass);

    }

    /*
	 * Call WebService
	 */
    public Pair<Integer, String> callService(String Action)
            throws IOException, XmlPullParserException, SAXException {


        // Codes used: Success with XML, AuthenticateFail, and Error for any other failure,
        // with a message for the user.
        if (!PreferenceManager.isInternetConnected()) {
            // Checked before any network I/O, using the context PreferenceManager saved.
            return new Pair<Integer, String>(Parameters.Error,
                    "Please check your network connection and try again...!");
        }

        else {
            // The request must be attached to the envelope before the transport call sends it.
            envelope.setOutputSoapObject(request);
            // The request carries credentials, so only the operation name is logged
            Log.i("xml", "" + request.getName());
            this.Action = Action;
            httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            // With debug on, ksoap2 keeps the raw request and response text on the transport.
            httpTransport.debug = true;

            try {
                // The transport call fills the envelope's body. Each failure type here becomes an
                // Error pair instead of being thrown.
                httpTransport.call(this.Action, envelope);
            } catch (SocketTimeoutException e) {
                return new Pair<Integer, String>(Parameters.Error,
                        "Server Taking too long to respond. Please check your network connection ");
            } catch (ConnectException e) {
                e.printStackTrace();
                return new Pair<Integer, String>(Parameters.Error,
                        "Please check your network connection and try again...!");
            } catch (Exception e) {
                e.printStackTrace();
                return new Pair<Integer, String>(Parameters.Error,
                        "Please check your network connection and try again...!");
            }

            // An empty body is reported as AuthenticateFail, with the same text the server sends
            // for a rejected login.
            if (envelope.getResponse() == null)
                return new Pair<Integer, String>(Parameters.AuthenticateFail,
                        "Diasense authentication failed :(");
            SoapPrimitive resp;
            String result;

            try {
                // A body that is not a single primitive, such as a complex SoapObject, fails the
                // cast and is reported as No DATA Found.
                resp = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                return new Pair<Integer, String>(Parameters.Error, "No DATA Found");
            }
            result = resp.toString().trim();

                Log.i("Server Response", result);

            // When stored credentials were in use, the first-time flag goes back to true, so the
            // next WebService leaves them out. If the flag is already true, this branch returns
            // nothing and the text reaches the final Error return.
            if (result.equals("Diasense authentication failed :(")) {

                if (!PreferenceManager.get_FirstTime()) {
                    PreferenceManager.set_FirstTime(true);
                    PreferenceManager.getSelf().setUser_Id("");
                    PreferenceManager.getSelf().setPassword("");
                    return new Pair<Integer, String>(Parameters.AuthenticateFail, result);

                }
            }

            // Only responses starting with an XML declaration are parsed; any other text is
            // returned as an Error message.
            if (result.startsWith("<?")) {

                // XML response to parse

                InputSource s = new InputSource(new StringReader(result));
                // Parsing reuses the instance's builder, and a malformed document throws
                // SAXException to the caller.
                doc = dBuilder.parse(s);
                doc.getDocumentElement().normalize();
                // Error is checked first, so a reply holding both an Error element and a Results
                // of N returns the Error text.
                nList = doc.getElementsByTagName(TAG.ERROR);
                if (nList.getLength() > 0)
                    return new Pair<Integer, String>(Parameters.Error, nList.item(0)
                            .getTextContent());

                // The Results text must equal N exactly, with no surrounding spaces. For Results N
                // with Message Bad the pair is (Error, "Bad"); with no Message element it is
                // (Error, "No Record Found!!").
                nList = doc.getElementsByTagName(TAG.RESULTS);
                if (nList.getLength() > 0 && nList.item(0).getTextContent().equals("N")) {

                    if (doc.getElementsByTagName(TAG.Message).getLength()>0)
                        return new Pair<Integer, String>(Parameters.Error,
                                doc.getElementsByTagName(TAG.Message).item(0).getTextContent());
                    else
                        return new Pair<Integer, String>(Parameters.Error, "No Record Found!!");
                }
                // Success carries the whole XML string, so callers parse it again for their own
                // elements.
                return new Pair<Integer, String>(Parameters.Success, result);

            }
            // These two texts get the same Error code as any other non-XML reply below.
            if (result.equals(C.Email_not_exist)
                    || result.equals(C.Email_not_exist1)) {

                return new Pair<Integer, String>(Parameters.Error, result);

            }



            return new Pair<Integer, String>(Parameters.Error, result);



        }

    }
}
