/*
 * Shows every graded attribute of one diamond picked from the stock search results cached in
 * PreferenceManager, chosen by an integer index passed in the launching intent. onCreate must keep
 * its order: the toolbar and the Diamond come first, then views are bound, filled and tinted, and
 * setvalues relies on findViewByIds having assigned every field. Contact and media icons appear
 * only when the diamond has a phone number, Skype ID, image, video or certificate link, and
 * onClick sends each tap to the dialer, Skype, a web view or a video player. The share menu item
 * builds a plain-text summary and hands it to the system chooser.
 */
package com.soltetor.Activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltetor.AsyncTasks.Log_StoneDetail;
import com.soltetor.DataItems.Diamond;
import com.soltetor.R;
import com.soltetor.utils.C;
import com.soltetor.utils.Parameters;
import com.soltetor.utils.PreferenceManager;

public class Activity_StoneDetails extends AppCompatActivity implements View.OnClickListener{

    /**
     * Each TextView shows one Diamond getter and is bound in findViewByIds; for newArrive and
     * rateRevise only their visibility is set in this class.
     */
    TextView stoneId,company,carat,shape,status,cetiNo,
            location,color,clarity,
            cut,polish,sym,fluor,flColor,brown,green,milky,msp,discount,rate,ammount,
            fColor,fIntensity,fOvertone,
            measurement, table,tDepth,crAngle,crHeight,pavAngle,pavHeight,
            girdle,girdlePer,girdleCond,culet,culetCond,
            eyeClean,BIC,BIT,Luster,HeartArrow,LABComment,KeytoSymbol,lab,newArrive,rateRevise;
    /**
     * Icons that act as buttons; each becomes clickable and gets this activity as its listener
     * only when its Diamond value is non-empty.
     */
    ImageView call,skype,camera,video,certifiacte;
    /**
     * The stone on screen; set once in onCreate and read by every later handler, including the
     * permission callback.
     */
    Diamond dia;

    Toolbar toolbar;
    ActionBar mActionBar;
    private ShareActionProvider mShareActionProvider;
    /**
     * Request code passed to requestPermissions for CALL_PHONE and matched again in
     * onRequestPermissionsResult; any value works as long as both sides use this constant.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appbar_stone_details);
        setupToolbar();
        // The extra is a position in the cached search list, and a missing extra falls back to 0,
        // the first stone; for example an index of 3 shows the fourth result.
        dia =  PreferenceManager.getStockSearch().get(getIntent().getIntExtra(Parameters.StoneData,0));
        // C.mContext is pointed at this activity before Log_StoneDetail is started, and onResume
        // sets it again along with C.mActivity.
        C.mContext = this;
        // Starts Log_StoneDetail with the stone's two IDs; as an AsyncTask it does not hold up the
        // view setup that follows.
        new Log_StoneDetail(dia.getDiasonseID(),dia.getStoneID()).execute();
        findViewByIds();
        setvalues();
        setcolorcode();

    }

    /**
     * The toolbar, stone ID and status all take the single colour returned by
     * PreferenceManager.get_supplierColor.
     */
    private void setcolorcode() {
        toolbar.setBackgroundColor(PreferenceManager.get_supplierColor());



        stoneId.setTextColor(PreferenceManager.get_supplierColor());
        status.setTextColor(PreferenceManager.get_supplierColor());
    }

    /**
     * Copies each Diamond value into its TextView one-to-one, then sets the visibility of badges
     * and action icons from flag and link values.
     */
    private void setvalues() {
        stoneId.setText(dia.getStoneID());
        company.setText(dia.getMember());
        carat.setText(dia.getCarat());
        shape.setText(dia.getShape());
        status.setText(dia.getStatus());
        lab.setText(dia.getLab());
        // Only this setter is guarded; an exception is printed, the certificate field keeps its
        // layout text, and the rest of the screen still fills.
        try {
            cetiNo.setText(dia.getCertificateNo());
        }catch(Exception e){
            e.printStackTrace();
        }

        location.setText(dia.getLocation());
        color.setText(dia.getColor());
        clarity.setText(dia.getClarity());
        cut.setText(dia.getCut());
        polish.setText(dia.getPolish());
        sym.setText(dia.getSym());
        fluor.setText(dia.getFL());
        flColor.setText(dia.getFLColor());
        brown.setText(dia.getBrown());
        green.setText(dia.getGreen());
        milky.setText(dia.getMilky());
        msp.setText(dia.getMsp());
        discount.setText(dia.getDiscount());
        rate.setText(dia.getRate());
        ammount.setText(dia.getAmount());
        fColor.setText(dia.getfColor());
        fIntensity.setText(dia.getfIntensity());
        fOvertone.setText(dia.getfOvertone());
        measurement.setText(dia.getDiameter());
        table.setText(dia.getTable());
        tDepth.setText(dia.getTDepth());
        crAngle.setText(dia.getCA());
        crHeight.setText(dia.getCH());
        pavAngle.setText(dia.getPA());
        pavHeight.setText(dia.getPH());
        girdle.setText(dia.getGirdle());
        girdlePer.setText(dia.getGirdlePer());
        girdleCond.setText(dia.getGirdleCondition());
        culet.setText(dia.getCulet());
        culetCond.setText(dia.getCuletCondition());
        eyeClean.setText(dia.getEyeColor());
        BIC.setText(dia.getbIC());
        BIT.setText(dia.getbIT());
        Luster.setText(dia.getLuster());
        HeartArrow.setText(dia.getHA());
        LABComment.setText(dia.getComments());
        KeytoSymbol.setText(dia.getKeyToSymbols());

        // Flags arrive as strings: exactly "0" hides the badge and any other value, such as "1",
        // shows it. INVISIBLE keeps the badge's space so the layout does not shift.
        if(dia.getNewArriaval().equals("0")){
            newArrive.setVisibility(View.INVISIBLE);
        }
        else{
            newArrive.setVisibility(View.VISIBLE);
        }
        if(dia.getRevised().equals("0")){
            rateRevise.setVisibility(View.INVISIBLE);
        }
        else{
            rateRevise.setVisibility(View.VISIBLE);
        }

        // An empty string hides the icon and attaches no listener, so onClick only sees taps on
        // icons whose data is present; Skype, image, video and certificate follow the same
        // pattern.
        if(dia.getMobile().equals("")) {
            call.setVisibility(View.INVISIBLE);
        }
        else {
            call.setVisibility(View.VISIBLE);
            call.setClickable(true);
            call.setOnClickListener(this);
        }

        if(dia.getSkypeID().equals("")){
            skype.setVisibility(View.INVISIBLE);
        }
        else{
            skype.setVisibility(View.VISIBLE);
            skype.setClickable(true);
            skype.setOnClickListener(this);
        }


        if(dia.getImagePath().equals("")){
            camera.setVisibility(View.INVISIBLE);
        }
        else{
            camera.setVisibility(View.VISIBLE);
            camera.setClickable(true);
            camera.setOnClickListener(this);
        }

        if(dia.getVideoPath().equals("")){
            video.setVisibility(View.INVISIBLE);
        }
        else{
            video.setVisibility(View.VISIBLE);
            video.setClickable(true);
            video.setOnClickListener(this);
        }

        if(dia.getCertiLink().equals("")){
            certifiacte.setVisibility(View.INVISIBLE);
        }
        else{
            certifiacte.setVisibility(View.VISIBLE);
            certifiacte.setClickable(true);
            certifiacte.setOnClickListener(this);
        }
    }

    /**
     * Dispatches on the view IDs bound in findViewByIds; any other ID falls through with no
     * action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivCall:   callNumber();
                break;
            case R.id.ivSkype:
                try {
                    // The skype: URI lets an installed handler open the contact; resolveActivity
                    // checks for one first, so a device without it gets a toast rather than a
                    // launch.
                    Intent sky = new Intent(Intent.ACTION_VIEW);
                    sky.setData(Uri.parse("skype:"+dia.getSkypeID()));
                    Log.d("UTILS", "tel:"+dia.getSkypeID());
                    if (sky.resolveActivity(this.getPackageManager()) != null) {
                        startActivity(sky);
                    } else {
                        Toast.makeText(this, "Skype is not installed in your device", Toast.LENGTH_SHORT).show();
                    }

                } catch (ActivityNotFoundException e) {
                    // ActivityNotFoundException from startActivity is logged here instead of
                    // ending the app.
                    Log.e("SKYPE CALL", "Skype failed", e);
                }
                break;
            case R.id.ivCamera:
                // The image URL opens in Activity_WebView with a title, the URL and the same
                // viewType value used for video and certificate.
                Intent i = new Intent(this,Activity_WebView.class);
                i.putExtra(Parameters.title,"Image");
                i.putExtra(Parameters.url,dia.getImagePath());
                i.putExtra(Parameters.viewType,Parameters.View_Desktop);
                startActivity(i);
                // Replaces the default transition with a slide; it is called right after
                // startActivity so it applies to that launch.
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            case R.id.ivVideo:
                // Picks the viewer by file extension: a path ending ".mp4" or ".3gp" goes to
                // Activity_VideoDisplay, anything else to Activity_WebView. The check is
                // case-sensitive, so "clip.MP4" takes the web view.
                if(dia.getVideoPath().endsWith(".mp4")||dia.getVideoPath().endsWith(".3gp")){
                    // Reuses the variable i declared in the ivCamera case; the whole switch body
                    // is one scope, so it is assigned here, not redeclared.
                    i = new Intent(this,Activity_VideoDisplay.class);

                }
                else{
                    i = new Intent(this,Activity_WebView.class);
                }
                i.putExtra(Parameters.title,"Video");
                i.putExtra(Parameters.url,dia.getVideoPath());
                i.putExtra(Parameters.viewType,Parameters.View_Desktop);
                startActivity(i);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            case R.id.ivLAB:
                i = new Intent(this,Activity_WebView.class);
                i.putExtra(Parameters.title,"Certificate");
                i.putExtra(Parameters.url,dia.getCertiLink());
                i.putExtra(Parameters.viewType,Parameters.View_Desktop);
                startActivity(i);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
        }
    }

    /**
     * Without CALL_PHONE it requests the permission, unless Android reports that a rationale
     * should be shown (the user denied it before); then, as with it granted, the dial intent
     * opens at once. When the request is made, dialing continues in onRequestPermissionsResult.
     */
    private void callNumber(){
        if (ContextCompat.checkSelfPermission(Activity_StoneDetails.this,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
        }
        else{
            // ACTION_DIAL only fills the dialer with the number from the tel: URI; the user still
            // places the call.
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + dia.getMobile()));
            startActivity(callIntent);
        }
    }

    /**
     * Finishes a call that was waiting on the permission prompt, reading the number from dia again
     * so it dials the stone still on screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Same dial intent as callNumber, built only when the first result is a grant;
                    // a denial or cancelled prompt leaves the screen unchanged.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + dia.getMobile()));
                    startActivity(callIntent);
                }
                return;
            }
        }
    }

    /**
     * Must run after setContentView and before setvalues, otherwise the setters would act on null
     * fields.
     */
    private void findViewByIds() {
         stoneId = findViewById(R.id.tvStoneID);
        newArrive = findViewById(R.id.tvNewArrive);
        rateRevise = findViewById(R.id.tvRateRevise);
         company = findViewById(R.id.tvCompany);
         carat = findViewById(R.id.tvCarat);
         shape = findViewById(R.id.tvShape);
         status = findViewById(R.id.tvStatus);
         lab = findViewById(R.id.tvLab);
         cetiNo = findViewById(R.id.tvCertificate);
         location = findViewById(R.id.tvLocation);
         color = findViewById(R.id.tvColor);
         clarity= findViewById(R.id.tvClarity);
         cut = findViewById(R.id.tvCut);
         polish = findViewById(R.id.tvPolish);
         sym = findViewById(R.id.tvSym);
         fluor = findViewById(R.id.tvFluor);
         flColor= findViewById(R.id.tvFLColor);
         brown = findViewById(R.id.tvBrown);
         green = findViewById(R.id.tvGreen);
         milky = findViewById(R.id.tvMilky);
         msp = findViewById(R.id.tvMSP);
         discount= findViewById(R.id.tvDiscount);
         rate = findViewById(R.id.tvRate);
         ammount = findViewById(R.id.tvAmmount);
         fColor= findViewById(R.id.tvFancyColor);
         fIntensity= findViewById(R.id.tvFancyIntensity);
         fOvertone= findViewById(R.id.tvFancyOvertone);
         measurement = findViewById(R.id.tvDimension);
         table= findViewById(R.id.tvTable);
         tDepth= findViewById(R.id.tvTDepth);
         crAngle = findViewById(R.id.tvCrownAngle);
         crHeight = findViewById(R.id.tvCrownHeight);
         pavAngle = findViewById(R.id.tvPavAngle);
         pavHeight = findViewById(R.id.tvPavHeight);
         girdle = findViewById(R.id.tvGirdle);
         girdlePer = findViewById(R.id.tvGirdlePer);
         girdleCond = findViewById(R.id.tvGirdleCondtition);
         culet = findViewById(R.id.tvCulet);
         culetCond= findViewById(R.id.tvCuletCondition);
         eyeClean= findViewById(R.id.tvEyeclean);
         BIC = findViewById(R.id.tvBIC);
         BIT = findViewById(R.id.tvBIT);
        Luster = findViewById(R.id.tvLuster);
         HeartArrow= findViewById(R.id.tvHeart);
        LABComment = findViewById(R.id.tvLABComment);
        KeytoSymbol = findViewById(R.id.tvKeyToSymbol);
        call = findViewById(R.id.ivCall);
        skype= findViewById(R.id.ivSkype);
        camera = findViewById(R.id.ivCamera);
        video = findViewById(R.id.ivVideo);
        certifiacte = findViewById(R.id.ivLAB);
    }
    /**
     * Installs the layout toolbar as the action bar and shows the up arrow, whose taps reach
     * onOptionsItemSelected as android.R.id.home.
     */
    private void setupToolbar(){
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(true);
    }
    /**
     * Inflates the share menu and keeps the ShareActionProvider of its share item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main_share_menu,menu);
        MenuItem item = menu.findItem(R.id.menu_stone_share);
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
        return true;
    }
    /**
     * Each ID is checked separately and the item is still passed to the superclass afterwards;
     * menu_home opens the dashboard and finishes this screen.
     */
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
        if(item.getItemId() == R.id.menu_stone_share){
            doShare();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one line per attribute, with the lab and its certificate number on one line split by
     * a tab, and sends it as ACTION_SEND text/plain through a chooser so the user picks the
     * receiving app.
     */
    private void doShare() {
        StringBuilder sb= new StringBuilder();
        sb.append("Stone ID: "+dia.getStoneID()+"\n");
        sb.append("Supplier: "+dia.getMember()+"\n");
        sb.append("LAB: "+dia.getLab()+"\t").append("("+dia.getCertificateNo()+")\n");
        sb.append("Shape: "+dia.getShape()+"\n");
        sb.append("Weight: "+dia.getCarat()+"\n");
        sb.append("$/cts: "+dia.getRate()+",\t $Amt: "+dia.getAmount()+"\n");
        sb.append("Color: "+dia.getColor()+"\n");
        sb.append("Clarity: "+dia.getClarity()+"\n");
        sb.append("Proportion: "+dia.getCut()+"\n");
        sb.append("Polish: "+dia.getPolish()+"\n");
        sb.append("Symmetry : "+dia.getSym()+"\n");
        sb.append("Fluorescence: "+dia.getFL()+"\n");
        // "No BGM" is written only when all three values read exactly "NO BROWN", "NO GREEN" and
        // "NO MILKY"; for example a milky value of "LIGHT MILKY" with the other two matching
        // yields "BGM".
        if(dia.getBrown().equals("NO BROWN")&&dia.getGreen().equals("NO GREEN")&&dia.getMilky().equals("NO MILKY")){
            sb.append("No BGM\n");
        }
        else{
            sb.append("BGM\n");
        }
        // The page link line is added only when a page path exists.
        if(!dia.getPagePath().equals(""))
        sb.append("Page Link: "+dia.getPagePath()+"\n");
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Checkout this diamond ");
        shareIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
        startActivity(Intent.createChooser(shareIntent,"Share stone to.."));
    }


    /**
     * Leaves with the same slide animation used for forward navigation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
    @Override
    protected void onResume() {
        super.onResume();
        C.mActivity = this;
        C.mContext = this;
    }

}
