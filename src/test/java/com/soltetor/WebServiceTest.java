/*
 * Calls WebService directly, without screens, to check the status codes it returns and how the
 * Parse_ classes store answers in PreferenceManager. Each call builds a WebService for one
 * operation, adds properties, and calls callService with an action; the result pairs a status code
 * with the response text. These tests expect 2000 on success and 2002 on a refused sign-in or a
 * mismatched action. Stock search needs a stored profile with ID and password, and pages by
 * resending the same WebService with a new page number. The last two tests check C's helpers.
 */
package com.soltetor;

import android.content.Context;
import android.os.Build;
import android.util.Pair;
import android.widget.EditText;

import com.soltetor.DataItems.Diamond;
import com.soltetor.DataItems.MemberProfile;
import com.soltetor.utils.C;
import com.soltetor.utils.Parse_Country;
import com.soltetor.utils.Parse_Members;
import com.soltetor.utils.Parse_StockSearch;
import com.soltetor.utils.PreferenceManager;
import com.soltetor.utils.TAG;
import com.soltetor.utils.WebService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stockservice.StockService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** WebService against the stand-in, joined as the sign-in and search screens join it. */
public class WebServiceTest extends ServiceTest {

    /**
     * All WebService instances here share the Robolectric application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private Pair<Integer, String> login(String memberID, String password) throws Exception {
        WebService ws = new WebService(C.OPERATION_Login, context);
        ws.setFirstLoginDetail(memberID, password);
        // The login operation gets the member ID and password through setFirstLoginDetail and must
        // be sent with ACTION_Login.
        return ws.callService(C.ACTION_Login);
    }

    @Test
    public void signInStoresTheProfile() throws Exception {
        Pair<Integer, String> response = login("M1001", "ruby42");
        assertEquals(2000, (int) response.first);
        // Parsing with true stores the answer as the signed-in profile and clears the first-time
        // flag.
        new Parse_Members().addMembers(response.second, true);
        assertEquals("2", PreferenceManager.getSelf().getAmountPercent());
        assertFalse(PreferenceManager.get_FirstTime());
    }

    @Test
    public void refusedCallsGive2002() throws Exception {
        Pair<Integer, String> response = login("M1001", "wrong");
        assertEquals(2002, (int) response.first);
        // A wrong password still returns a response: code 2002, with AUTH_FAIL as its text.
        assertEquals(StockService.AUTH_FAIL, response.second);

        // a SOAPAction that doesn't name the request's operation gets a SOAP Fault
        response = new WebService(C.OPERATION_Color, context).callService(C.ACTION_Country);
        assertEquals(2002, (int) response.first);
    }

    @Test
    public void stockSearchPagesThroughTheMatches() throws Exception {
        new Parse_Members().addMembers(login("M1001", "ruby42").second, true);
        MemberProfile self = PreferenceManager.getSelf();
        // The ID and password are set by hand because the search request is checked against them.
        self.setUser_Id("M1001");
        self.setPassword("ruby42");
        PreferenceManager.setSelf(self);

        WebService ws = new WebService(C.OPERATION_StockSearch, context);
        ws.addPropertyInWebService(TAG.sShape, "RBC");
        // An empty page number asks for the first page.
        ws.addPropertyInWebService(TAG.sPageNo, "");
        new Parse_StockSearch().addDiamonds(ws.callService(C.ACTION_StockSearch).second);
        assertEquals(5, PreferenceManager.getStockSearch().size());
        assertEquals(7, PreferenceManager.totalResults);
        // Five of seven matches arrive, so maxPage is 2 (seven split into pages of five).
        assertEquals(2, PreferenceManager.maxPage);

        // Resending with sPageNo 2 appends the last two stones: 5 + 2 = 7, and currentPage becomes
        // 2.
        ws.addPropertyInWebService(TAG.sPageNo, "2");
        new Parse_StockSearch().addDiamonds(ws.callService(C.ACTION_StockSearch).second);
        assertEquals(2, PreferenceManager.currentPage);
        assertEquals(7, PreferenceManager.getStockSearch().size());
        for (Diamond d : PreferenceManager.getStockSearch())
            assertEquals("RBC", d.getShape());
    }

    @Test
    public void countriesAndMembersFillTheirLists() throws Exception {
        new Parse_Country().addCountries(new WebService(C.OPERATION_Country, context).callService(C.ACTION_Country).second);
        // Belgium gets ID 2 from the country list just fetched.
        assertEquals(2, PreferenceManager.getCountryID("Belgium"));
        // an answer without a country list leaves the stored list as it was
        new Parse_Country().addCountries("<?xml version=\"1.0\"?><GetCountryResult/>");
        // Six countries remain from the earlier answer.
        assertEquals(6, PreferenceManager.getCountryList().length);

        // With false, the MemberDetail entries go to the member directory, in document order,
        // instead of the signed-in profile.
        new Parse_Members().addMembers("<Members><MemberDetail><DIASENSEID>1001</DIASENSEID></MemberDetail>"
                + "<MemberDetail><DIASENSEID>1002</DIASENSEID></MemberDetail></Members>", false);
        assertEquals(2, PreferenceManager.getMemberDirectory().size());
        assertEquals("1002", PreferenceManager.getMemberDirectory().get(1).getUser_Id());
    }

    @Test
    public void everyCallNamesTheRunningAndroidVersion() {
        // The format is codename, " : ", release string, then the SDK level in parentheses.
        assertEquals("VANILLA_ICE_CREAM : " + Build.VERSION.RELEASE + "(35)", C.getOS_Version());
    }

    @Test
    public void emailDomainsMayHoldHyphens() {
        EditText email = new EditText(context);
        email.setText("arun@north-star.example");
        // Hyphens are accepted in the domain, but a space makes the address invalid.
        assertTrue(C.is_ValidEmail(email));
        email.setText("arun@north star.example");
        assertFalse(C.is_ValidEmail(email));
    }
}
