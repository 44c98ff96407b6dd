/*
 * Binds a list of UserPenalties into khalafi_special_row rows. Each holder looks up its five text
 * views once, and onBindViewHolder fills them from the item at that position. The list is kept by
 * reference, not copied, so changes to it appear only after the caller notifies the adapter.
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
import com.lansalia.farmoonplus.model.Plate;
import com.lansalia.farmoonplus.model.penalties.UserPenalties;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * One row a bill of the penalty result: type, description, amount, date and location.
 */
public class KhalafiAdapterSpecial extends RecyclerView.Adapter<KhalafiAdapterSpecial.MyViewHolder> {

    private ArrayList<UserPenalties> userPenalties;
    /**
     * Groups thousands: in a comma-grouping locale, an amount of 1250000 shows as 1,250,000
     * followed by the currency word.
     */
    private final DecimalFormat formatter = new DecimalFormat("#,###");

    public KhalafiAdapterSpecial(Object fragment, Activity context, ArrayList<UserPenalties> userPenalties, Plate plate, String source) {
        this.userPenalties = userPenalties;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.khalafi_special_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        UserPenalties penalty = userPenalties.get(position);
        holder.textType.setText(penalty.getType());
        holder.textDescription.setText(penalty.getDescription());
        holder.textAmount.setText(formatter.format(penalty.getAmount()) + " ریال");
        holder.textDate.setText(penalty.getDate());
        holder.textLocation.setText(penalty.getLocation());
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so a null list fails here and an empty one shows
        // no rows.
        return userPenalties.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView textType, textDescription, textAmount, textDate, textLocation;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            textType = itemView.findViewById(R.id.textType);
            textDescription = itemView.findViewById(R.id.textDescription);
            textAmount = itemView.findViewById(R.id.textAmount);
            textDate = itemView.findViewById(R.id.textDate);
            textLocation = itemView.findViewById(R.id.textLocation);
        }
    }
}
