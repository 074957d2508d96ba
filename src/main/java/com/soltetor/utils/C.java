/*
 * Shared constants and static helpers for the app. It holds SOAP operation names with action
 * strings built from one namespace, local asset page URLs and user messages. Its methods read XML
 * text, check and read form fields, open links and the contact screen, and describe the device.
 * Every field the three Parse_ classes read goes through getDatafromTAG, so its empty-string
 * fallback is what they store for any tag a record lacks.
 */
package com.soltetor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;

import com.soltetor.Activity.Activity_contactUs;

import java.lang.reflect.Field;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class C {

	// Strings declaration for WebService; the system property stockservice.url points the app at
	// another copy of the service
	public static final String SOAP_ADDRESS = System.getProperty("stockservice.url",
			"http://stockservice.example/mobile/appintegration.asmx");
	/**
	 * Each ACTION_ constant is this namespace with its operation name appended; ACTION_Login, for
	 * example, is the namespace followed by GetCompany, so changing the namespace changes every
	 * action.
	 */
	public static final String WSDL_TARGET_NAMESPACE = "http://www.stockservice.example/";

	public static final String DiaSenseSupplierID = "YOUR_SUPPLIER_ID";
	public static final String DS_Key = "YOUR_SERVICE_KEY";

	public static final String OPERATION_Login = "GetCompany";
	public static final String ACTION_Login = WSDL_TARGET_NAMESPACE
			+ OPERATION_Login;

	public static final String OPERATION_Country = "GetCountry";
	public static final String ACTION_Country = WSDL_TARGET_NAMESPACE
			+ OPERATION_Country;

	public static final String OPERATION_Color = "GetColor";
	public static final String ACTION_Color = WSDL_TARGET_NAMESPACE
			+ OPERATION_Color;

	public static final String OPERATION_AppURL = "GetAppURL";
	public static final String ACTION_AppURL = WSDL_TARGET_NAMESPACE
			+ OPERATION_AppURL;

	public static final String OPERATION_Logout = "LogoutApp";
	public static final String ACTION_Logout = WSDL_TARGET_NAMESPACE
			+ OPERATION_Logout;

	public static final String OPERATION_StockSearch = "GetStock";
	public static final String ACTION_StockSearch = WSDL_TARGET_NAMESPACE
			+ OPERATION_StockSearch;

	public static final String OPERATION_Contact = "GetContact";
	public static final String ACTION_Contact = WSDL_TARGET_NAMESPACE
			+ OPERATION_Contact;

	public static final String OPERATION_Log_StoneDetail = "StoneDetailLog";
	public static final String ACTION_Log_StoneDetail = WSDL_TARGET_NAMESPACE
			+ OPERATION_Log_StoneDetail;

	// Local asset pages
	public static final String AboutUS_URL = "file:///android_asset/about.html";
	public static final String ContactUS_URL = "file:///android_asset/contact.html";
	public static final String TermsCondition_URL = "file:///android_asset/terms.html";

	public static final String Authenticate_fail = "Stock service authentication failed :(";
	public static final String Email_not_exist = "Email ID does not Exist !";
	public static final String Email_not_exist1 = "Email Id or Company Name already exists.";
	public static String myDevice = "Android";

	public static String mySharedPreference = "RSDiamondPreference";

	public static Context mContext;
	public static Activity mActivity;

	// It's a method which can extract text from element and by TAG name
	public static String getDatafromTAG(Element elmnt, String tag_KEY) {
		// Searches all descendants of elmnt, not just direct children, and returns the text of the
		// first match with its nested text joined. When no element has the tag, item(0) is null,
		// the call throws NullPointerException and the catch leaves the result as ""; an element
		// that is present but empty also gives "".
		NodeList fstTAG = elmnt.getElementsByTagName(tag_KEY);
		String result = "";
		try {

			result = fstTAG.getLength() >= 0 ? fstTAG.item(0).getTextContent()
					: "";
		} catch (NullPointerException e) {
		}
		return result;
	}

	public static void openLink_Browser(Activity context, String url) {
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			url = "http://" + url;
		}

		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * Position 0 counts as no choice, so it returns "" for that position and the item's text for
	 * any other.
	 */
	public static String getSpinnerText(Spinner spin) {
		return spin.getSelectedItemPosition() == 0 ? "" : spin.getSelectedItem().toString();
	}

	/**
	 * Whitespace alone counts as empty.
	 */
	public static boolean isEmpty(EditText etText) {
		return etText.getText().toString().trim().length() == 0;
	}

	/**
	 * Runs the same test, but when the field is compulsory it also moves focus there and shows an
	 * error on it; the return value is the same either way.
	 */
	public static boolean isEmpty(EditText etText, boolean isCompulsary) {
		if (etText.getText().toString().trim().length() > 0)
			return false;

		if (isCompulsary) {
			etText.requestFocus();
			etText.setError("Data can't be empty");
		}
		return true;

	}

	/**
	 * Returns the text untrimmed when it has any non-space character, so " ab " stays " ab ", and
	 * "" when it is blank.
	 */
	public static String getText(EditText et) {
		return isEmpty(et) ? "" : et.getText().toString();
	}

	public static boolean is_ValidEmail(EditText emailText) {
		String email = emailText.getText().toString();
		String emailPattern = "^[_A-Za-z0-9-]+" + "(\\.[_A-Za-z0-9-]+)*"
				+ "@[A-Za-z0-9-]+" + "(\\.[A-Za-z0-9-]+)*"
				+ "(\\.[A-Za-z]{2,})$";
		if (email.matches(emailPattern)) {
			return true;
		} else {
			emailText.requestFocus();
			emailText.setError("Not valid email address");
			return false;
		}
	}

	/**
	 * Does nothing when no view in the activity has focus; the keyboard is hidden from the focused
	 * view's window token.
	 */
	public static void hideSoftKeyboard(Context context,Activity activity) {
		if (activity.getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		       inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}

	/**
	 * Opens the contact screen with isFirstTime under the Parameters.Register key, then sets the
	 * slide animation, which has to follow startActivity to apply to this switch.
	 */
	public static void DisplayContactActivity(Context context,	Activity activity, boolean isFirstTime) {
		Intent intent = new Intent(context, Activity_contactUs.class);
		intent.putExtra(Parameters.Register, isFirstTime);
		context.startActivity(intent);
		activity.overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
	}

	/**
	 * Avoids repeating the maker: manufacturer abc with model abc 7 gives Abc 7, while model Z1
	 * gives Abc Z1.
	 */
	public static String getDeviceModel() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * Null or empty input yields ""; only the first letter is raised and the rest is kept as is.
	 */
	private static String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	/**
	 * returns Unique id of your device
	 * */
	public static String UniqueDeviceID(Context mContext) {
		// Reads the ANDROID_ID secure setting through the parameter context, which hides the
		// static mContext field.
		return Settings.Secure.getString(mContext.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * For SDK_INT 34 and RELEASE 14 this builds NAME : 14(34), where NAME is the VERSION_CODES
	 * field whose value is 34; if several fields share that value the last one visited wins, and
	 * if none does the name part is empty.
	 */
	public static String getOS_Version() {
		// The VERSION_CODES field whose value is the running SDK; the fields come in no set order
		String sdk_Name = "";
		for (Field code : Build.VERSION_CODES.class.getFields())
			try {
				if (code.getInt(null) == Build.VERSION.SDK_INT)
					sdk_Name = code.getName();
			} catch (Exception e) {
				// not a static int code
			}
		String Version_Android = Build.VERSION.RELEASE;
		String sdk_Value = "(" + Build.VERSION.SDK_INT + ")";

		return sdk_Name + " : " + Version_Android + sdk_Value;
	}

}
