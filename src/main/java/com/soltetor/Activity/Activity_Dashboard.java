/*
 * The signed-in member's home: stock search, the same search for new arrivals or rate-revised
 * stones, and the contact page. Every screen's menu_home comes back here.
 */
package com.soltetor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.soltetor.R;
import com.soltetor.utils.C;
import com.soltetor.utils.Parameters;
import com.soltetor.utils.PreferenceManager;

/**
 * Each of the four buttons takes the supplier colour stored at sign-in and shares this activity as
 * its click listener, so onClick tells them apart only by view id.
 */
public class Activity_Dashboard extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    Button stockSearch, newArrival, rateRevised, contactUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appbar_dashboard);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        stockSearch = findViewById(R.id.bStockSearch);
        newArrival = findViewById(R.id.bNewArrival);
        rateRevised = findViewById(R.id.bRateRevised);
        contactUs = findViewById(R.id.bContactUs);

        toolbar.setBackgroundColor(PreferenceManager.get_supplierColor());
        for (Button b : new Button[]{stockSearch, newArrival, rateRevised, contactUs}) {
            b.setBackgroundColor(PreferenceManager.get_supplierColor());
            b.setOnClickListener(this);
        }
    }

    /**
     * The three search buttons open the same screen and differ only in the two boolean extras:
     * Stock Search sends false/false, New Arrival true/false and Rate Revised false/true.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bStockSearch:
                openStockSearch(false, false);
                break;
            case R.id.bNewArrival:
                openStockSearch(true, false);
                break;
            case R.id.bRateRevised:
                openStockSearch(false, true);
                break;
            case R.id.bContactUs:
                // LoginTest expects the contact page started from here to carry a Register extra
                // of false.
                C.DisplayContactActivity(this, this, false);
                break;
            default:
                break;
        }
    }

    /**
     * Both flags are always written, so the search screen never sees a missing extra; no caller
     * here sets both to true.
     */
    private void openStockSearch(boolean isNewArrival, boolean isRevise) {
        Intent i = new Intent(this, Activity_StockSearch.class);
        i.putExtra(Parameters.isNewArrival, isNewArrival);
        i.putExtra(Parameters.isRevise, isRevise);
        startActivity(i);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Runs on every return to the front, not only at creation, so C.mActivity and C.mContext hold
     * this activity again after another screen has set them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        C.mActivity = this;
        C.mContext = this;
    }
}
