/*
 * Holds the string keys the app uses with its SOAP service: request property names, XML element
 * names looked up in responses, and parameter names for stock and member searches. WebService
 * sends the authentication and device keys as request properties and finds the Error, Results and
 * Message elements by these exact values. Every field is public, static and not final, so any code
 * can reassign a key at run time and the change is seen across the app. Values are matched
 * case-sensitively, so a response element spelled ERROR would not match the value "Error".
 */
package com.soltetor.utils;

public class TAG {

    /*
	 * ************REQUESTED TABLE**************************************************************
	 */

    /*
	 * Keys for Casting Properties- Authentication And Others
	 */
    public static String DS_authenticate = "DiasenseMobileAppIntegrationKey";
    /**
     * DS_authenticate and DS_ID are the first two properties every WebService request carries,
     * added in its constructor.
     */
    public static String DS_ID = "DiasenseID";
    /**
     * User_ID and DS_Password are added from the stored profile only when the first-time flag is
     * false; setFirstLoginDetail writes them for a first login.
     */
    public static String User_ID = "Username";
    public static String DS_Password = "Password";
    /**
     * The device type, OS, model and device id keys are filled in on every request from device
     * details gathered at construction.
     */
    public static String DS_DeviceType = "DeviceType";
    public static String DS_OS = "OperatingSystem";
    public static String DS_Model = "Model";
    /**
     * The key string differs from the field name. The value sent under it is the device id, and
     * the server sees only the key string.
     */
    public static String DS_DeviceID = "IPLocation";
    /**
     * Read as an element name: when Results holds N, the text of the first Message element becomes
     * the error shown to the user.
     */
    public static String Message = "Message";


    /*
	 * Tag for Hitting WebService tables
	 */
    public static String ERROR = "Error";
    /**
     * callService checks Error before Results, so any Error element turns the reply into an Error
     * pair carrying its text, whatever Results says.
     */
    public static String RESULTS = "Results";
    public static String MEMBER = "Member";
    public static String MEMBERDETAIL = "MemberDetail";
    public static String COUNTRYLIST = "CountryList";
    public static String STOCK = "tranStock";
    public static String Inventory = "Inventory";
    /**
     * Paging header values are mixed case with underscores, unlike the upper-case property tags
     * further down, and must be used exactly as written.
     */
    public static String maxPage_header="Max_Page";
    public static String Page_header="Page";
    public static String totalResults_header="Total_Results";
    public static String resultsDisplay_header="Results_Display";
    public static String getColor_header ="GetColorResult";
    /*
	 * Contact-us table
	 */
    public static String ContctDetails = "ContactDetail";

    /*
	 * ************PROPERTY TABLE**************************************************************
	 */

    /*
	 * Login Tag
	 */
    public static String ID_tag = "DIASENSEID";
    /**
     * Property tags in this section are upper case, while the stock search parameters further down
     * are mixed case, so every lookup must use the exact value.
     */
    public static String Pass_tag = "PASSWORD";
    public static String Email_tag = "EMAIL";

    /*
	 * Free Registration Tags
	 */

    public static String Prefix_tag = "NAMETITLE";
    /**
     * In the registration tags some field names differ from their keys; for example, Mobile2_tag
     * maps to OTHERCONTACT.
     */
    public static String Surname_tag = "LASTNAME";
    public static String Company_tag = "COMPANY";
    public static String Designation_tag = "DESIGNATION";
    public static String Building_tag = "BUILDING";
    public static String Street_tag = "STREET";
    public static String Area_tag = "AREA";
    public static String City_tag = "CITY";
    public static String State_tag = "STATE";
    public static String Country_tag = "COUNTRY";
    public static String Phone_tag = "PHONE";
    public static String Fax_tag = "FAX";
    public static String Mobile_tag = "MOBILE";
    public static String Mobile2_tag = "OTHERCONTACT";
    public static String Skype_tag = "SKYPE";
    public static String Website_tag = "WEBSITE";
    public static String Comment_tag = "COMMENTS";
    /*
	 * Member Directory Tags
	 */
    public static String SrNo_tag = "SRNO";
    /**
     * SkypeID_tag (SKYPEID) and Skype_tag (SKYPE) are separate keys and cannot be swapped for each
     * other.
     */
    public static String SkypeID_tag = "SKYPEID";
    /*
	 * My Packet Tags
	 */
    public static String sStoneID = "StoneID";
    /**
     * These packet keys are mixed case, unlike the upper-case stone tags that follow.
     */
    public static String sSupplierID = "SupplierID";
    /*
	 * Stone Tags
	 */
    public static String ItemCode_tag = "ITEMCODE";
    /**
     * Several stone tags differ from their field names, such as CertificateNo_tag for CERTNO,
     * FColor_tag for FANCYCOLOR and NewArriaval_tag for NEWARRIVAL, so match server fields by
     * value.
     */
    public static String Member_tag = "MEMBER";
    public static String StoneID_tag = "STONEID";
    public static String Lab_tag = "LAB";
    public static String Status_tag = "STATUS";
    public static String CertificateNo_tag = "CERTNO";
    public static String Shape_tag = "SHAPE";
    public static String Carat_tag = "CARAT";
    public static String Color_tag = "COLOR";
    public static String Clarity_tag = "CLARITY";
    public static String Rate_tag = "RATE";
    public static String Msp_tag = "MSP";
    public static String Discount_tag = "DISCOUNT";
    public static String Amount_tag = "AMOUNT";
    public static String Cut_tag = "CUT";
    public static String Polish_tag = "POLISH";
    public static String Sym_tag = "SYM";
    public static String FL_tag = "FL";
    public static String Diameter_tag = "DIAMETER";
    public static String TDepth_tag = "TDEPTH";
    public static String Table_tag = "TABLE";
    public static String PA_tag = "PA";
    public static String PH_tag = "PH";
    public static String CA_tag = "CA";
    public static String CH_tag = "CH";
    public static String Girdle_tag = "GIRDLE";
    public static String GirdlePer_tag = "GIRDLEPER";
    public static String HA_tag = "HA";
    public static String KeyToSymbols_tag = "KEYTOSYMBOLS";
    public static String Culet_tag = "CULET";
    public static String CuletCondition_tag = "CULETCONDITION";
    public static String Brown_tag = "BROWN";
    public static String Green_tag = "GREEN";
    public static String Milky_tag = "MILKY";
    public static String CertiLink_tag = "CERTLINK";
    public static String ImagePath_tag = "IMAGEPATH";
    public static String VideoPath_tag = "VIDEOPATH";
    public static String PagePath_tag = "PAGEPATH";
    public static String Location_tag = "LOCATION";
    public static String GirdleCondition_tag = "GIRDLECONDITION";
    public static String FLColor_tag = "FLCOLOR";
    public static String FColor_tag = "FANCYCOLOR";
    public static String FOvertone_tag = "FANCYCOLOROVERTONE";
    public static String FIntensity_tag = "FANCYCOLORINTENSITY";
    public static String PurchaseDate_tag = "PURCHASEDATE";
    public static String NewArriaval_tag = "NEWARRIVAL";
    public static String RevisedDate_tag = "REVISEDDATE";
    public static String Revised_tag = "REVISED";
    public static String EyeClean_tag = "EYECLEAN";
    public static String Luster_tag = "LUSTER";
    public static String BIC_tag = "BIC";
    public static String BIT_tag = "BIT";

    /*
	 * Stock Search Parameters
	 */

    public static String sCountry = "Country";
    /**
     * Search parameters can share a word with a property tag but not its case; sShape is "Shape"
     * while Shape_tag is "SHAPE".
     */
    public static String sShape = "Shape";
    public static String sPriceFormula = "UserPriceFormula";
    public static String sColorType = "ColorType";

    public static String sColor = "Color";
    public static String sFancyColor = "FancyColor";
    public static String sFancyOvertone = "FancyOvertone";
    public static String sFancyIntensity = "FancyIntensity";

    public static String sClarity = "Clarity";
    public static String sCut = "Cut";
    public static String sPolish = "Polish";
    public static String sSym = "Sym";
    public static String sFL = "FL";

    public static String sBrown = "Brown";
    public static String sGreen = "Green";
    public static String sMilky = "Milky";

    public static String sCertificate = "Certificate";

    public static String sCarat = "Carat";
    public static String sPrice = "Price";

    public static String sEyeClean = "EyeClean";
    public static String sStoneNO = "StoneNO";
    public static String sFLColor = "FLColor";
    public static String sLuster = "Luster";
    public static String sBIC = "BIC";

    public static String sBIT = "BIT";
    public static String sCulet = "Culet";
    public static String sCuletCondition = "CuletCondition";
    public static String sGirdle = "Girdle";

    public static String sGirdlePer = "GirdlePer";
    public static String sDepth = "Depth";
    public static String sTable = "Table";
    public static String sDate = "Date";
    public static String sL = "L";
    public static String sW = "W";
    public static String sD = "D";

    public static String sPA = "PA";
    public static String sPH = "PH";
    public static String sCA = "CA";
    public static String sCH = "CH";

    /**
     * sPageNo ("PageNo") and Page_header ("Page") are different keys.
     */
    public static String sPageNo = "PageNo";

    public static String sNewArrival = "NewArrival";
    public static String sRateRevised = "RateRevised";


public static String Name_tag = "NAME";
    /*
	 * My Favourite Tag
	 */
    public static String AmountPercent_tag = "AMOUNTPERCENT";
    /*
	 * Member Profile Search Tag
	 */

    public static String Salesperson_tag = "SALESPERSON";
    /**
     * Member profile search tags add a NAME suffix to keys that appear above without it; for
     * example, COMPANYNAME here versus COMPANY for Company_tag.
     */
    public static String Companyname_tag = "COMPANYNAME";
    public static String Buildingname_tag = "BUILDINGNAME";
    public static String Streetname_tag = "STREETNAME";
    public static String Areaname_tag = "AREANAME";
    public static String Cityname_tag = "CITYNAME";
    public static String Statename_tag = "STATENAME";
    public static String EmailAddress_tag = "EMAILADDRESS";
    /*
	 * Latlng Tag
	 */
    public static String Coordinates_tag = "COORDINATES";
    /*
	 * Server Response
	 */

    public static String Stone_tag = "STONES";
    /*
	 * Country Tag
	 */
    public static String CountryName_tag = "COUNTRYNAME";
    /*
	 * Register new member TAG
	 */
    public static String SignUp_tag = "REGISTRATIONLINK";
}
