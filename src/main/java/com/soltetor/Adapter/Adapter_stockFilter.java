/*
 * Displays one checkbox per string in the given array and collects the labels the user ticks.
 * Ticking a box adds its current label to a shared selection list and paints it in the supplier
 * colour. Unticking removes the label and paints the box grey. Binding reads that list back, so
 * each row shows its own label's state, and getSelection hands the list to the caller.
 */
package com.soltetor.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.soltetor.R;
import com.soltetor.utils.PreferenceManager;

import java.util.ArrayList;

public class Adapter_stockFilter extends RecyclerView.Adapter<Adapter_stockFilter.MyViewHolder> {

    private String[] values;

    /**
     * Labels currently ticked, in tick order. onBindViewHolder reads this list with contains, and
     * the listener adds or removes one entry per user toggle.
     */
    private ArrayList<String> selection;
    Context context;
    public class MyViewHolder extends RecyclerView.ViewHolder
            implements CompoundButton.OnCheckedChangeListener {
        public CheckBox data;

        public MyViewHolder(View view) {
            super(view);
            data = view.findViewById(R.id.cbData);

            // Set once per holder; onBindViewHolder takes it off while it sets the row's tick, so
            // no check change fires during a bind.
            data.setOnCheckedChangeListener(this);

        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Takes the label from the holder's text at the moment of the toggle, so it acts on
            // whatever label the holder is bound to now.
            if (isChecked) {

                buttonView.setBackgroundColor(PreferenceManager.get_supplierColor());
                selection.add(data.getText().toString());
            } else {
                buttonView.setBackgroundColor(context.getResources().getColor(R.color.ButtonGrey));
                selection.remove(data.getText().toString());
            }

        }
    }



    public Adapter_stockFilter(Context context, String[] dataValues) {

        this.values = dataValues;
        this.context = context;
        selection = new ArrayList<>();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_horizontal_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // A recycled holder shows this label's own tick and colour, not the previous row's
        holder.data.setOnCheckedChangeListener(null);
        holder.data.setText(values[position]);
        holder.data.setChecked(selection.contains(values[position]));
        holder.data.setBackgroundColor(holder.data.isChecked() ? PreferenceManager.get_supplierColor()
                : context.getResources().getColor(R.color.ButtonGrey));
        holder.data.setOnCheckedChangeListener(holder);

    }

    /**
     * Returns the adapter's own list, so later ticks keep changing what the caller holds.
     */
    public ArrayList<String> getSelection() {
        return selection;
    }

    @Override
    public int getItemCount() {
        return values.length;
    }

}
