/*
 * Runs a diamond stock search screen: the user picks shapes, grades, certificates, numeric ranges
 * and dates, and a submit turns each control into a comma-joined string added as a property to one
 * shared WebService request. Group checkboxes (colour bands, clarity bands, 3EX and no-BGM) tick
 * ranges of rows in the RecyclerView lists, and getSelection later reads those rows back through
 * the label-to-server-code maps. onCreate must look up the views before anything that uses them,
 * and the maps must be filled before any submit. Submitting validates ranges first, then runs
 * SearchStock off the main thread; on success it parses the reply, hands the request to
 * PreferenceManager and opens the results screen.
 */
package com.soltetor.Activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.Toast;

import com.soltetor.Adapter.Adapter_stockFilter;
import com.soltetor.R;
import com.soltetor.utils.C;
import com.soltetor.utils.GlobalLoader;
import com.soltetor.utils.Parameters;
import com.soltetor.utils.Parse_StockSearch;
import com.soltetor.utils.PreferenceManager;
import com.soltetor.utils.TAG;
import com.soltetor.utils.WebService;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Acts as its own listener for button and date-field clicks, for the white/fancy radio group, and
 * for the colour, clarity, 3EX and no-BGM checkboxes; its focus callback has an empty body.
 */
public class Activity_StockSearch extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener {

    Toolbar toolbar;
    ActionBar mActionBar;
    /**
     * Only some adapters are kept in fields; the fancy colour, intensity and overtone adapters are
     * created inline and not stored.
     */
    Adapter_stockFilter colorFilter, clarityFilter, cutFilter, polishFilter, symFilter, flFilter, brownFilter, greenFilter, milkyFilter, flcolFilter, lusterFilter, bicFilter, bitFilter, culetFilter, cuconFilter, girdleFilter;
    /**
     * Static, so it is shared by every instance of this screen; findviewbyids sets it back to
     * false on each onCreate, so a restarted screen starts with the advanced panel treated as
     * hidden.
     */
    static boolean toggleAdvance;
    Button advance, reset, submit;
    /**
     * Fields ending in Fr and To are read in pairs by checkToFromRange; dateFr and dateTo get
     * their text from the date picker.
     */
    EditText caretFr, caretTo, priceFr, priceTo, stoneID, girdleP, dateFr, dateTo, LFr, LTo, tableFr, tableTo, depthFr, depthTo, WFr, WTo, DFr, DTo, CaFr, CaTo, ChFr, ChTo, PaFr, PaTo, PhFr, PhTo;
    Spinner country;
    /**
     * Each row of these lists holds a checkbox with id cbData; setcheckedinView and getSelection
     * reach it through the list's laid-out child views.
     */
    RecyclerView color, clarity, fColor, fOvertone, fIntensity, cut, polish, sym, fl, brown, green, milky, flCol, luster, bic, bit, culet, cuCon, girdle;
    LinearLayout advancesearch;
    RadioGroup eyeClean, colortype;
    TableLayout tlWhite, tlFancy;
    RadioButton white, fancy;
    CheckBox rateRevise, newArrival, gia, igi, hrd, none, def, gh, ijk, lmn, or, ifVVs, VS, SI, I, exN3, NoBGM;
    /**
     * One request object for this screen; every submit adds its properties to it, and after a
     * successful call it is handed to PreferenceManager.
     */
    WebService wsStock;
    Parse_StockSearch stockSearch;
    /**
     * Written by SearchStock on its background thread and read in onPostExecute on the main
     * thread.
     */
    Pair<Integer, String> response;
    /**
     * Label-to-server-value maps filled by settingUPhashCodes; getSelection picks the map by which
     * list is being read.
     */
    HashMap<String, String> codes, colorcodes, generalcodes;
    AppCompatCheckBox all, round, marquise, princess, pear, oval, emeral, radiant, assher, cushion, triangle, heart;
    /**
     * shapeCheck is shared by the twelve shape boxes, backgroundCheck by the four certificate
     * boxes.
     */
    CompoundButton.OnCheckedChangeListener shapeCheck, backgroundCheck;
    RadioGroup.OnCheckedChangeListener backgroundButton;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appbar_stock_search);
        setupToolbar();
        // Must run first: every later step dereferences the view fields it assigns.
        findviewbyids();
        // Needs the views from findviewbyids and builds the list adapters whose row order the
        // group checkboxes depend on.
        setUpInitialValue();

        // Extras from the caller preset the two toggles; a missing extra leaves them unchecked.
        newArrival.setChecked(getIntent().getBooleanExtra(Parameters.isNewArrival, false));
        rateRevise.setChecked(getIntent().getBooleanExtra(Parameters.isRevise, false));

        // If either constructor throws ParserConfigurationException, the trace is printed and
        // onCreate carries on.
        try {
            wsStock = new WebService(C.OPERATION_StockSearch, this);
            stockSearch = new Parse_StockSearch();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        // The maps must exist before settingUPhashCodes fills them, and both must be done before
        // getSelection runs on submit.
        generalcodes = new HashMap<>();
        codes = new HashMap<>();
        colorcodes = new HashMap<>();
        settingUPhashCodes();

        // Shared by both date fields, so each dialog opens at the date picked last, or today on
        // first use.
        myCalendar = Calendar.getInstance();
        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Writes into whichever field onClick last stored in dateField.
                updateLabel(dateField);
            }

        };
        // Has to run before the shape boxes are registered below; until it runs shapeCheck is null
        // and those boxes would get no listener.
        shapeCheckChangeListenerSetup();
        colortype.setOnCheckedChangeListener(this);

        // These group boxes go to onCheckedChanged(CompoundButton, boolean), which tints the box
        // and ticks its range of list rows.
        def.setOnCheckedChangeListener(this);
        gh.setOnCheckedChangeListener(this);
        ijk.setOnCheckedChangeListener(this);
        lmn.setOnCheckedChangeListener(this);
        or.setOnCheckedChangeListener(this);

        ifVVs.setOnCheckedChangeListener(this);
        VS.setOnCheckedChangeListener(this);
        SI.setOnCheckedChangeListener(this);
        I.setOnCheckedChangeListener(this);

        exN3.setOnCheckedChangeListener(this);
        NoBGM.setOnCheckedChangeListener(this);

        all.setOnCheckedChangeListener(shapeCheck);
        round.setOnCheckedChangeListener(shapeCheck);
        marquise.setOnCheckedChangeListener(shapeCheck);
        princess.setOnCheckedChangeListener(shapeCheck);
        pear.setOnCheckedChangeListener(shapeCheck);
        oval.setOnCheckedChangeListener(shapeCheck);
        emeral.setOnCheckedChangeListener(shapeCheck);
        radiant.setOnCheckedChangeListener(shapeCheck);
        assher.setOnCheckedChangeListener(shapeCheck);
        cushion.setOnCheckedChangeListener(shapeCheck);
        triangle.setOnCheckedChangeListener(shapeCheck);
        heart.setOnCheckedChangeListener(shapeCheck);

        dateFr.setOnClickListener(this);
        dateTo.setOnClickListener(this);
        advance.setOnClickListener(this);
        reset.setOnClickListener(this);
        submit.setOnClickListener(this);

        // Focus changes reach onFocusChange, whose body is empty.
        caretFr.setOnFocusChangeListener(this);
        priceFr.setOnFocusChangeListener(this);
        dateFr.setOnFocusChangeListener(this);
        tableFr.setOnFocusChangeListener(this);
        depthFr.setOnFocusChangeListener(this);
        LFr.setOnFocusChangeListener(this);
        WFr.setOnFocusChangeListener(this);
        DFr.setOnFocusChangeListener(this);

        CaFr.setOnFocusChangeListener(this);
        ChFr.setOnFocusChangeListener(this);
        PaFr.setOnFocusChangeListener(this);
        PhFr.setOnFocusChangeListener(this);

        // Runs last because it reads which radio buttons are checked and attaches the certificate
        // and eye-clean listeners.
        setcolorcode();
    }

    /**
     * Applies the supplier colour from PreferenceManager to the toolbar, the three buttons and the
     * selected radio buttons, then installs listeners that keep those colours in step with later
     * choices.
     */
    private void setcolorcode() {

        toolbar.setBackgroundColor(PreferenceManager.get_supplierColor());
        reset.setBackgroundColor(PreferenceManager.get_supplierColor());
        submit.setBackgroundColor(PreferenceManager.get_supplierColor());
        advance.setBackgroundColor(PreferenceManager.get_supplierColor());
        // Relies on each radio group having a button checked at creation: with none checked,
        // getCheckedRadioButtonId returns -1 and findViewById returns null.
        findViewById(colortype.getCheckedRadioButtonId()).setBackgroundColor(PreferenceManager.get_supplierColor());
        findViewById(eyeClean.getCheckedRadioButtonId()).setBackgroundColor(PreferenceManager.get_supplierColor());


        // Checked certificate boxes show the supplier colour, unchecked ones ButtonGrey.
        backgroundCheck = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buttonView.setBackgroundColor(PreferenceManager.get_supplierColor());
                } else {
                    buttonView.setBackgroundColor(getResources().getColor(R.color.ButtonGrey));

                }
            }
        };
        gia.setOnCheckedChangeListener(backgroundCheck);
        igi.setOnCheckedChangeListener(backgroundCheck);
        hrd.setOnCheckedChangeListener(backgroundCheck);
        none.setOnCheckedChangeListener(backgroundCheck);

        // Highlights whichever of Yes and No was picked and greys the other; other ids change
        // nothing.
        backgroundButton = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbYesEye) {
                    findViewById(R.id.rbYesEye).setBackgroundColor(PreferenceManager.get_supplierColor());
                    findViewById(R.id.rbNoEye).setBackgroundColor(getResources().getColor(R.color.BackgroundGrey));

                } else if (checkedId == R.id.rbNoEye) {
                    findViewById(R.id.rbNoEye).setBackgroundColor(PreferenceManager.get_supplierColor());
                    findViewById(R.id.rbYesEye).setBackgroundColor(getResources().getColor(R.color.BackgroundGrey));

                }
            }
        };
        eyeClean.setOnCheckedChangeListener(backgroundButton);

        // The tint lists go on top of the plain background colours set above.
        setBackgroundState(advance);
        setBackgroundState(reset);
        setBackgroundState(submit);

    }

    /**
     * Builds a tint list whose states are matched in order: not focused and not pressed gives the
     * supplier colour, while pressed (focused or not) gives the alpha variant. The tint is applied
     * only on Lollipop and later; older devices keep the plain background colour.
     */
    public void setBackgroundState(View view) {

        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_focused, -android.R.attr.state_pressed},
                new int[]{android.R.attr.state_focused, android.R.attr.state_pressed},
                new int[]{-android.R.attr.state_focused, android.R.attr.state_pressed}
        };

        int[] colors = new int[]{
                PreferenceManager.get_supplierColor(),
                PreferenceManager.get_AlphasupplierColor(),
                PreferenceManager.get_AlphasupplierColor()
        };

        ColorStateList cl = new ColorStateList(states, colors);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            view.setBackgroundTintList(cl);
    }

    /**
     * Builds the shared shape listener: it tints the box by its new state, keeps All and the
     * individual shapes mutually exclusive, and re-checks All when nothing is left checked.
     */
    private void shapeCheckChangeListenerSetup() {
        shapeCheck = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ((AppCompatCheckBox) buttonView).setSupportButtonTintList(ColorStateList.valueOf(PreferenceManager.get_supplierColor()));
                } else {
                    ((AppCompatCheckBox) buttonView).setSupportButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.TintGrey)));
                }
                // The setChecked calls below re-enter this listener. Checking Round while All is
                // on unchecks All; that nested pass only greys All because Round is still checked.
                if (buttonView.getId() == R.id.cbAll) {


                    if (isChecked) {
                        // Checking All clears every shape. Each nested pass sees All already
                        // checked, so the fallback below does not fire.
                        round.setChecked(false);
                        marquise.setChecked(false);
                        princess.setChecked(false);
                        pear.setChecked(false);
                        oval.setChecked(false);
                        emeral.setChecked(false);
                        radiant.setChecked(false);
                        assher.setChecked(false);
                        cushion.setChecked(false);
                        triangle.setChecked(false);
                        heart.setChecked(false);
                    }
                } else {
                    if (isChecked) {
                        all.setChecked(false);
                    }
                }
                // With no shape selected, fall back to "all"
                if (!round.isChecked() && !marquise.isChecked() && !princess.isChecked() && !pear.isChecked() && !oval.isChecked() && !emeral.isChecked() && !radiant.isChecked() && !assher.isChecked() && !cushion.isChecked() && !triangle.isChecked() && !heart.isChecked() && !all.isChecked()) {
                    // This re-enters the listener with All checked; every shape is already clear,
                    // so that pass changes only tints.
                    all.setChecked(true);
                    all.setSupportButtonTintList(ColorStateList.valueOf(PreferenceManager.get_supplierColor()));
                }
            }
        };
    }

    /**
     * Shared by the date picker: onClick stores the target field in dateField, and the listener
     * updates myCalendar and writes it into that field.
     */
    DatePickerDialog.OnDateSetListener date;
    Calendar myCalendar;
    EditText dateField;

    private void updateLabel(EditText edittext) {
        // Two-digit day, month and year separated by slashes. Calendar MONTH is zero-based, so
        // monthOfYear 2 from the picker shows as 03. The submit sends these strings as they are.
        String myFormat = "dd/MM/yy";

        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        edittext.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Sets the starting tints, with All in the supplier colour and every shape in TintGrey, then
     * fills every list and the country spinner.
     */
    private void setUpInitialValue() {
        all.setSupportButtonTintList(ColorStateList.valueOf(PreferenceManager.get_supplierColor()));
        round.setSupportButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.TintGrey)));
        marquise.setSupportButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.TintGrey)));
        princess.setSupportButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.TintGrey)));
        pear.setSupportButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.TintGrey)));
        oval.setSupportButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.TintGrey)));
        emeral.setSupportButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.TintGrey)));
        radiant.setSupportButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.TintGrey)));
        assher.setSupportButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.TintGrey)));
        cushion.setSupportButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.TintGrey)));
        triangle.setSupportButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.TintGrey)));
        heart.setSupportButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.TintGrey)));

        // The row order of the Color and Clarity arrays is what the index ranges in
        // onCheckedChanged refer to.
        colorFilter = new Adapter_stockFilter(this, getResources().getStringArray(R.array.Color));
        clarityFilter = new Adapter_stockFilter(this, getResources().getStringArray(R.array.Clarity));

        color.setAdapter(colorFilter);
        clarity.setAdapter(clarityFilter);

        fColor.setAdapter(new Adapter_stockFilter(this, getResources().getStringArray(R.array.fancyColor)));
        fIntensity.setAdapter(new Adapter_stockFilter(this, getResources().getStringArray(R.array.fancyIntensity)));
        fOvertone.setAdapter(new Adapter_stockFilter(this, getResources().getStringArray(R.array.fancyOvertone)));

        // Each assignment inside setAdapter also keeps the adapter in its field.
        cut.setAdapter(cutFilter = new Adapter_stockFilter(this, getResources().getStringArray(R.array.strCut)));
        polish.setAdapter(polishFilter = new Adapter_stockFilter(this, getResources().getStringArray(R.array.strPolish)));
        sym.setAdapter(symFilter = new Adapter_stockFilter(this, getResources().getStringArray(R.array.strSym)));
        fl.setAdapter(flFilter = new Adapter_stockFilter(this, getResources().getStringArray(R.array.strFL)));
        brown.setAdapter(brownFilter = new Adapter_stockFilter(this, getResources().getStringArray(R.array.strBrown)));
        green.setAdapter(greenFilter = new Adapter_stockFilter(this, getResources().getStringArray(R.array.strGreen)));
        milky.setAdapter(milkyFilter = new Adapter_stockFilter(this, getResources().getStringArray(R.array.strMilky)));
        flCol.setAdapter(flcolFilter = new Adapter_stockFilter(this, getResources().getStringArray(R.array.strFLCol)));
        luster.setAdapter(lusterFilter = new Adapter_stockFilter(this, getResources().getStringArray(R.array.strLuster)));
        bic.setAdapter(bicFilter = new Adapter_stockFilter(this, getResources().getStringArray(R.array.strBIC)));
        bit.setAdapter(bitFilter = new Adapter_stockFilter(this, getResources().getStringArray(R.array.strBIt)));
        culet.setAdapter(culetFilter = new Adapter_stockFilter(this, getResources().getStringArray(R.array.strCulet)));
        cuCon.setAdapter(cuconFilter = new Adapter_stockFilter(this, getResources().getStringArray(R.array.strCuCon)));
        girdle.setAdapter(girdleFilter = new Adapter_stockFilter(this, getResources().getStringArray(R.array.strGirdle)));

        // The spinner is filled from PreferenceManager's stored country list.
        country.setAdapter(new ArrayAdapter<String>(this, R.layout.row_spinner_item, PreferenceManager.getCountryList()));

    }

    /**
     * Routes clicks for Reset, Submit, Advanced, and the two date fields; any other id does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bReset:
                // Reset restarts the screen: it finishes this instance and starts a new one, so
                // every control returns to its layout default. The new intent has no extras, so
                // New Arrival and Rate Revised come back unchecked.
                Intent reset = new Intent(this, Activity_StockSearch.class);
                finish();
                startActivity(reset);
                break;
            case R.id.bSubmitSearch:
                // Hides the keyboard and calls PreferenceManager.flushStockSearch before building
                // the request; exceptions from the build are printed and the screen stays open.
                C.hideSoftKeyboard(this, this);
                PreferenceManager.flushStockSearch();
                try {
                    submitStocksearchData();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (SAXException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.bAdvanceSearch:
                // Flips the static flag and shows or hides the advanced panel to match; on
                // showing, focus moves to the fluorescence colour list.
                if (!toggleAdvance) {
                    toggleAdvance = !toggleAdvance;
                    advancesearch.setVisibility(View.VISIBLE);
                    flCol.requestFocus();
                } else {
                    toggleAdvance = !toggleAdvance;
                    advancesearch.setVisibility(View.GONE);
                }
                break;
            case R.id.etDateFrom:
                // show() does not block; dateField is set right after, which is still before the
                // user can pick a date and trigger the listener.
                new DatePickerDialog(Activity_StockSearch.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                dateField = dateFr;
                break;
            case R.id.etDateTo:
                new DatePickerDialog(Activity_StockSearch.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                dateField = dateTo;
                break;
            default:
                break;
        }
    }

    /**
     * Required by View.OnFocusChangeListener; the body is empty.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    /**
     * Tints the group box, then applies its checked state to an inclusive range of rows. For
     * example, checking GH ticks rows 3 and 4 of the colour list, and unchecking it clears those
     * rows even if they were ticked one by one.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            buttonView.setBackgroundColor(PreferenceManager.get_supplierColor());
        } else {
            buttonView.setBackgroundColor(getResources().getColor(R.color.ButtonGrey));
        }
        switch (buttonView.getId()) {

            case R.id.cbDEF:
                setcheckedinView(0, 2, color, isChecked);
                break;
            case R.id.cbGH:
                setcheckedinView(3, 4, color, isChecked);
                break;
            case R.id.cbIJK:
                setcheckedinView(5, 7, color, isChecked);
                break;
            case R.id.cbLMN:
                setcheckedinView(8, 10, color, isChecked);
                break;
            case R.id.cbOR:
                setcheckedinView(11, 14, color, isChecked);
                break;

            case R.id.cbIFVVS:
                setcheckedinView(0, 3, clarity, isChecked);
                break;
            case R.id.cbVS:
                setcheckedinView(4, 5, clarity, isChecked);
                break;
            case R.id.cbSI:
                setcheckedinView(6, 8, clarity, isChecked);
                break;
            case R.id.cbI:
                setcheckedinView(9, 11, clarity, isChecked);
                break;

            // 3EX ticks the first two cut rows and the first row of polish, symmetry and
            // fluorescence.
            case R.id.cb3EXN:
                setcheckedinView(0, 1, cut, isChecked);
                setcheckedinView(0, 0, polish, isChecked);
                setcheckedinView(0, 0, sym, isChecked);
                setcheckedinView(0, 0, fl, isChecked);
                break;
            // No BGM ticks the first row of the brown, green and milky lists.
            case R.id.cbNoBGM:
                setcheckedinView(0, 0, brown, isChecked);
                setcheckedinView(0, 0, green, isChecked);
                setcheckedinView(0, 0, milky, isChecked);
                break;
        }
    }

    // Stops at the first row that is not laid out
    private void setcheckedinView(int min, int max, RecyclerView recycler, boolean state) {
        // x is a laid-out child index, not an adapter position; rows scrolled out of view are not
        // reached, and a null child makes findViewById throw, which ends the loop.
        for (int x = min; x <= max; x++) {
            try {
                ((CheckBox) recycler.getChildAt(x).findViewById(R.id.cbData)).setChecked(state);
            } catch (Exception e) {
                break;
            }
        }
    }

    /**
     * Switches between the white and fancy colour tables and swaps the highlight between the two
     * buttons; other ids change nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbWhite) {
            white.setBackgroundColor(PreferenceManager.get_supplierColor());
            fancy.setBackgroundColor(getResources().getColor(R.color.BackgroundGrey));
            tlWhite.setVisibility(View.VISIBLE);
            tlFancy.setVisibility(View.GONE);
        } else if (checkedId == R.id.rbFancy) {
            fancy.setBackgroundColor(PreferenceManager.get_supplierColor());
            white.setBackgroundColor(getResources().getColor(R.color.BackgroundGrey));
            tlWhite.setVisibility(View.GONE);
            tlFancy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads every control in a fixed order and adds one property per filter to wsStock. The first
     * invalid numeric range or a missing end date returns before SearchStock runs, so no request
     * is sent.
     */
    private void submitStocksearchData() throws IOException, XmlPullParserException, SAXException {
        // All checked sends an empty shape. Otherwise the codes are concatenated, e.g. Round and
        // Oval give "RBC,OV,", trimmed to "RBC,OV" below.
        String shape = "";
        if (all.isChecked()) {
            shape = "";
        } else {
            if (round.isChecked()) {
                shape += "RBC,";
            }
            if (marquise.isChecked()) {
                shape += "MQ,";
            }
            if (princess.isChecked()) {
                shape += "PRN,";
            }
            if (pear.isChecked()) {
                shape += "PB,";
            }
            if (oval.isChecked()) {
                shape += "OV,";
            }
            if (emeral.isChecked()) {
                shape += "EM,";
            }
            if (radiant.isChecked()) {
                shape += "RA,";
            }
            if (assher.isChecked()) {
                shape += "AS,";
            }
            if (cushion.isChecked()) {
                shape += "CB,";
            }
            if (triangle.isChecked()) {
                shape += "TR,";
            }
            if (heart.isChecked()) {
                shape += "HE,";
            }
        }
        // Drops the trailing comma; the empty case is sent unchanged because there is nothing to
        // trim.
        if (shape.equals("")) {
            wsStock.addPropertyInWebService(TAG.sShape, shape);
        } else
            wsStock.addPropertyInWebService(TAG.sShape, shape.substring(0, shape.length() - 1));

        // The checked button's text is sent as the colour type, and the same text decides the
        // branch: "White" sends the white colour list and blanks the fancy fields; any other text
        // does the reverse.
        wsStock.addPropertyInWebService(TAG.sColorType, ((RadioButton) findViewById(colortype.getCheckedRadioButtonId())).getText().toString());
        if (((RadioButton) findViewById(colortype.getCheckedRadioButtonId())).getText().toString().equals("White")) {
            wsStock.addPropertyInWebService(TAG.sColor, getSelection(color));
            wsStock.addPropertyInWebService(TAG.sFancyColor, "");
            wsStock.addPropertyInWebService(TAG.sFancyOvertone, "");
            wsStock.addPropertyInWebService(TAG.sFancyIntensity, "");
        } else {
            wsStock.addPropertyInWebService(TAG.sColor, "");
            wsStock.addPropertyInWebService(TAG.sFancyColor, getSelection(fColor));
            wsStock.addPropertyInWebService(TAG.sFancyOvertone, getSelection(fOvertone));
            wsStock.addPropertyInWebService(TAG.sFancyIntensity, getSelection(fIntensity));
        }
        wsStock.addPropertyInWebService(TAG.sClarity, getSelection(clarity));
        wsStock.addPropertyInWebService(TAG.sCut, getSelection(cut));
        wsStock.addPropertyInWebService(TAG.sPolish, getSelection(polish));
        wsStock.addPropertyInWebService(TAG.sSym, getSelection(sym));
        wsStock.addPropertyInWebService(TAG.sFL, getSelection(fl));

        wsStock.addPropertyInWebService(TAG.sBrown, getSelection(brown));
        wsStock.addPropertyInWebService(TAG.sGreen, getSelection(green));
        wsStock.addPropertyInWebService(TAG.sMilky, getSelection(milky));

        // Built like the shape string: "GIA,HRD," becomes "GIA,HRD"; an empty string is sent
        // unchanged.
        String certificates = "";
        if (gia.isChecked())
            certificates = certificates + "GIA,";
        if (igi.isChecked())
            certificates = certificates + "IGI,";
        if (hrd.isChecked())
            certificates = certificates + "HRD,";
        if (none.isChecked())
            certificates = certificates + "NONE,";

        if (certificates.equals(""))
            wsStock.addPropertyInWebService(TAG.sCertificate, certificates);
        else
            wsStock.addPropertyInWebService(TAG.sCertificate, certificates.substring(0, certificates.length() - 1));

        // checkToFromRange runs twice, once to validate and once for the value; the fields are
        // unchanged in between, so both calls give the same string.
        if (checkToFromRange(caretFr, caretTo).equals("wrong value"))
            return;
        else
            wsStock.addPropertyInWebService(TAG.sCarat, checkToFromRange(caretFr, caretTo));

        if (checkToFromRange(priceFr, priceTo).equals("wrong value"))
            return;
        else
            wsStock.addPropertyInWebService(TAG.sPrice, checkToFromRange(priceFr, priceTo));

        String countries = C.getSpinnerText(country);
        wsStock.addPropertyInWebService(TAG.sCountry, countries);

        // -1 means no button is checked. Only "Yes" is sent as a value; "No" and no choice both
        // send an empty string.
        if (eyeClean.getCheckedRadioButtonId() == -1)
            wsStock.addPropertyInWebService(TAG.sEyeClean, "");
        else {
            if (((RadioButton) findViewById(eyeClean.getCheckedRadioButtonId())).getText().toString().equals("Yes"))
                wsStock.addPropertyInWebService(TAG.sEyeClean, "Yes");
            else
                wsStock.addPropertyInWebService(TAG.sEyeClean, "");
        }

        wsStock.addPropertyInWebService(TAG.sStoneNO, C.getText(stoneID));

        wsStock.addPropertyInWebService(TAG.sFLColor, getSelection(flCol));
        wsStock.addPropertyInWebService(TAG.sLuster, getSelection(luster));

        // An empty From date drops the date filter even if To is filled. A From date with no To
        // marks To with an error and stops the submit. Otherwise the value is "from,to" in
        // dd/MM/yy form.
        if (C.getText(dateFr).equals(""))
            wsStock.addPropertyInWebService(TAG.sDate, "");
        else if (C.getText(dateTo).equals("")) {
            dateTo.setError("Enter value");
            dateTo.requestFocus();
            return;
        } else
            wsStock.addPropertyInWebService(TAG.sDate, C.getText(dateFr) + "," + C.getText(dateTo));

        wsStock.addPropertyInWebService(TAG.sBIC, getSelection(bic));
        wsStock.addPropertyInWebService(TAG.sBIT, getSelection(bit));
        wsStock.addPropertyInWebService(TAG.sCulet, getSelection(culet));
        wsStock.addPropertyInWebService(TAG.sCuletCondition, getSelection(cuCon));
        wsStock.addPropertyInWebService(TAG.sGirdle, getSelection(girdle));

        wsStock.addPropertyInWebService(TAG.sGirdlePer, C.getText(girdleP));
        // The advanced ranges are checked one at a time; the first bad pair stops the submit and
        // leaves focus on its To field.
        if (checkToFromRange(depthFr, depthTo).equals("wrong value"))
            return;
        wsStock.addPropertyInWebService(TAG.sDepth, checkToFromRange(depthFr, depthTo));
        if (checkToFromRange(tableFr, tableTo).equals("wrong value"))
            return;
        wsStock.addPropertyInWebService(TAG.sTable, checkToFromRange(tableFr, tableTo));

        if (checkToFromRange(LFr, LTo).equals("wrong value"))
            return;
        wsStock.addPropertyInWebService(TAG.sL, checkToFromRange(LFr, LTo));
        if (checkToFromRange(WFr, WTo).equals("wrong value"))
            return;
        wsStock.addPropertyInWebService(TAG.sW, checkToFromRange(WFr, WTo));
        if (checkToFromRange(DFr, DTo).equals("wrong value"))
            return;
        wsStock.addPropertyInWebService(TAG.sD, checkToFromRange(DFr, DTo));
        if (checkToFromRange(PaFr, PaTo).equals("wrong value"))
            return;
        wsStock.addPropertyInWebService(TAG.sPA, checkToFromRange(PaFr, PaTo));
        if (checkToFromRange(PhFr, PhTo).equals("wrong value"))
            return;
        wsStock.addPropertyInWebService(TAG.sPH, checkToFromRange(PhFr, PhTo));
        if (checkToFromRange(CaFr, CaTo).equals("wrong value"))
            return;
        wsStock.addPropertyInWebService(TAG.sCA, checkToFromRange(CaFr, CaTo));
        if (checkToFromRange(ChFr, ChTo).equals("wrong value"))
            return;
        wsStock.addPropertyInWebService(TAG.sCH, checkToFromRange(ChFr, ChTo));

        // The two toggles go as the strings "True" and "False".
        if (newArrival.isChecked())
            wsStock.addPropertyInWebService(TAG.sNewArrival, "True");
        else
            wsStock.addPropertyInWebService(TAG.sNewArrival, "False");

        if (rateRevise.isChecked())
            wsStock.addPropertyInWebService(TAG.sRateRevised, "True");
        else
            wsStock.addPropertyInWebService(TAG.sRateRevised, "False");
        // Page number is sent empty; the price formula comes from the stored self profile's amount
        // percent.
        wsStock.addPropertyInWebService(TAG.sPageNo, "");
        wsStock.addPropertyInWebService(TAG.sPriceFormula, PreferenceManager.getSelf().getAmountPercent());

        // The request is complete; the network call and everything after it happen in SearchStock.
        new SearchStock().execute();

    }

    /**
     * Returns the box's label followed by a comma when checked, otherwise an empty string.
     */
    public String chekboxText(CheckBox cb) {
        return cb.isChecked() ? cb.getText().toString() + "," : "";
    }

    /**
     * Returns "" when either field is empty, so "1" to blank means no filter. Two numbers with To
     * at least From give "from-to" in Double text, e.g. "1" and "2.5" give "1.0-2.5", and equal
     * ends are allowed. To below From, or text that does not parse in either field, puts the error
     * on the To field and returns the "wrong value" marker callers test for.
     */
    public String checkToFromRange(EditText from, EditText to) {
        String s = "";
        if (to.getText().toString().equals("") || from.getText().toString().equals("")) {
            s = "";
        } else {
            double toN, fromN;
            try {
                toN = Double.parseDouble(to.getText().toString());
                fromN = Double.parseDouble(from.getText().toString());
            } catch (NumberFormatException e) {
                // a lone sign or decimal point is no number
                to.setError("Enter a number");
                to.requestFocus();
                return "wrong value";
            }


            if (toN < fromN) {
                to.setError("Value must be greater");
                to.requestFocus();
                s = "wrong value";
            } else
                s = fromN + "-" + toN;
        }
        return s;
    }

    /**
     * Collects the labels of checked rows among the laid-out children, translating each through
     * the map chosen by which list is being read, and joins them with commas.
     */
    public String getSelection(RecyclerView recycler) {
        String selection = "";
        for (int x = 0; x < recycler.getChildCount(); x++) {
            CheckBox cb = recycler.getChildAt(x).findViewById(R.id.cbData);
            if (cb.isChecked()) {
                String temp = cb.getText().toString();
                // For brown, green and milky, mapped shades are translated and "N" becomes "NO
                // BROWN", "NO GREEN" or "NO MILKY"; any other label is dropped. For example,
                // ticking "VL" and "N" in brown gives "VERY LIGHT,NO BROWN".
                if (recycler == brown || recycler == green || recycler == milky) {
                    if (colorcodes.containsKey(temp))
                        selection += colorcodes.get(temp) + ",";
                    else if (temp.equals("N")) {
                        if (recycler == brown)
                            selection += "NO BROWN" + ",";
                        if (recycler == green)
                            selection += "NO GREEN" + ",";
                        if (recycler == milky)
                            selection += "NO MILKY" + ",";
                    }
                } else if (recycler == bic || recycler == bit || recycler == culet) {
                    // On the culet list "L" is kept as "L" and not turned into "LIGHT" by codes;
                    // unmapped labels pass through unchanged.
                    if (recycler == culet && temp.equals("L"))
                        selection += "L" + ",";
                    else if (codes.containsKey(temp))
                        selection += codes.get(temp) + ",";
                    else
                        selection += temp + ",";

                } else if (generalcodes.containsKey(temp)) {
                    // Every other list goes through generalcodes, e.g. "Pointed" becomes "P";
                    // unmapped labels pass through.
                    selection += generalcodes.get(temp) + ",";
                } else
                    selection += temp + ",";
            }
        }
        // Any appended entry is at least two characters long ("x,"), so this strips the trailing
        // comma; nothing checked gives "".
        return (selection.length() > 1) ? selection.substring(0, selection.length() - 1) : "";
    }

    /**
     * Fills the three lookup maps read by getSelection. "L" appears in both colorcodes and codes,
     * and getSelection picks the map by list.
     */
    private void settingUPhashCodes() {
        colorcodes.put("L", "LIGHT");
        colorcodes.put("VL", "VERY LIGHT");
        colorcodes.put("MED", "MEDIUM");
        colorcodes.put("STG", "STRONG");
        codes.put("L", "LIGHT");
        codes.put("M", "MED");
        codes.put("N", "NONE");
        codes.put("H", "HEAVY");
        generalcodes.put("RD", "RED");
        generalcodes.put("GR", "GREEN");
        generalcodes.put("Pointed", "P");
        generalcodes.put("Abraded", "A");
        generalcodes.put("Chipped", "C");
    }

    /**
     * Like getSelection but translates only through codes; labels not in codes pass through
     * unchanged before the trailing comma is cut.
     */
    public String getSelectionCode(RecyclerView recycler) {
        String selection = "";
        for (int x = 0; x < recycler.getChildCount(); x++) {
            CheckBox cb = recycler.getChildAt(x).findViewById(R.id.cbData);
            if (cb.isChecked()) {
                if (codes.containsKey(cb.getText().toString()))
                    selection += codes.get(cb.getText().toString()) + ",";
                else
                    selection += cb.getText().toString() + ",";
            }
        }
        return selection.substring(0, selection.length() - 1);
    }

    /**
     * Joins the items with a comma after each, keeping the last one: ["a", "b"] gives "a,b,", and
     * an empty list gives "".
     */
    public String ArraylistTOString(ArrayList<String> list) {
        String finalValue = "";
        for (String x : list) {
            finalValue += x + ",";
        }
        return finalValue;
    }

    private void findviewbyids() {
        // Resets the static flag so a new instance starts with the advanced panel treated as
        // hidden.
        toggleAdvance = false;
        advancesearch = findViewById(R.id.advanceLayout);

        advance = findViewById(R.id.bAdvanceSearch);
        reset = findViewById(R.id.bReset);
        submit = findViewById(R.id.bSubmitSearch);

        caretFr = findViewById(R.id.etCaretFrom);
        caretTo = findViewById(R.id.etCaretTO);
        priceFr = findViewById(R.id.etPriceFrom);
        priceTo = findViewById(R.id.etPriceTO);
        stoneID = findViewById(R.id.etStoneID);
        girdleP = findViewById(R.id.etGirdlePer);
        depthFr = findViewById(R.id.etDepthFrom);
        depthTo = findViewById(R.id.etDepthTo);
        tableFr = findViewById(R.id.etTableFrom);
        tableTo = findViewById(R.id.etTableTo);
        dateFr = findViewById(R.id.etDateFrom);
        dateTo = findViewById(R.id.etDateTo);

        LFr = findViewById(R.id.etLFrom);
        LTo = findViewById(R.id.etLTo);
        WFr = findViewById(R.id.etWFrom);
        WTo = findViewById(R.id.etWTo);
        DFr = findViewById(R.id.etDFrom);
        DTo = findViewById(R.id.etDTo);

        CaFr = findViewById(R.id.etCAFrom);
        CaTo = findViewById(R.id.etCATo);
        ChFr = findViewById(R.id.etCHFrom);
        ChTo = findViewById(R.id.etCHTo);
        PaFr = findViewById(R.id.etPAFrom);
        PaTo = findViewById(R.id.etPATo);
        PhFr = findViewById(R.id.etPHFrom);
        PhTo = findViewById(R.id.etPHTo);

        country = findViewById(R.id.sCountry);

        eyeClean = findViewById(R.id.rgEyeClean);

        tlWhite = findViewById(R.id.tlWhite);
        tlFancy = findViewById(R.id.tlFancy);
        colortype = findViewById(R.id.rgWhiteFancy);
        white = findViewById(R.id.rbWhite);
        fancy = findViewById(R.id.rbFancy);

        newArrival = findViewById(R.id.cbNewArrive);
        rateRevise = findViewById(R.id.cbRate);

        all = findViewById(R.id.cbAll);
        round = findViewById(R.id.cbRound);
        marquise = findViewById(R.id.cbMarquise);
        princess = findViewById(R.id.cbPrincess);
        pear = findViewById(R.id.cbPear);
        oval = findViewById(R.id.cbOval);
        emeral = findViewById(R.id.cbEmerald);
        radiant = findViewById(R.id.cbRadiant);
        assher = findViewById(R.id.cbAsscher);
        cushion = findViewById(R.id.cbCushion);
        triangle = findViewById(R.id.cbTriangle);
        heart = findViewById(R.id.cbHeart);

        gia = findViewById(R.id.cbGIA);
        igi = findViewById(R.id.cbIGI);
        hrd = findViewById(R.id.cbHRD);
        none = findViewById(R.id.cbNone);

        def = findViewById(R.id.cbDEF);
        gh = findViewById(R.id.cbGH);
        ijk = findViewById(R.id.cbIJK);
        lmn = findViewById(R.id.cbLMN);
        or = findViewById(R.id.cbOR);
        ifVVs = findViewById(R.id.cbIFVVS);
        VS = findViewById(R.id.cbVS);
        SI = findViewById(R.id.cbSI);
        I = findViewById(R.id.cbI);

        exN3 = findViewById(R.id.cb3EXN);
        NoBGM = findViewById(R.id.cbNoBGM);

        color = findViewById(R.id.rvColor);
        fColor = findViewById(R.id.rvFancyColor);
        fIntensity = findViewById(R.id.rvFancyIntensity);
        fOvertone = findViewById(R.id.rvFancyOvertone);
        clarity = findViewById(R.id.rvClarity);
        cut = findViewById(R.id.rvCut);
        polish = findViewById(R.id.rvPolish);
        sym = findViewById(R.id.rvSym);
        fl = findViewById(R.id.rvFL);
        brown = findViewById(R.id.rvBrown);
        green = findViewById(R.id.rvGreen);
        milky = findViewById(R.id.rvMilky);
        flCol = findViewById(R.id.rvFLCol);
        luster = findViewById(R.id.rvLuster);

        bic = findViewById(R.id.rvBIC);
        bit = findViewById(R.id.rvBIT);
        culet = findViewById(R.id.rvCulet);
        cuCon = findViewById(R.id.rvCUCon);
        girdle = findViewById(R.id.rvGirdle);

    }

    /**
     * Installs the toolbar as the action bar; getSupportActionBar is non-null once
     * setSupportActionBar has been given a toolbar, which the up-button calls rely on.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Opens the dashboard and closes this screen; both branches still fall through to the
        // superclass.
        if (item.getItemId() == R.id.menu_home) {
            startActivity(new Intent(this, Activity_Dashboard.class));
            finish();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Finishes explicitly and plays the slide-out animation after the default back handling.
        super.onBackPressed();
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Runs the web service call off the main thread. onPreExecute shows the loader, doInBackground
     * fills response, and onPostExecute closes the loader and acts on the outcome.
     */
    private class SearchStock extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This loader is closed by GlobalLoader.FinishMe in onPostExecute.
            new GlobalLoader("Searching Stones...", Activity_StockSearch.this, Activity_StockSearch.this);

        }

        @Override
        protected Void doInBackground(Void... params) {
            // What the user sees if the call throws, in place of the previous search's response
            response = new Pair<Integer, String>(Parameters.Error, "Please check your network connection and try again...!");
            try {
                // On success this overwrites the error pair set above.
                response = wsStock.callService(C.ACTION_StockSearch);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            GlobalLoader.FinishMe();
            // A null result from callService just leaves the screen as it is, with the loader
            // already closed.
            if (response == null) {
                return;
            }
            try {
                // An authentication failure shows the message, opens the login screen and leaves
                // this one; an error only shows the message.
                if (response.first == Parameters.AuthenticateFail) {
                    Toast.makeText(Activity_StockSearch.this, response.second, Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(Activity_StockSearch.this, Activity_Login.class);
                    startActivity(i);
                    Activity_StockSearch.this.onBackPressed();
                    finish();
                } else if (response.first == Parameters.Error) {
                    Toast.makeText(Activity_StockSearch.this, response.second, Toast.LENGTH_SHORT).show();
                } else {
                    // A successful reply is parsed into stockSearch, and wsStock goes to
                    // PreferenceManager before the results screen starts.
                    stockSearch.addDiamonds(response.second);

                    Intent i = new Intent(Activity_StockSearch.this, Activity_StockResult.class);
                    PreferenceManager.setWebService(wsStock);
                    startActivity(i);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        }
    }
}
