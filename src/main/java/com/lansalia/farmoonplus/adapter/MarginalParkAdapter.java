/*
 * Binds a list of MarginalPark items into marginal_park_row rows. The holder finds the amount,
 * date and street views once, and onBindViewHolder fills them for each position. The list is kept
 * by reference, so the caller must notify the adapter after changing it.
 */
package com.lansalia.farmoonplus.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lansalia.farmoonplus.R;
import com.lansalia.farmoonplus.model.MarginalPark;

import java.util.ArrayList;

/**
 * One row a marginal park bill: amount, date, start time and street.
 */
public class MarginalParkAdapter extends RecyclerView.Adapter<MarginalParkAdapter.MyViewHolder> {

    private ArrayList<MarginalPark> marginalParks;

    public MarginalParkAdapter(Activity context, ArrayList<MarginalPark> marginalParks) {
        this.marginalParks = marginalParks;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.marginal_park_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        MarginalPark marginalPark = marginalParks.get(position);
        // Unlike the penalty rows, the amount has no digit grouping, so 50000 shows as 50000
        // followed by the currency word.
        holder.textAmount.setText(marginalPark.getAmount() + " ریال");
        // Date and start time share one view, joined by a single space.
        holder.textDate.setText(marginalPark.getDate() + " " + marginalPark.getTimeStart());
        holder.textStreet.setText(marginalPark.getStreet());
    }

    @Override
    public int getItemCount() {
        return marginalParks.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView textAmount, textDate, textStreet;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            textAmount = itemView.findViewById(R.id.textAmount);
            textDate = itemView.findViewById(R.id.textDate);
            textStreet = itemView.findViewById(R.id.textStreet);
        }
    }
}
