/*
 * Turns the MEMBERDETAIL elements of an XML reply into MemberProfile objects and stores them in
 * PreferenceManager in one of two modes. For the user's own profile (isSelf true) the directory is
 * left alone, the first member becomes the self profile, the first-time flag is cleared and
 * parsing stops. Otherwise the directory is flushed and every member is appended in document
 * order. Each field is read with C.getDatafromTAG, so a missing tag stores an empty string.
 */
package com.soltetor.utils;

import android.util.Log;

import com.soltetor.DataItems.MemberProfile;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Parse_Members {

	DocumentBuilderFactory dbFactory;
	DocumentBuilder dBuilder;
	NodeList error;
	Document doc;
	NodeList nList;
	
	public Parse_Members() throws ParserConfigurationException {
		dbFactory = DocumentBuilderFactory.newInstance();
		dBuilder = dbFactory.newDocumentBuilder();
		// Never load external entities referenced by the response
		dBuilder.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
	}
	

	public void addMembers(String XMLresult, Boolean isSelf)
			throws ParserConfigurationException, IOException, SAXException {
		
		// Flushing happens before the parse, so a reply that fails to parse still leaves the
		// directory flushed.
		if(!isSelf)
			PreferenceManager.flushMembers();

		InputSource source = new InputSource(new StringReader(XMLresult));
		Log.d("data receiveaddlogin", source.toString());
		
		doc = dBuilder.parse(source);
		doc.getDocumentElement().normalize();

		// Matches at any depth, so nested MEMBERDETAIL elements are visited too, after their
		// parent.
		nList = doc.getElementsByTagName(TAG.MEMBERDETAIL);

		for (int i = 0; i < nList.getLength(); i++) {
			Node data = nList.item(i);
			if (data.getNodeType() == Node.ELEMENT_NODE) {
				Element Elmnt = (Element) data;
				MemberProfile temp = new MemberProfile();
				
				Log.d("members", C.getDatafromTAG(Elmnt, TAG.ID_tag));
				// The same ID tag is read for stock items in Parse_StockSearch, where it fills the
				// DiasonseID.
				temp.setUser_Id(C.getDatafromTAG(Elmnt, TAG.ID_tag));

				temp.setCompany(C.getDatafromTAG(Elmnt, TAG.Company_tag));
				temp.setPrefix(C.getDatafromTAG(Elmnt, TAG.Prefix_tag));
				temp.setUsername(C.getDatafromTAG(Elmnt, TAG.Name_tag));
				temp.setAmountPercent(C.getDatafromTAG(Elmnt,
						TAG.AmountPercent_tag));
				temp.setSalesPerson(C.getDatafromTAG(Elmnt,
						TAG.Salesperson_tag));
				temp.setSurname(C.getDatafromTAG(Elmnt, TAG.Surname_tag));
				temp.setDesignation(C.getDatafromTAG(Elmnt,
						TAG.Designation_tag));
				temp.setBuilding(C.getDatafromTAG(Elmnt, TAG.Building_tag));
				temp.setStreet(C.getDatafromTAG(Elmnt, TAG.Street_tag));
				temp.setArea(C.getDatafromTAG(Elmnt, TAG.Area_tag));
				temp.setCity(C.getDatafromTAG(Elmnt, TAG.City_tag));
				temp.setState(C.getDatafromTAG(Elmnt, TAG.State_tag));
				temp.setCountry(C.getDatafromTAG(Elmnt, TAG.Country_tag));
				temp.setPhone(C.getDatafromTAG(Elmnt, TAG.Phone_tag));
				temp.setFax(C.getDatafromTAG(Elmnt, TAG.Fax_tag));
				temp.setMobile(C.getDatafromTAG(Elmnt, TAG.Mobile_tag));
				temp.setMobile2(C.getDatafromTAG(Elmnt, TAG.Mobile2_tag));

				temp.setEmail(C.getDatafromTAG(Elmnt, TAG.Email_tag));
				temp.setSkype(C.getDatafromTAG(Elmnt, TAG.Skype_tag));
				temp.setWebsite(C.getDatafromTAG(Elmnt, TAG.Website_tag));

				temp.setSkypeID(C.getDatafromTAG(Elmnt, TAG.SkypeID_tag));

				// Self mode uses only the first member: the return skips the rest, and with no
				// member nothing is set and the flag stays as it was.
				if(isSelf){
					PreferenceManager.setSelf(temp);
					PreferenceManager.set_FirstTime(false);
					return;
				}else{
					PreferenceManager.addMemberInDirectory(temp);
				}

			}
		}
	}
}
