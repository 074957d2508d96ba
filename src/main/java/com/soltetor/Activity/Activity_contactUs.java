/*
 * Reads contact details from an XML string stored in PreferenceManager and shows them as text plus
 * a map in a WebView. onCreate parses the XML with a DOM builder, copies each value under the
 * ContctDetails element into string fields, and only then calls setvalues, which reads those
 * strings. When launched with the Register extra set, it opens the sign-up link instead and
 * closes, or shows a toast when no link is given. The options menu appears only when
 * PreferenceManager reports this is not the first run.
 */
package com.soltetor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.soltetor.R;
import com.soltetor.utils.C;
import com.soltetor.utils.Parameters;
import com.soltetor.utils.PreferenceManager;
import com.soltetor.utils.TAG;

import java.io.IOException;
import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Activity_contactUs extends AppCompatActivity{

    /**
     * Parser objects are held as fields but used only during onCreate.
     */
    DocumentBuilderFactory dbFactory ;
    DocumentBuilder dBuilder ;
    Document doc ;
    NodeList nList ;

    WebView web;
    TextView tv_website,tv_company,tv_address,tv_email,tv_phone,tv_mobile,tv_fax,tv_skype;
    Toolbar toolbar;
    ActionBar mActionBar;
    /**
     * Filled from XML tag values in onCreate; setvalues and the website click listener read them
     * afterwards. Each stays empty when the stored XML has no contact details.
     */
    String company="",building="",street="",area="",city="",state="",country="",email="",website="",phone="",mobile="",fax="",skype="",coordinates="",register="";
    URL mapUrl;
    boolean isSignup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appbar_contactus);
        setupToolbar();
        findviewbyIDs();

        try {
            dbFactory = DocumentBuilderFactory.newInstance();
            // Do not resolve entities or DOCTYPEs from the stored XML
            dbFactory.setExpandEntityReferences(false);
            // This feature is parser-specific; a parser that does not support it throws, which is
            // ignored so the builder is still created with the entity setting above.
            try {
                dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
            }
            dBuilder = dbFactory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        // The stored XML string is wrapped in a reader so the parser reads it from memory rather
        // than from a file or URL.
        InputSource s = new InputSource(new StringReader(PreferenceManager.getContctUsParse()));
        Log.d("data contact",s.toString());
        try {
            doc = dBuilder.parse(s);
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Stored XML that doesn't parse is read as an empty document, so the page shows no details
        if (doc == null) {
            doc = dBuilder.newDocument();
            doc.appendChild(doc.createElement(TAG.ContctDetails));
        }

        doc.getDocumentElement().normalize();
        // Every matching element is visited, and later ones overwrite the fields; with two
        // ContctDetails elements the second one's values are shown.
        nList = doc.getElementsByTagName(TAG.ContctDetails);

        for (int i = 0; i < nList.getLength(); i++) {

            Node data = nList.item(i);

            // Skips non-element nodes before the cast to Element.
            if (data.getNodeType() == Node.ELEMENT_NODE) {

                Element Elmnt = (Element) data;
                company = C.getDatafromTAG(Elmnt,TAG.Companyname_tag);
                building = C.getDatafromTAG(Elmnt,TAG.Buildingname_tag);
                street = C.getDatafromTAG(Elmnt,TAG.Streetname_tag);
                area = C.getDatafromTAG(Elmnt,TAG.Areaname_tag);
                city = C.getDatafromTAG(Elmnt,TAG.Cityname_tag);
                state = C.getDatafromTAG(Elmnt,TAG.Statename_tag);
                country = C.getDatafromTAG(Elmnt,TAG.CountryName_tag);
                email = C.getDatafromTAG(Elmnt,TAG.EmailAddress_tag);
                website = C.getDatafromTAG(Elmnt,TAG.Website_tag);
                phone = C.getDatafromTAG(Elmnt,TAG.Phone_tag);
                mobile = C.getDatafromTAG(Elmnt,TAG.Mobile_tag);
                fax = C.getDatafromTAG(Elmnt,TAG.Fax_tag);
                skype = C.getDatafromTAG(Elmnt,TAG.SkypeID_tag);
                coordinates = C.getDatafromTAG(Elmnt,TAG.Coordinates_tag);
                register = C.getDatafromTAG(Elmnt,TAG.SignUp_tag);

            }
        }
            // The Register extra defaults to false, so normal launches go straight to display.
            // When true, a non-empty sign-up link is opened and this activity finishes; an empty
            // link only shows a toast and the contact page stays.
            isSignup = getIntent().getBooleanExtra(Parameters.Register, false);
            if(isSignup) {
                if(register.equals("")){
                    Toast.makeText(this, "Please contact us to get Register", Toast.LENGTH_SHORT).show();
                }else {
                    C.openLink_Browser(this, register);
                    finish();
                }
            }
        setvalues();
        setcolorcode();
    }

    private void setcolorcode() {
        toolbar.setBackgroundColor(PreferenceManager.get_supplierColor());
        tv_company.setTextColor(PreferenceManager.get_supplierColor());
    }

    /**
     * The WebViewClient keeps page navigation inside the view instead of handing it to a browser.
     * With no coordinates a fixed map is loaded; otherwise the coordinates are appended as the q
     * parameter.
     */
    private void setvalues() {
        web.setWebViewClient(new WebViewClient());
        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if(coordinates.equals("")) {
            web.loadUrl("https://www.google.co.in/maps/@23.196822,79.0771484,5z?hl=en");
        }else{
            web.loadUrl("http://maps.google.com/?q="+coordinates);
        }
       tv_company.setText(company);
        // Address parts are joined with ", " in a fixed order, and empty parts still keep their
        // separators; an empty area gives "street, , city".
        tv_address.setText(building+", "+street+", "+area+", "+city+", "+state+", "+country);
        tv_email.setText(email);
        tv_website.setText(website);
        // The listener reads website when tapped, so it opens whatever value the field holds at
        // that moment.
        tv_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C.openLink_Browser(Activity_contactUs.this,website);
            }
        });

        tv_phone.setText(phone);
        tv_mobile.setText(mobile);
        tv_fax.setText(fax);
        tv_skype.setText(skype);
    }

    private void findviewbyIDs() {
        web = findViewById(R.id.webMap);
        tv_company = findViewById(R.id.tvCompany);
        tv_address = findViewById(R.id.tvAddress);
        tv_email = findViewById(R.id.tvEmail);
        tv_website= findViewById(R.id.tvWebsite);
        tv_phone= findViewById(R.id.tvTelephone);
        tv_mobile= findViewById(R.id.tvMobile);
        tv_fax= findViewById(R.id.tvFax);
        tv_skype= findViewById(R.id.tvSkype);
    }

    private void setupToolbar(){
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(true);
    }
    /**
     * The menu is inflated only when get_FirstTime returns false; otherwise there are no menu
     * items, though the up arrow still reaches onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(!PreferenceManager.get_FirstTime())
        getMenuInflater().inflate(R.menu.menu_main,menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        if(item.getItemId() == R.id.menu_home){
            startActivity(new Intent(this,Activity_Dashboard.class));
            finish();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
