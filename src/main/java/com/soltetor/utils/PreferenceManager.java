/*
 * Holds the app's process-wide state as static fields of the Application subclass. It keeps a
 * SharedPreferences store for the signed-in profile, the first-time and guest flags, the supplier
 * colours, the contact text and the country list, plus in-memory caches of members, diamonds and a
 * stack of stock-search results. onCreate must run before any other static method, because it
 * opens the preferences, creates the shared editor and allocates the cached lists, which are null
 * until then. Objects are stored as Gson JSON and flags and colours as primitives, all written
 * with commit, which blocks until the write finishes.
 */
package com.soltetor.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.gson.Gson;
import com.soltetor.DataItems.CompanyList;
import com.soltetor.DataItems.Countries;
import com.soltetor.DataItems.Diamond;
import com.soltetor.DataItems.MemberProfile;

import java.util.ArrayList;
import java.util.Arrays;

public class PreferenceManager extends Application{

	/**
	 * Shared by every static accessor. prefEditor is one editor reused for all writes, so a commit
	 * from one method also writes any puts still pending from another.
	 */
	static SharedPreferences preferences;
	static SharedPreferences.Editor prefEditor;
	private static WebService ws;

	private static boolean isconnect = true;
	private static boolean isGuest = true;

	protected final static boolean LocalFirst = true;
	
	/**
	 * Set by setSelf, but getSelf does not read it; getSelf always rebuilds the profile from the
	 * stored JSON.
	 */
	private static MemberProfile self = null;
	/**
	 * Each inner list holds one search's results. The last element is the current search, which
	 * getStockSearch reads and removeStockSearch drops.
	 */
	static public ArrayList<ArrayList<Diamond>> stockSearches;
	
	private static ArrayList<CompanyList> companyList;
	private static ArrayList<Countries> countryList;
	private static ArrayList<String> countryAll;
	private static ArrayList<MemberProfile> memberDirectory;
	private static ArrayList<Diamond> diamonds;
    
	private static String supplierColor;
	/**
	 * Paging counters that any code can change; onCreate resets all four to 0.
	 */
	public static int maxPage;
	public static int currentPage;
	public static int totalResults;
	public static int ResultsDisplay;
    public static Context Pref_Context;
	@Override
	public void onCreate() {

		super.onCreate();
// Kept so static helpers such as isInternetConnected can reach system services without being
// passed a Context.
Pref_Context=getApplicationContext();
		preferences = getSharedPreferences(C.mySharedPreference, MODE_PRIVATE);

		prefEditor = preferences.edit();
		companyList = new ArrayList<CompanyList>();
		countryList = new ArrayList<Countries>();
		memberDirectory = new ArrayList<MemberProfile>();
		diamonds = new ArrayList<Diamond>();
    	stockSearches = new ArrayList<ArrayList<Diamond>>();
		maxPage = 0;
		currentPage = 0;
		totalResults = 0;
		ResultsDisplay = 0;
	}

	public static Context getContext(){
		return Pref_Context;
	}
	/*
	 * Storing & retrieving MEMBER PROFILE to SharedPreferences
	 */

	public static MemberProfile getSelf() {
		// Each call decodes a new MemberProfile from JSON, so changes to the returned object are
		// not stored unless it is passed back to setSelf.
		Gson gson = new Gson();
		String json = preferences.getString(Parameters.meMyself, "");
		return gson.fromJson(json, MemberProfile.class);
	}

	public static void setSelf(MemberProfile Me_Myself) {

		self = Me_Myself;
		Gson gson = new Gson();
		String json = gson.toJson(self);
		// commit writes synchronously on the calling thread.
		prefEditor.putString(Parameters.meMyself, json).commit();
	}

	/*
	 * Removing last search from DiamondStocks (used when the user Navigate
	 * backward to 'Inventory')
	 */
	public static void removeStockSearch() {
		// The size check makes popping an empty stack do nothing.
		if (stockSearches.size() > 0)
			stockSearches.remove(stockSearches.size() - 1);
	}

	/*
	 * Storing and retrieving Countries
	 */
	public static void saveCountryCommit() {
		// Stores the count first, then one JSON entry per index. For 3 countries that is
		// country_size 3 with keys Country_0, Country_1 and Country_2. If the list shrinks, higher
		// keys stay in the file, but getCountries never reads past country_size.
		prefEditor.putInt("country_size", countryList.size());
		for (int i = 0; i < countryList.size(); i++) {
			prefEditor.remove("Country_" + i);
			prefEditor.putString("Country_" + i, new Gson()
					.toJson(countryList.get(i)));

		}
		prefEditor.commit();

	}

	public static String[] getCountryList() {

		// getCountries reloads countryList from preferences before the loop, so the loop reads the
		// stored set rather than unsaved additions.
		String[] countryString = new String[getCountries().size()];

		for (int i = 0; i < countryList.size(); i++) {
			countryString[i] = countryList.get(i).getCountry_name();
		}

		return countryString;
	}

	public static int getCountryID(String country) {

		// countryAll holds the stored country names, in the order the search's spinner shows them.
		// An unmatched name returns 0, which cannot be told apart from a match at index 0.
		countryAll = new ArrayList<String>(Arrays.asList(getCountryList()));
		for (int i = 0; i < countryAll.size(); i++) {
			if (countryAll.get(i).equals(country))
				return i;
		}

		return 0;

	}

	public static ArrayList<Countries> getCountries() {

		// Clearing first replaces the in-memory list with the stored one, so countries added with
		// addCountryInList but not yet saved are discarded. A zero or missing count yields an
		// empty list.
		countryList.clear();

		int size = preferences.getInt("country_size", 0);
		Log.d("tag", "i");
		for (int i = 0; i < size; i++) {
			String temp = preferences.getString("Country_" + i, "");
			countryList.add(new Gson().fromJson(temp, Countries.class));

		}

		return countryList;
	}

	public static void addCountryInList(Countries country) {
		// Duplicates are found by exact, case-sensitive country name, and a match leaves the list
		// unchanged.
		for (int i = 0; i < countryList.size(); i++) {
			if (countryList.get(i).getCountry_name()
					.equals(country.getCountry_name())) {
				return;
			}
		}
		countryList.add(country);
	}

	/*
	 * Setting & Getting WebService
	 */
	public static WebService getWebService() {
		return ws;
	}

	public static void setWebService(WebService webService) {
		ws = webService;
	}

	public static void set_FirstTime(Boolean firsttime) {
		// The first-time flag defaults to true when never set, and WebService adds stored
		// credentials only when it is false.
		prefEditor.putBoolean(Parameters.isFirstTime, firsttime);
		prefEditor.commit();

	}

	public static Boolean get_FirstTime() {
		return preferences.getBoolean(Parameters.isFirstTime, true);

	}

	public static boolean set_supplierColor(String colorRGB) {
		// Expects decimal "r,g,b" text. For "10,20,30" it stores Color.rgb(10,20,30) and a second
		// colour with alpha 50 out of 255. A non-numeric part returns false before anything is put
		// or committed.
		String[] colors = colorRGB.split(",");
		try {

			int r = Integer.parseInt(colors[0]);
			int g = Integer.parseInt(colors[1]);
			int b = Integer.parseInt(colors[2]);
			prefEditor.putInt(Parameters.colorCode, Color.rgb(r, g, b));
			prefEditor.putInt(Parameters.colorCodewithAlpha,
					Color.argb(50, r, g, b));
			prefEditor.commit();

		} catch (NumberFormatException e) {

			return false;
		}

		return true;

	}

	public static int get_supplierColor() {
		// Both getters fall back to the same fixed colour, so the alpha variant is fully opaque
		// until set_supplierColor has run.
		return preferences.getInt(Parameters.colorCode,
				Color.parseColor("#006AB6"));
	}

	public static int get_AlphasupplierColor() {
		return preferences.getInt(Parameters.colorCodewithAlpha,
				Color.parseColor("#006AB6"));
	}

	/*
	 * Storing and retrieving Guest Condition
	 */
	public static void set_Guest(Boolean isGuest) {
		prefEditor.putBoolean(Parameters.isGuest, isGuest);
		prefEditor.commit();

	}

	public static Boolean get_isGuest() {
		// Unlike the first-time flag, the guest flag defaults to false.
		return preferences.getBoolean(Parameters.isGuest, false);

	}

	/*
	 * Storing the Contact-Us Data
	 */
	public static String getContctUsParse() {
		return preferences.getString(Parameters.ContactUS, "");
	}

	public static void setContactUsParse(String contact) {
		prefEditor.putString(Parameters.ContactUS, contact).commit();
	}

	/*
	 * getting and storing the in-memory Member Directory
	 */
	public static ArrayList<MemberProfile> getMemberDirectory() {
		return memberDirectory;
	}

	public static void addMemberInDirectory(MemberProfile member) {

		for (int i = 0; i < memberDirectory.size(); i++) {
			// Entries are keyed by user id; a member with an existing id replaces the old entry in
			// place and keeps its position.
			if (memberDirectory.get(i).getUser_Id()
					.equals(member.getUser_Id())) {
				memberDirectory.set(i, member);
				return;
			}
		}
		memberDirectory.add(member);

	}

	/*
	 * adding search Results & removing it when leaving the page
	 */
	public static ArrayList<Diamond> getStockSearch() {
		// stockSearches is a stack of search results: the newest is on top. Both branches return the
		// last element; with no pushed search, the flat diamonds list is used.
		if (stockSearches.size() > 0)

			if (stockSearches.size() == 1)
				return stockSearches.get(0);
			else
				return stockSearches.get(stockSearches.size() - 1);
		else
			return diamonds;

	}

	public static void addDiamondInStocks(Diamond diamond) {
		for (int i = 0; i < diamonds.size(); i++) {
			// Follows the same replace-or-append rule as the member directory, keyed by item code.
			// getStockSearch returns this list when no search is stacked.
			if (diamonds.get(i).getItemCode().equals(diamond.getItemCode())) {
				diamonds.set(i, diamond);
				return;
			}
		}
		diamonds.add(diamond);
	}

	/*
	 * flushing cached lists
	 */
	public static void flushCompanies() {
		companyList.clear();
	}

	public static void flushCountries() {
		countryList.clear();

	}

	public static void flushMembers() {
		memberDirectory.clear();
	}

	public static void flushStockSearch() {
		// Clears only the flat diamonds list and leaves the stacked searches in stockSearches in
		// place.
		diamonds.clear();
	}


	public static boolean isInternetConnected()
        {
            // Uses the context saved in onCreate. Returns true as soon as any reported network is
            // CONNECTED; WebService.callService checks this before each call.
            ConnectivityManager con=(ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            if(con!=null)
            {
                NetworkInfo[] info=con.getAllNetworkInfo();

                if (info != null) {
                    for (int i = 0; i < info.length; i++) {

                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }

                    }
                }

            }
            return false;

    }
}
