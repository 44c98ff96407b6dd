/*
 * Lists penalty inquiries from one GetPenalties result, using either its motorcycle list or its
 * car list as chosen by the PenaltyState given at construction. getItemCount and onBindViewHolder
 * both read the list that matches that state, so each row index points into the same list. Each
 * row shows its number counted from one, the creation time as a Persian calendar date, the total
 * price grouped in thousands with a unit suffix, and the plate sections in the matching plate
 * layout while the other layout is hidden.
 */
package com.lansalia.farmoonplus.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lansalia.farmoonplus.R;
import com.lansalia.farmoonplus.fragment.OffendersFragment;
import com.lansalia.farmoonplus.model.penalties.GetPenalties;
import com.lansalia.farmoonplus.model.penalties.Inquiries;
import com.lansalia.farmoonplus.model.penalties.MotorInquiries;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

public class OffendersAdapter extends RecyclerView.Adapter<OffendersAdapter.MyViewHolder> {

    private GetPenalties getPenalties;
    private OffendersFragment.PenaltyState penaltyState;
    /**
     * Groups digits in thousands with no decimals using the default locale's separator; with an
     * English locale, 1250000 becomes 1,250,000.
     */
    private final DecimalFormat formatter;

    public OffendersAdapter(GetPenalties getPenalties, OffendersFragment.PenaltyState penaltyState) {
        this.getPenalties = getPenalties;
        this.penaltyState = penaltyState;
        formatter = new DecimalFormat("#,###");
    }

    @NonNull
    @Override
    public OffendersAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.offenders_row, parent, false);
        return new OffendersAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull OffendersAdapter.MyViewHolder holder, int position) {
        // Rows are numbered from one, so position 0 shows "- 1" and position 4 shows "- 5".
        holder.textTotalKhalafiCount.setText("- " + (position + 1));
        switch (penaltyState) {
            case MOTOR:
                // The timestamp must match this pattern exactly; it is read in the device's
                // default time zone, turned into epoch milliseconds, and rendered as a Persian
                // calendar date with the Y/m/j pattern.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date date = simpleDateFormat.parse(getPenalties.getMotorInquiries().get(position).getCreated_at());
                    long timeMilli = date.getTime();
                    PersianDate pDate = new PersianDate(timeMilli);
                    PersianDateFormat pdFormat = new PersianDateFormat("Y/m/j");
                    String output = pdFormat.format(pDate);
                    holder.khalafiTime.setText(output);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // INVISIBLE rather than GONE, so the hidden car plate still takes up its space in
                // the row.
                holder.constraintLayout.setVisibility(View.INVISIBLE);
                holder.constraint_pelak_motor.setVisibility(View.VISIBLE);
                // Integer.parseInt throws NumberFormatException for a price that is not a plain
                // integer or that exceeds int range, and nothing here catches it.
                holder.textAmount.setText(formatter.format(Integer.parseInt(getPenalties.getMotorInquiries().get(position).getTotalPrice())) + " " + "ریال");
                holder.textPlaque1_motor.setText(getPenalties.getMotorInquiries().get(position).getFirstSection());
                break;
            // Car rows repeat the same date steps but read from getInquiries and show the car
            // plate layout instead.
            case CAR:
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date date = simpleDateFormat2.parse(getPenalties.getInquiries().get(position).getCreated_at());
                    long timeMilli = date.getTime();
                    PersianDate pDate = new PersianDate(timeMilli);
                    PersianDateFormat pdFormat = new PersianDateFormat("Y/m/j");
                    String output = pdFormat.format(pDate);
                    holder.khalafiTime.setText(output);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                holder.constraintLayout.setVisibility(View.VISIBLE);
                holder.constraint_pelak_motor.setVisibility(View.INVISIBLE);
                holder.textAmount.setText(formatter.format(Integer.parseInt(getPenalties.getInquiries().get(position).getTotalPrice())) + " " + "ریال");
                // Only the first, character and fourth sections of the car plate are set in this
                // row.
                holder.textPlaque1.setText(getPenalties.getInquiries().get(position).getFirstSection());
                holder.textPlaque2.setText(getPenalties.getInquiries().get(position).getCharacterSection());
                holder.textPlaque4.setText(getPenalties.getInquiries().get(position).getForthSection());
                break;
        }


    }

    @Override
    public int getItemCount() {
        // The row count comes from the list of the current state.
        return penaltyState == OffendersFragment.PenaltyState.MOTOR ? getPenalties.getMotorInquiries().size() : getPenalties.getInquiries().size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView textTotalKhalafiCount, textAmount, khalafiTime;
        private TextView textPlaque1, textPlaque4, textPlaque2, textPlaque1_motor;
        private ConstraintLayout constraint_pelak_motor, constraintLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            textTotalKhalafiCount = itemView.findViewById(R.id.textTotalKhalafiCount);
            textAmount = itemView.findViewById(R.id.textAmount);
            khalafiTime = itemView.findViewById(R.id.khalafiTime);

            textPlaque1 = itemView.findViewById(R.id.textPlaque1);
            textPlaque4 = itemView.findViewById(R.id.textPlaque4);
            textPlaque2 = itemView.findViewById(R.id.textPlaque2);
            textPlaque1_motor = itemView.findViewById(R.id.textPlaque1_motor);

            constraint_pelak_motor = itemView.findViewById(R.id.constraint_pelak_motor);
            constraintLayout = itemView.findViewById(R.id.constraintLayout);
        }
    }
}
