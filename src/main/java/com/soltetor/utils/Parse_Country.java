/*
 * Reads a country list out of an XML reply into PreferenceManager. It flushes the stored
 * countries, parses the string and takes the first COUNTRYLIST element. Each sCountry element
 * beneath it becomes a Countries holding only a name and is added, with one commit at the end. The
 * builder made in the constructor is reused by every call, so one instance should not parse on two
 * threads at once.
 */
package com.soltetor.utils;

import com.soltetor.DataItems.Countries;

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

public class Parse_Country {
	DocumentBuilderFactory dbFactory ;
	DocumentBuilder dBuilder ;

	Document doc;
	NodeList nList;

	public Parse_Country() throws ParserConfigurationException {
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

	public void addCountries(String XMLresult) throws IOException,
			SAXException {
		// The flush runs before parsing, so it has already happened if the XML fails to parse and
		// SAXException is thrown.
		PreferenceManager.flushCountries();

		InputSource source = new InputSource(new StringReader(XMLresult));
		doc = dBuilder.parse(source);
		doc.getDocumentElement().normalize();

		nList = doc.getElementsByTagName(TAG.COUNTRYLIST);

		Node nNode = nList.item(0);
		// No country list: the stored countries stay as they were
		if (nNode == null)
			return;
		System.out.println("\nCurrent Element :" + nNode.getNodeName());



			NodeList companies = ((Element) nNode)
					.getElementsByTagName(TAG.sCountry);
			for (int j = 0; j < companies.getLength(); j++) {
				Node data = companies.item(j);
				if (data.getNodeType() == Node.ELEMENT_NODE) {
					Element Elmnt = (Element) data;

					Countries temp = new Countries();

					// A country without a name tag gets an empty name rather than being skipped.
					temp.setCountry_name(C.getDatafromTAG(Elmnt,
							TAG.CountryName_tag));
					PreferenceManager.addCountryInList(temp);
				}
			}

			// Runs once after all the adds, and also when the list held no countries.
			PreferenceManager.saveCountryCommit();

	}
}
