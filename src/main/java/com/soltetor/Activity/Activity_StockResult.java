/*
 * The stones a search found (PreferenceManager.getStockSearch), one card each. A tap opens the
 * stone's details, a long press ticks it (up to 10), and reaching the last row loads the next page
 * through the WebService the search handed on.
 */
package com.soltetor.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.soltetor.Adapter.Adapter_stockResult;
import com.soltetor.R;
import com.soltetor.utils.C;
import com.soltetor.utils.GlobalLoader;
import com.soltetor.utils.Parameters;
import com.soltetor.utils.Parse_StockSearch;
import com.soltetor.utils.PreferenceManager;
import com.soltetor.utils.TAG;
import com.soltetor.utils.WebService;

/**
 * All paging state is shared through PreferenceManager (the stone list, totalResults, currentPage,
 * maxPage and the search's WebService); this screen reads it and only asks for the next page.
 */
public class Activity_StockResult extends AppCompatActivity {

    Toolbar toolbar;
    ActionBar mActionBar;
    RecyclerView stones;
    Adapter_stockResult adapter;
    Adapter_stockResult.onStoneClickListener stoneClick;
    /**
     * True while a NextPage task runs; it is set in onPreExecute and cleared in onPostExecute,
     * both on the UI thread, so only one page request is in flight.
     */
    boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appbar_stock_result);
        setupToolbar();
        // The title shows the total the search reported, not the number of rows loaded so far.
        mActionBar.setTitle(PreferenceManager.totalResults + " Stones");
        toolbar.setBackgroundColor(PreferenceManager.get_supplierColor());

        stones = findViewById(R.id.rvStockResult);
        adapter = new Adapter_stockResult(this, PreferenceManager.getStockSearch(), null);
        // One listener object serves every row; its position field is set just before each call.
        stoneClick = adapter.new onStoneClickListener();
        stones.setAdapter(adapter);

        // Each row gets its tap and long press as it is laid out
        stones.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View row) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is looked up at tap time because recycled rows change
                        // position; it can be RecyclerView.NO_POSITION while a row is being
                        // removed.
                        stoneClick.position = stones.getChildAdapterPosition(v);
                        stoneClick.onStoneClick();
                    }
                });
                row.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true consumes the long press, so the tap listener does not
                        // also fire.
                        adapter.toggleSelection(stones.getChildAdapterPosition(v));
                        return true;
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
            }
        });

        stones.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Assumes a LinearLayoutManager. Example: with 20 stones loaded, a last visible
                // index of 19 equals 20 - 1, and with currentPage 1 below maxPage 3 the next page
                // is requested.
                int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (!isLoading && last == adapter.getItemCount() - 1
                        && PreferenceManager.currentPage < PreferenceManager.maxPage) {
                    // execute runs onPreExecute at once on this thread, so isLoading is already
                    // true for the next scroll event, and a burst of scrolls at the bottom starts
                    // one task.
                    new NextPage().execute();
                }
            }
        });
    }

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
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like Back; both items also reach super.
            onBackPressed();
        }
        if (item.getItemId() == R.id.menu_home) {
            startActivity(new Intent(this, Activity_Dashboard.class));
            finish();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super already finishes the activity; the slide animation is then applied to the close.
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

    private class NextPage extends AsyncTask<Void, Void, Void> {
        Pair<Integer, String> response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isLoading = true;
            new GlobalLoader("Loading more stones...", Activity_StockResult.this, Activity_StockResult.this);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                WebService wsStock = PreferenceManager.getWebService();
                // Asks for currentPage + 1 on the same WebService the search built, so the
                // search's other properties are sent again; currentPage itself is not changed
                // here.
                wsStock.addPropertyInWebService(TAG.sPageNo, String.valueOf(PreferenceManager.currentPage + 1));
                response = wsStock.callService(C.ACTION_StockSearch);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            GlobalLoader.FinishMe();
            // Cleared before the null check, so after a failed call the next scroll to the bottom
            // tries again.
            isLoading = false;
            if (response == null) {
                return;
            }
            // A rejected member is sent back to sign in, and this screen closes.
            if (response.first == Parameters.AuthenticateFail) {
                Toast.makeText(Activity_StockResult.this, response.second, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(Activity_StockResult.this, Activity_Login.class));
                finish();
            } else if (response.first == Parameters.Error) {
                Toast.makeText(Activity_StockResult.this, response.second, Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // The rows are redrawn only after a clean parse; a parse exception leaves the
                    // list as it is displayed.
                    new Parse_StockSearch().addDiamonds(response.second);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
