/*
 * Shows a list of Plate objects as rows, each splitting the plate's plaque into four text fields,
 * and passes a tapped row's Plate to the IOnClickListener the caller supplies. onCreateViewHolder
 * inflates the row layout, MyViewHolder looks up its views once, and onBindViewHolder fills those
 * views and sets a fresh click handler on every bind.
 */
package com.lansalia.farmoonplus.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lansalia.farmoonplus.R;
import com.lansalia.farmoonplus.interfaces.IOnClickListener;
import com.lansalia.farmoonplus.model.Plate;

import java.util.ArrayList;

public class UsersPlaqueAdapter extends RecyclerView.Adapter<UsersPlaqueAdapter.MyViewHolder> {

    /**
     * Stored by reference and read on every bind and count, so it must be non-null because
     * getItemCount calls isEmpty on it.
     */
    private ArrayList<Plate> plates;
    private Activity context;
    private final IOnClickListener<Plate> iOnClickListener;

    public UsersPlaqueAdapter(ArrayList<Plate> plates, Activity context, final IOnClickListener<Plate> iOnClickListener) {
        this.plates = plates;
        this.context = context;
        this.iOnClickListener = iOnClickListener;
    }

    @NonNull
    @Override
    public UsersPlaqueAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_plaque_row, parent, false);
        return new UsersPlaqueAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final UsersPlaqueAdapter.MyViewHolder holder, final int position) {
        holder.textPlaque1.setText(plates.get(position).getPlaque().getTwoDigit());
        holder.textPlaque2.setText(plates.get(position).getPlaque().getAlphabet());
        holder.textPlaque3.setText(plates.get(position).getPlaque().getThreeDigit());
        holder.textPlaque4.setText(plates.get(position).getPlaque().getIran());
        // The lambda captures the position given to this bind, so a tap reports whatever Plate
        // sits at that index of plates when the tap happens.
        holder.constraintLayout.setOnClickListener(v ->
                iOnClickListener.onClick(plates.get(position)));
    }

    @Override
    public int getItemCount() {
        // Both branches give the same number, since an empty list has size 0; a list of three
        // plates yields three rows.
        return plates.isEmpty() ? 0 : plates.size();
    }

    /**
     * Holds the four plaque TextViews and the clickable ConstraintLayout so binding does no view
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView textPlaque1, textPlaque2, textPlaque3, textPlaque4;
        private ConstraintLayout constraintLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            textPlaque1 = itemView.findViewById(R.id.textPlaque1);
            textPlaque2 = itemView.findViewById(R.id.textPlaque2);
            textPlaque3 = itemView.findViewById(R.id.textPlaque3);
            textPlaque4 = itemView.findViewById(R.id.textPlaque4);
            constraintLayout = itemView.findViewById(R.id.constraintLayout);
        }
    }
}
