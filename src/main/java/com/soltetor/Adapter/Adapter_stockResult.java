/*
 * Shows search-result stones as cards with their grading, price and location fields, plus badges
 * and icons chosen from flag strings, and lets the user pick up to ten of them. Selection is
 * tracked twice: selectedItems maps adapter position to true and drives each card's activated
 * state, while mSelectedStone holds the Diamond objects handed back to callers. toggleSelection
 * updates both together. A stone whose ID matches the highlighted diamond gets its own view type,
 * so its holder carries a highlight foreground.
 */
package com.soltetor.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltetor.Activity.Activity_StoneDetails;
import com.soltetor.DataItems.Diamond;
import com.soltetor.R;
import com.soltetor.utils.C;
import com.soltetor.utils.Parameters;
import com.soltetor.utils.PreferenceManager;

import java.util.ArrayList;

public class Adapter_stockResult extends RecyclerView.Adapter<Adapter_stockResult.MyViewHolder> {
    /**
     * Differs from the default type 0 that RecyclerView returns. A separate type keeps highlighted
     * holders in their own recycle pool, so the foreground set once in the holder constructor
     * never shows on a plain row.
     */
    private static final int HighlightView = 1;
    Context mContext;
    private ArrayList<Diamond> mStone;
    private SparseBooleanArray selectedItems;
    private ArrayList<Diamond> mSelectedStone;
    private Diamond highlightDia;

    public Adapter_stockResult(Context c, ArrayList<Diamond> stonelist, Diamond highlightedDiamond) {
        mContext = c;
        mStone = stonelist;
        highlightDia = highlightedDiamond;
        selectedItems = new SparseBooleanArray();
        mSelectedStone = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_stocksearch,
                parent, false);
        return new MyViewHolder(itemView, viewType);
    }

    public void onBindViewHolder(MyViewHolder holder, int position) {

        Diamond d = mStone.get(position);
        holder.id.setText(d.getStoneID() + " [" + d.getStatus() + "]");
        holder.lab.setText(d.getLab());
        holder.shape.setText(d.getShape());
        holder.carat.setText(d.getCarat());
        holder.color.setText(d.getColor());
        holder.clarity.setText(d.getClarity());
        holder.certiNo.setText(d.getCertificateNo());
        holder.cut.setText(d.getCut());
        holder.pol.setText(d.getPolish());
        holder.sym.setText(d.getSym());
        holder.fl.setText(d.getFL());
        holder.meas.setText(d.getDiameter());
        // Rate "500" with discount "-20" shows "500 [-20%]"; both are shown as text, not computed.
        holder.price.setText(d.getRate() + " [" + d.getDiscount() + "%]");
        holder.ammount.setText(d.getAmount());
        holder.location.setText(d.getLocation());

        // Selected state is what lets a TextView scroll when its layout sets marquee ellipsizing;
        // this applies to the measurement and certificate texts.
        holder.meas.setSelected(true);
        holder.certiNo.setSelected(true);
        // Any value other than "0" shows the badge. Each flag and path read below must be
        // non-null, since equals is called on it.
        if (d.getNewArriaval().equals("0")) {
            holder.newArrive.setVisibility(View.GONE);
        } else {
            holder.newArrive.setVisibility(View.VISIBLE);
        }

        if (d.getRevised().equals("0")) {
            holder.rateRevise.setVisibility(View.GONE);
        } else {
            holder.rateRevise.setVisibility(View.VISIBLE);
        }

        // The label appears only when all three strings match exactly; any other value, including
        // a different case, leaves it blank.
        if (d.getBrown().equals("NO BROWN") && d.getGreen().equals("NO GREEN") && d.getMilky().equals("NO MILKY")) {
            holder.noBGM.setText("NO BGM");
        } else {
            holder.noBGM.setText("");
        }
        // INVISIBLE rather than GONE keeps the icon's space, so the other views in the card do not
        // shift.
        if (d.getImagePath().equals("")) {
            holder.camera.setVisibility(View.INVISIBLE);
        } else {
            holder.camera.setVisibility(View.VISIBLE);
        }

        if (d.getVideoPath().equals("")) {
            holder.video.setVisibility(View.INVISIBLE);
        } else {
            holder.video.setVisibility(View.VISIBLE);
        }

        // Must be set on every bind because holders are reused; positions absent from
        // selectedItems read as false.
        holder.itemView.setActivated(selectedItems.get(position, false));

    }

    public int getItemViewType(int position) {
        if (highlightDia != null) {
            // Matches by stone ID, so a different Diamond object with the same ID is still
            // highlighted.
            if (mStone.get(position).getStoneID().equals(highlightDia.getStoneID())) {
                return HighlightView;
            }
        }
        return super.getItemViewType(position);
    }

    public int getItemCount() {
        return mStone.size();
    }

    /**
     * Because clearSelections runs first, selectedItems.get(i, action) always returns action. With
     * true, positions are toggled in order: for 15 stones, positions 0 to 9 are selected and each
     * of 10 to 14 shows the limit toast. With false the loop selects nothing, so the call only
     * clears.
     */
    public void doActionOnAll(boolean action) {
        clearSelections();
        for (int i = 0; i < mStone.size(); i++) {
            if (selectedItems.get(i, action)) {
                toggleSelection(i);
            }
        }
    }

    public void toggleSelection(int pos) {
        Diamond diamond = mStone.get(pos);
        // Removal checks the list's text, built from each Diamond's toString, which is its stone
        // ID: "[A1, B2]" contains "A1". remove then matches by object identity, since Diamond does
        // not override equals.
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
            if (mSelectedStone.toString().contains(diamond.getStoneID())) {
                mSelectedStone.remove(diamond);
            }
            // Rebinds the row so its activated state updates.
            notifyItemChanged(pos);
        } else if (mSelectedStone.size() < 10) {
            if (diamond != null) {
                mSelectedStone.add(diamond);
            }

            selectedItems.put(pos, true);

            notifyItemChanged(pos);
        } else {
            Toast.makeText(mContext, "Selcet Only 10 Stone", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears positions, the selected stones and the stored stock search.
     */
    public void clearSelections() {

        selectedItems.clear();
        mSelectedStone.clear();
        notifyDataSetChanged();
        PreferenceManager.removeStockSearch();
    }

    /**
     * Counts entries in selectedItems, not in mSelectedStone.
     */
    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * Returns the live list, not a copy; it changes on later toggles and is emptied by
     * clearSelections.
     */
    public ArrayList<Diamond> getSelectedItems() {

        return mSelectedStone;
    }

    public ArrayList<Diamond> getAllItems() {
        return mStone;
    }

    public ArrayList<Integer> getSelectedItemsPosition() {

        // SparseBooleanArray keeps its keys in ascending order, so positions come out sorted
        // whatever order they were selected in.
        ArrayList<Integer> items = new ArrayList<Integer>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }

        return items;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView row;
        public TextView id, lab, shape, carat, color, clarity, certiNo, cut, pol, sym, fl, meas, price, ammount, location, noBGM, newArrive, rateRevise;
        public ImageView camera, video;

        public MyViewHolder(View view, int viewForItem) {
            super(view);

            row = view.findViewById(R.id.row_stocksearch);
            id = view.findViewById(R.id.tvStoneID);
            lab = view.findViewById(R.id.tvLab);
            shape = view.findViewById(R.id.tvShape);
            carat = view.findViewById(R.id.tvCarat);
            color = view.findViewById(R.id.tvColor);
            clarity = view.findViewById(R.id.tvClarity);
            certiNo = view.findViewById(R.id.tvCertiNo);
            cut = view.findViewById(R.id.tvCut);
            pol = view.findViewById(R.id.tvPolish);
            sym = view.findViewById(R.id.tvSym);
            fl = view.findViewById(R.id.tvFL);
            meas = view.findViewById(R.id.tvDiameter);
            price = view.findViewById(R.id.tvMSP);
            ammount = view.findViewById(R.id.tvAmmount);
            location = view.findViewById(R.id.tvLocation);
            noBGM = view.findViewById(R.id.tvNoBGM);
            camera = view.findViewById(R.id.ivCamera);
            video = view.findViewById(R.id.ivVideo);
            newArrive = view.findViewById(R.id.tvNewArrive);
            rateRevise = view.findViewById(R.id.tvRevised);
            // Holders of the highlight type get the highlight drawable as foreground, set only
            // here at creation.
            if (viewForItem == HighlightView) {
                row.setForeground(C.mContext.getResources().getDrawable(R.drawable.statelist_stone_row_background_highlight));
            }
        }

    }

    /**
     * Opens the stone details screen, passing position as an int extra under Parameters.StoneData,
     * so position must be assigned before onStoneClick. FLAG_ACTIVITY_NEW_TASK lets startActivity
     * run when mContext is not an Activity.
     */
    public class onStoneClickListener {

        public int position;

        public void onStoneClick() {
            Log.d("---", "" + position);
            Intent i = new Intent(mContext, Activity_StoneDetails.class);
            i.putExtra(Parameters.StoneData, position);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
        }
    }
}
