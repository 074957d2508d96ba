/*
 * Checks the search screen's checkbox lists on their own, building the activity directly without
 * signing in. ticked() joins the labels of the ticked boxes among the RecyclerView's laid-out
 * children only, so rows scrolled off screen are not counted. One test ticks a group box and
 * expects exactly its rows to be ticked; the other ticks one row, scrolls away and back, and
 * expects each reused row view to show its own state.
 */
package com.soltetor;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.soltetor.Activity.Activity_StockSearch;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class StockSearchTest extends ServiceTest {

    private static String ticked(RecyclerView rv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            CheckBox cb = (CheckBox) rv.getChildAt(i).findViewById(R.id.cbData);
            if (cb.isChecked())
                sb.append(cb.getText());
        }
        return sb.toString();
    }

    @Test
    public void groupBoxesTickTheirRows() {
        Activity_StockSearch search = Robolectric.buildActivity(Activity_StockSearch.class).setup().get();
        ((CheckBox) search.findViewById(R.id.cbDEF)).setChecked(true);
        assertEquals("DEF", ticked((RecyclerView) search.findViewById(R.id.rvColor)));
    }

    @Test
    public void scrolledRowsShowTheirOwnTicks() {
        Activity_StockSearch search = Robolectric.buildActivity(Activity_StockSearch.class).setup().get();
        RecyclerView rv = (RecyclerView) search.findViewById(R.id.rvClarity);
        rv.getChildAt(0).findViewById(R.id.cbData).performClick();
        // At the far end, none of the visible rows may appear ticked; back at the top, only FL is.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idle();
        assertEquals("", ticked(rv));
        rv.scrollToPosition(0);
        idle();
        assertEquals("FL", ticked(rv));
    }
}
