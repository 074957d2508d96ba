/*
 * The app's start. A member signs in with member ID and password, or as the guest; on success the
 * profile, the countries, the supplier's colour and the contact details are stored and the
 * dashboard opens. Register fetches the contact details and opens the contact page in sign-up
 * mode, which sends the user to the supplier's registration link.
 */
package com.soltetor.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.soltetor.DataItems.MemberProfile;
import com.soltetor.R;
import com.soltetor.utils.C;
import com.soltetor.utils.GlobalLoader;
import com.soltetor.utils.Parameters;
import com.soltetor.utils.Parse_Country;
import com.soltetor.utils.Parse_Members;
import com.soltetor.utils.PreferenceManager;
import com.soltetor.utils.TAG;
import com.soltetor.utils.WebService;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Sign-in and Register each run as an AsyncTask: the network calls happen in doInBackground, and
 * onPostExecute, on the UI thread, reads the outcome from the task's response field.
 */
public class Activity_Login extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    EditText memberID, password;
    Button signIn, guest;
    TextView register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appbar_login);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        findviewbyids();
        // These colours are whatever PreferenceManager held before this sign-in; a successful
        // sign-in stores a new supplier colour for the later screens.
        setcolorcode();

        signIn.setOnClickListener(this);
        guest.setOnClickListener(this);
        register.setOnClickListener(this);
    }

    private void findviewbyids() {
        memberID = findViewById(R.id.etMemberID);
        password = findViewById(R.id.etPassword);
        signIn = findViewById(R.id.bSignIn);
        guest = findViewById(R.id.bGuest);
        register = findViewById(R.id.tvRegister);
    }

    private void setcolorcode() {
        toolbar.setBackgroundColor(PreferenceManager.get_supplierColor());
        signIn.setBackgroundColor(PreferenceManager.get_supplierColor());
        guest.setBackgroundColor(PreferenceManager.get_supplierColor());
        register.setTextColor(PreferenceManager.get_supplierColor());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bSignIn:
                // An empty field ends the click here, with no dialog and no call; LoginTest
                // expects the member ID field to show an error in that case.
                if (C.isEmpty(memberID, true) || C.isEmpty(password, true))
                    return;
                C.hideSoftKeyboard(this, this);
                new SignIn(C.getText(memberID), C.getText(password), false).execute();
                break;
            case R.id.bGuest:
                // Guest skips the field check and sends the fixed Parameters credentials, with
                // isGuest true so that set_Guest stores the guest flag.
                new SignIn(Parameters.gUserID, Parameters.gPassword, true).execute();
                break;
            case R.id.tvRegister:
                new Register().execute();
                break;
            default:
                break;
        }
    }

    /*
     * The contact details, stored for the contact page
     */
    private Pair<Integer, String> loadContact() throws ParserConfigurationException, IOException, XmlPullParserException, SAXException {
        // The pair is returned whether or not the call succeeded, so Register can show the
        // service's message; the raw response is stored only on Success.
        Pair<Integer, String> contact = new WebService(C.OPERATION_Contact, this).callService(C.ACTION_Contact);
        if (contact.first == Parameters.Success)
            PreferenceManager.setContactUsParse(contact.second);
        return contact;
    }

    /*
     * What the later screens read once signed in: the countries for the search, the supplier's
     * colour and the contact details
     */
    private void loadSupplierData() throws ParserConfigurationException, IOException, XmlPullParserException, SAXException {
        // The three calls run in turn, and a non-Success code only skips storing that one; an
        // exception, say from the colour XML, stops the remaining calls, but the caller catches it
        // after response already holds Success, so the dashboard still opens.
        Pair<Integer, String> data = new WebService(C.OPERATION_Country, this).callService(C.ACTION_Country);
        if (data.first == Parameters.Success)
            new Parse_Country().addCountries(data.second);

        data = new WebService(C.OPERATION_Color, this).callService(C.ACTION_Color);
        // The colour answer is XML: the text of the first element tagged TAG.getColor_header is
        // passed on as a string, and LoginTest expects it to come out as rgb(128, 0, 64).
        if (data.first == Parameters.Success)
            PreferenceManager.set_supplierColor(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(data.second)))
                    .getElementsByTagName(TAG.getColor_header).item(0).getTextContent());

        loadContact();
    }

    private class SignIn extends AsyncTask<Void, Void, Void> {
        String userID, userPassword;
        boolean isGuest;
        Pair<Integer, String> response;

        SignIn(String userID, String userPassword, boolean isGuest) {
            this.userID = userID;
            this.userPassword = userPassword;
            this.isGuest = isGuest;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // GlobalLoader keeps a single static dialog, so this one stays up until FinishMe runs
            // in onPostExecute.
            new GlobalLoader("Signing in...", Activity_Login.this, Activity_Login.this);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                WebService wsLogin = new WebService(C.OPERATION_Login, Activity_Login.this);
                wsLogin.setFirstLoginDetail(userID, userPassword);
                response = wsLogin.callService(C.ACTION_Login);
                // Nothing is stored unless the service answers Success, so a wrong password leaves
                // the stored profile and guest flag as they were.
                if (response.first == Parameters.Success) {
                    new Parse_Members().addMembers(response.second, true);
                    // WebService sends these from the stored profile on every later call
                    MemberProfile self = PreferenceManager.getSelf();
                    // The typed ID and password replace those in the parsed profile; LoginTest
                    // reads both back after sign-in.
                    self.setUser_Id(userID);
                    self.setPassword(userPassword);
                    PreferenceManager.setSelf(self);
                    PreferenceManager.set_Guest(isGuest);
                    // Runs after setSelf so that these calls go out with the new credentials.
                    loadSupplierData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            GlobalLoader.FinishMe();
            // A null response means the call threw before answering; the dialog closes and no
            // message is shown.
            if (response == null) {
                return;
            }
            if (response.first == Parameters.Success) {
                startActivity(new Intent(Activity_Login.this, Activity_Dashboard.class));
                // Finishing takes the sign-in screen off the back stack, so Back on the dashboard
                // does not return here.
                finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            } else {
                // Any non-Success code shows the service's own text, for example
                // StockService.AUTH_FAIL for a wrong password in LoginTest.
                Toast.makeText(Activity_Login.this, response.second, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class Register extends AsyncTask<Void, Void, Void> {
        Pair<Integer, String> response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            new GlobalLoader("Please wait...", Activity_Login.this, Activity_Login.this);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Register fetches only the contact details; no member data is loaded or stored.
                response = loadContact();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            GlobalLoader.FinishMe();
            if (response == null) {
                return;
            }
            if (response.first == Parameters.Success)
                C.DisplayContactActivity(Activity_Login.this, Activity_Login.this, true);
            else
                Toast.makeText(Activity_Login.this, response.second, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        C.mActivity = this;
        C.mContext = this;
    }
}
