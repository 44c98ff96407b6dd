/*
 * Shows the user's saved plates, each as a row with a car or motorcycle plate, the last inquiry
 * date in the Persian calendar, and controls that call back into SpecialKhalafiFragment. The
 * get-new button chooses between the empty wallet dialog and an "update" request, the history
 * button sends a "cache" request, the bin deletes the plate through the fragment and from the
 * local list, and the edit icon opens the owner info dialog. The switch turns a periodic reminder
 * on through a dialog that picks weekly or monthly, or off through deleteAutoKhalafi. The plates
 * list is passed as is to getAutoKhalafi, and removeItem changes it in place.
 */
package com.lansalia.farmoonplus.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lansalia.farmoonplus.R;
import com.lansalia.farmoonplus.activity.BaseActivity;
import com.lansalia.farmoonplus.activity.MainActivity;
import com.lansalia.farmoonplus.fragment.SpecialKhalafiFragment;
import com.lansalia.farmoonplus.model.Plate;
import com.lansalia.farmoonplus.util.CustomToast;
import com.lansalia.farmoonplus.util.SpManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

public class SpecialKhalafiAdapter extends RecyclerView.Adapter<SpecialKhalafiAdapter.MyViewHolder> {

    private Activity context;
    private ArrayList<Plate> plates;
    private SpecialKhalafiFragment specialKhalafiFragment;
    private Dialog autoKhalafiDialog = null;
    /**
     * Reminder period picked in the open dialog, "weekly" or "monthly"; it is shared across
     * dialogs and read when OK is pressed.
     */
    private String remindType;
    /**
     * Set only when OK goes through with an FCM token stored; the dismiss listener reads it to
     * decide whether to revert the switch.
     */
    private boolean ifButtonOkClicked = false;

    public SpecialKhalafiAdapter(ArrayList<Plate> plates, SpecialKhalafiFragment specialKhalafiFragment, Activity context) {
        this.plates = plates;
        this.specialKhalafiFragment = specialKhalafiFragment;
        this.context = context;
    }

    @NonNull
    @Override
    public SpecialKhalafiAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.special_khalafi_row, parent, false);
        return new SpecialKhalafiAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SpecialKhalafiAdapter.MyViewHolder holder, int position) {

        // A null or empty alphabet marks a motorcycle plate, shown as its three-digit and
        // five-digit parts; any other alphabet selects the car layout.
        if (plates.get(position).getPlaque().getAlphabet() == null || plates.get(position).getPlaque().getAlphabet().equals("")) {//motor

            holder.constraint_pelak_motor.setVisibility(View.VISIBLE);
            holder.constraint_pelak_car.setVisibility(View.INVISIBLE);
            holder.textPlaque1_motor.setText(plates.get(position).getPlaque().getThreeDigit());
            holder.textPlaque2_motor.setText(plates.get(position).getPlaque().getFiveDigit());

        } else {//car

            holder.constraint_pelak_motor.setVisibility(View.INVISIBLE);
            holder.constraint_pelak_car.setVisibility(View.VISIBLE);
            // The car plate joins three digits, the letter and two digits with no separator, so
            // "123", "B" and "45" give "123B45", while the iran part goes in its own view.
            holder.textPlaque2_car.setText(plates.get(position).getPlaque().getThreeDigit() + plates.get(position).getPlaque().getAlphabet() + plates.get(position).getPlaque().getTwoDigit());
            holder.textPlaque1_car.setText(plates.get(position).getPlaque().getIran());

        }

        // Cleared first so that a recycled holder does not keep the date of its previous plate.
        holder.lastGetTime.setText("");
        // A null last inquiry leaves the date empty; parse failures are caught broadly and also
        // leave it empty, because it was cleared just above.
        if (plates.get(position).getLastInquiry() != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = simpleDateFormat.parse(plates.get(position).getLastInquiry());
                long timeMilli = date.getTime();
                PersianDate pDate = new PersianDate(timeMilli);
                PersianDateFormat pdFormat = new PersianDateFormat("Y/m/j");
                String output = pdFormat.format(pDate);
                holder.lastGetTime.setText(output);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each listener captures position from this bind; removeItem rebinds the later rows
        // through notifyItemRangeChanged, which refreshes the positions they capture.
        holder.getNewPenalty.setOnClickListener(v -> {
            try {
                // With no taken count and an empty wallet the empty wallet dialog opens; with no
                // taken count but money in the wallet the request ends with true; with a positive
                // count it ends with false whatever the wallet holds. For example, count 0 and
                // wallet 0 give the dialog, count 0 and wallet 5000 give true, and count 3 gives
                // false.
                if (SpManager.getTakenKhalafiNumber(context) <= 0 && BaseActivity.wallet == 0) {
                    specialKhalafiFragment.showEmptyWalletDialog();
                } else if (SpManager.getTakenKhalafiNumber(context) <= 0) {
                    specialKhalafiFragment.getKhalafi(plates.get(position), plates.get(position).getMobileNumber(), plates.get(position).getNationalCode(), plates.get(position).getPlaque().getTwoDigit(),
                            plates.get(position).getPlaque().getAlphabet(), plates.get(position).getPlaque().getThreeDigit(), plates.get(position).getPlaque().getThreeDigit(), plates.get(position).getPlaque().getFiveDigit(), plates.get(position).getPlaque().getIran(), "update", true);
                } else {
                    specialKhalafiFragment.getKhalafi(plates.get(position), plates.get(position).getMobileNumber(), plates.get(position).getNationalCode(), plates.get(position).getPlaque().getTwoDigit(),
                            plates.get(position).getPlaque().getAlphabet(), plates.get(position).getPlaque().getThreeDigit(), plates.get(position).getPlaque().getThreeDigit(), plates.get(position).getPlaque().getFiveDigit(), plates.get(position).getPlaque().getIran(), "update", false);
                }
            } catch (Exception e) {
                // Any exception from these calls is reported to the user as a connectivity problem
                // through a toast.
                e.printStackTrace();
                CustomToast.getInstance(context).showToast(context.getResources().getString(R.string.connectInternet));
            }
        });

        // The history button skips the wallet check and asks for the "cache" mode with false.
        holder.penaltyHistory.setOnClickListener(v -> specialKhalafiFragment.getKhalafi(plates.get(position), plates.get(position).getMobileNumber(), plates.get(position).getNationalCode(),
                plates.get(position).getPlaque().getTwoDigit(), plates.get(position).getPlaque().getAlphabet(), plates.get(position).getPlaque().getThreeDigit(), plates.get(position).getPlaque().getThreeDigit(),
                plates.get(position).getPlaque().getFiveDigit(), plates.get(position).getPlaque().getIran(), "cache", false));

        // A row already being removed has no adapter position, and a second tap on it is ignored.
        holder.bin.setOnClickListener(v -> {
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                removeItem(holder, plates.get(position));
            }
        });

        // The edit dialog gets the bound position and the plate's current remind type.
        holder.imageEdit.setOnClickListener(v -> specialKhalafiFragment.showOwnerInfoDialog(true, position, plates.get(position).getRemindType()));

        // a recycled holder still carries the listener of its previous item
        holder.khalafiSwitch.setOnCheckedChangeListener(null);
        // The string "null" means no reminder; a Java null remind type does not equal it, so such
        // a plate shows the switch on.
        holder.khalafiSwitch.setChecked(!Objects.equals(plates.get(position).getRemindType(), "null"));


        // Attached only after setChecked, so setting the bound state above does not fire a
        // request.
        holder.khalafiSwitch.setOnCheckedChangeListener((compoundButton, b) -> {

            if (b) {

                // The switch is passed along so the dialog can turn it back off when no reminder
                // is made.
                showDialog(plates.get(position).getMobileNumber(), plates.get(position).getNationalCode(), plates.get(position).getPlaque().getTwoDigit(), plates.get(position).getPlaque().getAlphabet(),
                        plates.get(position).getPlaque().getThreeDigit(), plates.get(position).getPlaque().getThreeDigit(), plates.get(position).getPlaque().getFiveDigit(),
                        plates.get(position).getPlaque().getIran(), position, holder.khalafiSwitch, plates.get(position).getRemindType());

            } else {

                // Turning the switch off deletes the reminder at once, with no dialog.
                specialKhalafiFragment.deleteAutoKhalafi(plates.get(position).getPlaque().getTwoDigit(), plates.get(position).getPlaque().getAlphabet(), plates.get(position).getPlaque().getThreeDigit(),
                        plates.get(position).getPlaque().getThreeDigit(), plates.get(position).getPlaque().getFiveDigit(), plates.get(position).getPlaque().getIran(), false, plates.get(position).getRemindType());

            }

        });

    }

    /**
     * Asks the fragment to delete the plate first, then drops it from the shared list and animates
     * the removal.
     */
    public void removeItem(SpecialKhalafiAdapter.MyViewHolder holder, Plate plate) {

        specialKhalafiFragment.deletePlate(plate.getPlaque().getTwoDigit(), plate.getPlaque().getAlphabet(),
                plate.getPlaque().getThreeDigit(), plate.getPlaque().getIran(), plate.getMobileNumber(), plate.getNationalCode(), plate.getPlaque().getThreeDigit(), plate.getPlaque().getFiveDigit(), plate.getId());

        // The position is read from the holder now rather than taken from bind time, because
        // earlier removals may have shifted it; plates.remove gets an int, so it removes by index.
        int currentPosition = holder.getAdapterPosition();
        plates.remove(currentPosition);
        notifyItemRemoved(currentPosition);
        // Rebinds every row from the removed index onward so their listeners capture positions
        // that match the shorter list; for example, removing index 1 of four plates rebinds from
        // index 1 while the list now holds three.
        notifyItemRangeChanged(currentPosition, plates.size());
    }


    @Override
    public int getItemCount() {
        return plates.size();
    }

    /**
     * Caches the row's views; both plate layouts exist in every row, and onBindViewHolder shows
     * one and hides the other.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView lastGetTime;
        private Button getNewPenalty, penaltyHistory;
        private ImageView bin, imageEdit;

        private TextView textPlaque1_car, textPlaque2_car, textPlaque1_motor, textPlaque2_motor;
        private ConstraintLayout constraint_pelak_motor, constraint_pelak_car;
        private SwitchCompat khalafiSwitch;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            textPlaque2_car = itemView.findViewById(R.id.textPlaque2_car);
            textPlaque2_motor = itemView.findViewById(R.id.textPlaque2_motor);
            textPlaque1_motor = itemView.findViewById(R.id.textPlaque1_motor);

            constraint_pelak_motor = itemView.findViewById(R.id.constraint_pelak_motor);
            constraint_pelak_car = itemView.findViewById(R.id.constraint_pelak_car);

            lastGetTime = itemView.findViewById(R.id.lastGetTime);
            textPlaque1_car = itemView.findViewById(R.id.textPlaque1_car);

            getNewPenalty = itemView.findViewById(R.id.getNewPenalty);
            penaltyHistory = itemView.findViewById(R.id.penaltyHistory);
            bin = itemView.findViewById(R.id.imageBin);
            imageEdit = itemView.findViewById(R.id.imageEdit);

            khalafiSwitch = itemView.findViewById(R.id.khalafiSwitch);
        }
    }

    /**
     * ifButtonOkClicked is reset for each dialog. Any dismissal without a successful OK reverts
     * the switch without its listener, as no reminder was made, and rebinds the row to restore it.
     */
    private void showDialog(String mobileNumber, String nationalCode, String firstTwoDigit, String centerCharacterCar, String secondThreeDigit, String threeDigitMotor, String firstFiveDigit, String iran, int position, SwitchCompat switchCompat, String currentRemindType) {
        ifButtonOkClicked = false;
        // A new Dialog is built each time the switch is turned on and replaces the field, so the
        // listeners below act on the dialog just shown.
        autoKhalafiDialog = new Dialog(context);
        autoKhalafiDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        autoKhalafiDialog.setContentView(R.layout.dialog_periodic_khalafi);
        autoKhalafiDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // No type, "null" and "monthly" preselect monthly, and "weekly" preselects weekly. Any
        // other value checks nothing and leaves remindType as it was.
        if (currentRemindType == null || Objects.equals(currentRemindType, "null")) {
            RadioButton radioButtonMonthly = autoKhalafiDialog.findViewById(R.id.radio_monthly);
            radioButtonMonthly.setChecked(true);
            remindType = "monthly";
        } else if (currentRemindType.equals("weekly")) {
            RadioButton radioButtonWeekly = autoKhalafiDialog.findViewById(R.id.radio_weekly);
            radioButtonWeekly.setChecked(true);
            remindType = "weekly";
        } else if (currentRemindType.equals("monthly")) {
            RadioButton radioButtonMonthly = autoKhalafiDialog.findViewById(R.id.radio_monthly);
            radioButtonMonthly.setChecked(true);
            remindType = "monthly";
        }


        RadioGroup radioGroup = autoKhalafiDialog.findViewById(R.id.radio_group);
        // Both buttons are checked on each change, so remindType follows whichever one is checked
        // now.
        radioGroup.setOnCheckedChangeListener((radioGroup1, i) -> {

            RadioButton radioButtonWeekly = autoKhalafiDialog.findViewById(R.id.radio_weekly);
            if (radioButtonWeekly.isChecked()) {
                remindType = "weekly";
            }

            RadioButton radioButtonMonthly = autoKhalafiDialog.findViewById(R.id.radio_monthly);
            if (radioButtonMonthly.isChecked()) {
                remindType = "monthly";
            }

        });


        Button btn_yes = autoKhalafiDialog.findViewById(R.id.btn_yes);

        btn_yes.setOnClickListener(v -> {

            // Without a stored FCM token no reminder request is sent: a toast asks the user to
            // retry and a new token is requested, and ifButtonOkClicked stays false, so the
            // dismiss below reverts the switch.
            if (SpManager.isFcmTokenSet(context)) {
                // The adapter's own plates list is passed here, not a copy.
                specialKhalafiFragment.getAutoKhalafi(mobileNumber, nationalCode, firstTwoDigit, centerCharacterCar, secondThreeDigit, threeDigitMotor, firstFiveDigit, iran, remindType, false, plates);
                ifButtonOkClicked = true;
            } else {
                CustomToast.getInstance(context).showToast("خطا در دریافت توکن... لطفا اینترنت خود را بررسی نموده و چند لحظه دیگر تلاش نمایید");
                ((MainActivity) context).getFcmToken();
            }

            // Dismissing in both branches is what triggers the dismiss listener set below.
            autoKhalafiDialog.dismiss();
        });


        autoKhalafiDialog.show();

        // Set after show, but it still runs, because every dismissal comes later from the user or
        // from OK.
        autoKhalafiDialog.setOnDismissListener(dialog -> {

            if (!ifButtonOkClicked) {
                // The listener is removed before unchecking so setChecked(false) does not call
                // deleteAutoKhalafi; notifyItemChanged then rebinds the row, which sets the switch
                // from the plate's remind type and attaches the listener again.
                switchCompat.setOnCheckedChangeListener(null);
                switchCompat.setChecked(false);
                notifyItemChanged(position);
            }

        });
    }

}
