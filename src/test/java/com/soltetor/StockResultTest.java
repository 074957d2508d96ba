/*
 * Drives the sign-in, dashboard, search and result screens end to end against the local stock
 * service, then checks what each search returns and how the result list behaves. The helpers chain
 * together: openSearch clicks through to the search screen, submit ticks boxes and presses submit,
 * results follows the started intent to the result screen, and row scrolls a position into view.
 * Every click that starts a service call is followed by idle(), so the call's outcome is visible
 * before the next assertion. Results are checked both on the adapter and in the list that
 * PreferenceManager.getStockSearch() holds, and paging is checked through
 * PreferenceManager.currentPage.
 */
package com.soltetor;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.soltetor.Activity.Activity_Dashboard;
import com.soltetor.Activity.Activity_Login;
import com.soltetor.Activity.Activity_StockResult;
import com.soltetor.Activity.Activity_StockSearch;
import com.soltetor.Activity.Activity_StoneDetails;
import com.soltetor.Adapter.Adapter_stockResult;
import com.soltetor.DataItems.Diamond;
import com.soltetor.DataItems.MemberProfile;
import com.soltetor.utils.Parameters;
import com.soltetor.utils.PreferenceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StockResultTest extends ServiceTest {

    /** Signs in and opens the stock search from the dashboard. */
    static Activity_StockSearch openSearch() {
        Activity_Dashboard dashboard = signedIn();
        dashboard.findViewById(R.id.bStockSearch).performClick();
        // next() asserts that the dashboard's last started intent names the search screen, then
        // builds that screen from the intent.
        return next(dashboard, Activity_StockSearch.class);
    }

    /** Ticks the boxes and submits the search. */
    static Activity_StockSearch submit(Activity_StockSearch search, int... boxes) {
        // With no box ids, the search is submitted with nothing ticked, as results() and range()
        // both do.
        for (int box : boxes)
            ((CheckBox) search.findViewById(box)).setChecked(true);
        search.findViewById(R.id.bSubmitSearch).performClick();
        // After idle the search has either started the result screen or shown its message; without
        // it, getNextStartedActivity would still be null.
        idle();
        return search;
    }

    /** Signs in, searches with the boxes ticked and opens the results. */
    static Activity_StockResult results(int... boxes) {
        return next(submit(openSearch(), boxes), Activity_StockResult.class);
    }

    static RecyclerView list(Activity_StockResult result) {
        return (RecyclerView) result.findViewById(R.id.rvStockResult);
    }

    /** Scrolls the row at position into view and returns it. */
    static View row(RecyclerView rv, int position) {
        // A RecyclerView only has holders for rows it has laid out, so the position is scrolled to
        // and laid out first; otherwise findViewHolderForAdapterPosition returns null.
        rv.scrollToPosition(position);
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void searchShowsOnlyMatchingStones() {
        // Round plus DEF matches four stones; the title count, the adapter count and every stored
        // stone (shape RBC, colour D, E or F) must agree.
        Activity_StockResult result = results(R.id.cbRound, R.id.cbDEF);
        assertEquals("4 Stones", result.getSupportActionBar().getTitle().toString());
        assertEquals(4, list(result).getAdapter().getItemCount());
        for (Diamond d : PreferenceManager.getStockSearch()) {
            assertEquals("RBC", d.getShape());
            assertTrue(Arrays.asList("D", "E", "F").contains(d.getColor()));
        }
    }

    @Test
    public void lastRowLoadsTheNextPage() {
        Activity_StockResult result = results(R.id.cbRound);
        RecyclerView rv = list(result);
        // Round alone matches seven stones, but only the first page of five (rows 0 to 4) is
        // loaded.
        assertEquals(5, rv.getAdapter().getItemCount());
        // Binding row 4, the last loaded row, fetches page 2; the two extra stones give 5 + 2 = 7
        // rows, and index 6 is still RBC, so the filter is kept across pages.
        row(rv, 4);
        assertEquals(7, rv.getAdapter().getItemCount());
        assertEquals(2, PreferenceManager.currentPage);
        assertEquals("RBC", PreferenceManager.getStockSearch().get(6).getShape());
    }

    /** Submits the range alone, then empties it; returns the error shown on its upper field. */
    private static CharSequence range(Activity_StockSearch search, int from, String low, int to, String high) {
        ((EditText) search.findViewById(from)).setText(low);
        ((EditText) search.findViewById(to)).setText(high);
        // Only this pair is filled when the form is submitted. The lower field is emptied
        // afterwards so that the next call's pair is the only range on the form.
        submit(search);
        ((EditText) search.findViewById(from)).setText("");
        return ((EditText) search.findViewById(to)).getError();
    }

    @Test
    public void wrongRangesAreMarkedAndNothingIsSent() {
        Activity_StockSearch search = openSearch();
        // Carat 2 to 1 and depth 62 to 60 are reversed, and "." is not a number; each case leaves
        // an error on the upper field.
        assertNotNull(range(search, R.id.etCaretFrom, "2", R.id.etCaretTO, "1"));
        assertNotNull(range(search, R.id.etDepthFrom, "62", R.id.etDepthTo, "60"));
        assertNotNull(range(search, R.id.etTableFrom, ".", R.id.etTableTo, "60"));

        ((EditText) search.findViewById(R.id.etDateFrom)).setText("01/12/26");
        // A start date with no end date marks the end field. No toast and no started screen show
        // that the check stopped the search before any call.
        submit(search);
        assertNotNull(((EditText) search.findViewById(R.id.etDateTo)).getError());
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    private static void pickDate(Activity_StockSearch search, int field, int day) {
        search.findViewById(field).performClick();
        // Clicking a date field opens a DatePickerDialog; its positive button writes the picked
        // day back into that field.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, Calendar.DECEMBER, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void pickedDatesFilterThePurchaseDate() {
        Activity_StockSearch search = openSearch();
        // The date fields are used only after the advanced section has been shown.
        search.findViewById(R.id.bAdvanceSearch).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.advanceLayout).getVisibility());
        pickDate(search, R.id.etDateFrom, 1);
        pickDate(search, R.id.etDateTo, 9);
        assertEquals("01/12/26", ((EditText) search.findViewById(R.id.etDateFrom)).getText().toString());
        // With only the purchase-date range set (first to ninth day), two stones match, S1001 and
        // then S1009.
        Activity_StockResult result = next(submit(search), Activity_StockResult.class);
        assertEquals(2, list(result).getAdapter().getItemCount());
        assertEquals("S1001", PreferenceManager.getStockSearch().get(0).getStoneID());
        assertEquals("S1009", PreferenceManager.getStockSearch().get(1).getStoneID());
    }

    @Test
    public void noMatchShowsTheServiceMessage() {
        // Heart with DEF matches nothing, so the service's message is shown as a toast and no
        // result screen starts.
        Activity_StockSearch search = submit(openSearch(), R.id.cbHeart, R.id.cbDEF);
        assertEquals("No stone matches your search", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void rejectedSessionReturnsToSignIn() {
        Activity_Dashboard dashboard = signedIn();
        MemberProfile self = PreferenceManager.getSelf();
        // Changing the stored password makes the next search call fail to authenticate.
        self.setPassword("changed");
        PreferenceManager.setSelf(self);
        dashboard.findViewById(R.id.bStockSearch).performClick();
        Activity_StockSearch search = submit(next(dashboard, Activity_StockSearch.class));
        // The refused search starts the sign-in screen, finishes itself, and sets the first-time
        // flag back to true.
        next(search, Activity_Login.class);
        assertTrue(search.isFinishing());
        assertTrue(PreferenceManager.get_FirstTime());
    }

    @Test
    public void tapOpensThatStonesDetails() {
        Activity_StockResult result = results(R.id.cbRound);
        // Child 1 is adapter position 1 here because the list has not scrolled; the intent carries
        // that position as StoneData, not a stone ID.
        list(result).getChildAt(1).performClick();
        Intent details = shadowOf(result).getNextStartedActivity();
        assertEquals(Activity_StoneDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(1, details.getIntExtra(Parameters.StoneData, -1));
    }

    @Test
    public void longPressSelectsUpToTenStones() {
        // With nothing ticked, scrolling with row() pulls further pages until the adapter holds 11
        // stones.
        RecyclerView rv = list(results());
        Adapter_stockResult adapter = (Adapter_stockResult) rv.getAdapter();
        // Eleven long presses on rows 0 to 10: the first ten are selected and the eleventh is
        // refused with a toast.
        for (int i = 0; i <= 10; i++)
            row(rv, i).performLongClick();
        assertEquals(11, adapter.getItemCount());
        assertEquals(10, adapter.getSelectedItemCount());
        assertTrue(rv.findViewHolderForAdapterPosition(9).itemView.isActivated());
        assertEquals("Selcet Only 10 Stone", ShadowToast.getTextOfLatestToast());

        // Long-pressing a selected row clears it, so 10 − 1 = 9.
        row(rv, 0).performLongClick();
        assertEquals(9, adapter.getSelectedItemCount());

        // Selecting all still stops at ten of the eleven rows, in both the list and the count;
        // false clears both.
        adapter.doActionOnAll(true);
        assertEquals(10, adapter.getSelectedItems().size());
        assertEquals(10, adapter.getSelectedItemCount());
        adapter.doActionOnAll(false);
        assertEquals(0, adapter.getSelectedItems().size());
    }
}
