/*
 * String keys that screens and stored data go under, plus int codes for results and view types.
 */
package com.soltetor.utils;

public class Parameters {
	public static String meMyself = "me_myself";
	public static String Companies = "Supplier";
	public static String Countries  = "Countries";
	public static String isFirstTime  = "isfirsttime";
	public static String colorCode  = "ColorCode";	public static String colorCodewithAlpha  = "AlphaColorCode";
	public static String isGuest  = "isGuest";
	public static String StoneData  = "Stone";

	public static String title = "ToolaBarTitle";
	public static String url = "webViewURL";
	public static String viewType = "ViewType";

	public static String isNewArrival = "NewArrival";
	public static String isRevise = "NewRevise";
	
	public static String ContactUS = "ContctusParse";
	
	/**
	 * This is the intent extra key C.DisplayContactActivity uses for its boolean.
	 */
	public static String Register  = "SIGNUP";
	
	public static final String gUserID = "DemoID";
	public static final String gPassword = "YOUR_GUEST_PASSWORD";
	
	public static String PreviousDiamond = "DiamondCompare";
	
	/**
	 * There are six codes, 2000 to 2005, each distinct, so callers can switch on them.
	 */
	public static final int Success = 2000;
	public static final int AuthenticateFail = 2001;
	public static final int Error = 2002;
	public static final int PasswordChange = 2003;
	public static final int View_Desktop = 2004;
	public static final int View_Mobile = 2005;
	
	

}
