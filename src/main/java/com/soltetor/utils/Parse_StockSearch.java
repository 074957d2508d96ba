/*
 * Loads one page of stock search results from an XML reply into PreferenceManager. The first
 * Inventory element's attributes set the static paging fields maxPage, currentPage, totalResults
 * and ResultsDisplay. Each STOCK element then becomes a Diamond, with fields read through
 * C.getDatafromTAG, and is added with addDiamondInStocks. Nothing here clears earlier stones, so
 * successive calls add to the same list. The builder made in the constructor is reused across
 * calls.
 */
package com.soltetor.utils;

import android.util.Log;

import com.soltetor.DataItems.Diamond;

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

public class Parse_StockSearch {
	DocumentBuilderFactory dbFactory;
	DocumentBuilder dBuilder;

	Document doc;
	NodeList nList;
	NodeList nHeader;

	public Parse_StockSearch() throws ParserConfigurationException {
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

	public void addDiamonds(String XMLresult) throws ParserConfigurationException,
			IOException, SAXException {

		InputSource source = new InputSource(new StringReader(XMLresult));
		Log.d("data diamond", source.toString());


		// The whole reply is parsed first, so malformed XML throws SAXException before any paging
		// field or stone changes.
		doc = dBuilder.parse(source);
		doc.getDocumentElement().normalize();

		nHeader = doc.getElementsByTagName(TAG.Inventory);
		// With no Inventory element the header is null and the getAttribute calls below throw
		// NullPointerException.
		Element header = (Element) nHeader.item(0);

		// A missing attribute reads as "", and an empty or non-numeric value makes parseInt throw
		// NumberFormatException. That stops the call before any stone is added, though the paging
		// fields assigned before it keep their new values.
		PreferenceManager.maxPage = Integer.parseInt(header
				.getAttribute(TAG.maxPage_header));
		PreferenceManager.currentPage = Integer.parseInt(header
				.getAttribute(TAG.Page_header));
		PreferenceManager.totalResults = Integer.parseInt(header
				.getAttribute(TAG.totalResults_header));
		PreferenceManager.ResultsDisplay = Integer.parseInt(header
				.getAttribute(TAG.resultsDisplay_header));

		Log.d("Diamonds header", PreferenceManager.maxPage+"---"+PreferenceManager.currentPage+"*****"+PreferenceManager.totalResults);

		// STOCK elements are matched at any depth and in document order, so stones are added in
		// the order the reply lists them.
		nList = doc.getElementsByTagName(TAG.STOCK);

		for (int i = 0; i < nList.getLength(); i++) {
			Node data = nList.item(i);
			// Each lookup below searches the stone's descendants and takes the first match, giving
			// "" when the tag is absent, so a Diamond is added even if most of its tags are
			// missing.
			if (data.getNodeType() == Node.ELEMENT_NODE) {
				Element Elmnt = (Element) data;

				Diamond temp = new Diamond();

				temp.setItemCode(C.getDatafromTAG(Elmnt, TAG.ItemCode_tag));
				temp.setSrNo(C.getDatafromTAG(Elmnt, TAG.SrNo_tag));
				temp.setMember(C.getDatafromTAG(Elmnt, TAG.Member_tag));

				temp.setStoneID(C.getDatafromTAG(Elmnt, TAG.StoneID_tag));
				// The ID tag, which holds the user id in member records, fills the DiasonseID
				// here.
				temp.setDiasonseID(C.getDatafromTAG(Elmnt, TAG.ID_tag));
				temp.setLab(C.getDatafromTAG(Elmnt, TAG.Lab_tag));
				temp.setStatus(C.getDatafromTAG(Elmnt, TAG.Status_tag));
				temp.setCertificateNo(C.getDatafromTAG(Elmnt,
						TAG.CertificateNo_tag));

				temp.setShape(C.getDatafromTAG(Elmnt, TAG.Shape_tag));
				temp.setCarat(C.getDatafromTAG(Elmnt, TAG.Carat_tag));
				temp.setColor(C.getDatafromTAG(Elmnt, TAG.Color_tag));
				temp.setClarity(C.getDatafromTAG(Elmnt, TAG.Clarity_tag));

				temp.setRate(C.getDatafromTAG(Elmnt, TAG.Rate_tag));
				temp.setMsp(C.getDatafromTAG(Elmnt, TAG.Msp_tag));
				temp.setDiscount(C.getDatafromTAG(Elmnt, TAG.Discount_tag));
				temp.setAmount(C.getDatafromTAG(Elmnt, TAG.Amount_tag));

				temp.setCut(C.getDatafromTAG(Elmnt, TAG.Cut_tag));
				temp.setPolish(C.getDatafromTAG(Elmnt, TAG.Polish_tag));
				temp.setSym(C.getDatafromTAG(Elmnt, TAG.Sym_tag));
				temp.setFL(C.getDatafromTAG(Elmnt, TAG.FL_tag));

				temp.setDiameter(C.getDatafromTAG(Elmnt, TAG.Diameter_tag));
				temp.setTDepth(C.getDatafromTAG(Elmnt, TAG.TDepth_tag));
				temp.setTable(C.getDatafromTAG(Elmnt, TAG.Table_tag));
				temp.setPH(C.getDatafromTAG(Elmnt, TAG.PH_tag));
				temp.setCA(C.getDatafromTAG(Elmnt, TAG.CA_tag));
				temp.setCH(C.getDatafromTAG(Elmnt, TAG.CH_tag));
				temp.setPA(C.getDatafromTAG(Elmnt, TAG.PA_tag));

				temp.setGirdle(C.getDatafromTAG(Elmnt, TAG.Girdle_tag));
				temp.setGirdlePer(C.getDatafromTAG(Elmnt, TAG.GirdlePer_tag));
				temp.setHA(C.getDatafromTAG(Elmnt, TAG.HA_tag));
				temp.setKeyToSymbols(C.getDatafromTAG(Elmnt,
						TAG.KeyToSymbols_tag));

				temp.setComments(C.getDatafromTAG(Elmnt, TAG.Comment_tag));
				temp.setCulet(C.getDatafromTAG(Elmnt, TAG.Culet_tag));
				temp.setCuletCondition(C.getDatafromTAG(Elmnt,
						TAG.CuletCondition_tag));
				temp.setBrown(C.getDatafromTAG(Elmnt, TAG.Brown_tag));
				temp.setGreen(C.getDatafromTAG(Elmnt, TAG.Green_tag));
				temp.setMilky(C.getDatafromTAG(Elmnt, TAG.Milky_tag));

				temp.setCertiLink(C.getDatafromTAG(Elmnt, TAG.CertiLink_tag));

				temp.setImagePath(C.getDatafromTAG(Elmnt, TAG.ImagePath_tag));
				temp.setVideoPath(C.getDatafromTAG(Elmnt, TAG.VideoPath_tag));
				temp.setPagePath(C.getDatafromTAG(Elmnt, TAG.PagePath_tag));
				temp.setLocation(C.getDatafromTAG(Elmnt, TAG.Location_tag));
				// Mobile and SkypeID share their tag names with the member records read in
				// Parse_Members.
				temp.setMobile(C.getDatafromTAG(Elmnt, TAG.Mobile_tag));

				temp.setLuster(C.getDatafromTAG(Elmnt, TAG.Luster_tag));
				temp.setSkypeID(C.getDatafromTAG(Elmnt, TAG.SkypeID_tag));

				temp.setFLColor(C.getDatafromTAG(Elmnt, TAG.FLColor_tag));
				temp.setEyeColor(C.getDatafromTAG(Elmnt, TAG.EyeClean_tag));
				temp.setbIC(C.getDatafromTAG(Elmnt, TAG.BIC_tag));
				temp.setbIT(C.getDatafromTAG(Elmnt, TAG.BIT_tag));
				temp.setGirdleCondition(C.getDatafromTAG(Elmnt, TAG.GirdleCondition_tag));

				temp.setfColor(C.getDatafromTAG(Elmnt, TAG.FColor_tag));
				temp.setfOvertone(C.getDatafromTAG(Elmnt, TAG.FOvertone_tag));
				temp.setfIntensity(C.getDatafromTAG(Elmnt, TAG.FIntensity_tag));
				
				temp.setPurchasedDate(C.getDatafromTAG(Elmnt, TAG.PurchaseDate_tag));
				
				temp.setNewArriaval(C.getDatafromTAG(Elmnt, TAG.NewArriaval_tag));			
				temp.setRevisedDate(C.getDatafromTAG(Elmnt, TAG.RevisedDate_tag));
				temp.setRevised(C.getDatafromTAG(Elmnt, TAG.Revised_tag));

				PreferenceManager.addDiamondInStocks(temp);

			}
		}

	}
}
