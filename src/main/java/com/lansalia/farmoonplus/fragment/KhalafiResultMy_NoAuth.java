/*
 * Shows the penalty total for a plate whose owner is not confirmed. The arguments must hold a
 * serializable Plate under "plate" and the response text under "data". The host must be
 * MainActivity, because the toolbar title is set through it. The plate is printed in one of two
 * layouts, and the parsed total is shown with the bill and payment ids.
 */
package com.lansalia.farmoonplus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lansalia.farmoonplus.R;
import com.lansalia.farmoonplus.activity.MainActivity;
import com.lansalia.farmoonplus.model.Plate;
import com.lansalia.farmoonplus.model.UserPenaltiesNoAuth;
import com.lansalia.farmoonplus.model.transactions.Plaque;
import com.lansalia.farmoonplus.util.JSONParser;

import java.text.DecimalFormat;

/**
 * The total penalties of a plate whose owner could not be confirmed: the plate, the amount and the
 * bill and payment ids, from the arguments "data" and "plate".
 */
public class KhalafiResultMy_NoAuth extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.khalafi_result_no_auth, container, false);
        ((MainActivity) getActivity()).setToolbarText(getResources().getString(R.string.totalPenalties));

        // The argument is cast without a check, so a missing plate throws here. As an example,
        // three digits 123, letter A, two digits 45 and region 67 give "123 A45 - 67", and 123
        // with five digits 45678 gives "123 - 45678".
        Plaque plaque = ((Plate) getArguments().getSerializable("plate")).getPlaque();
        // A plate with no five-digit part is a car plate.
        ((TextView) view.findViewById(R.id.textPlate)).setText(plaque.getFiveDigit() == null
                ? plaque.getThreeDigit() + " " + plaque.getAlphabet() + plaque.getTwoDigit() + " - " + plaque.getIran()
                : plaque.getThreeDigit() + " - " + plaque.getFiveDigit());

        // The amount is grouped in thousands, so 3500000 shows as 3,500,000 in a comma-grouping
        // locale.
        UserPenaltiesNoAuth penalties = JSONParser.getUserPenaltiesNoAuth(getArguments().getString("data"));
        ((TextView) view.findViewById(R.id.textAmount)).setText("مجموع: " + new DecimalFormat("#,###").format(penalties.getAmount()) + " ریال");
        ((TextView) view.findViewById(R.id.textBillId)).setText("شناسه قبض: " + penalties.getBillId());
        ((TextView) view.findViewById(R.id.textPaymentId)).setText("شناسه پرداخت: " + penalties.getPaymentId());
        return view;
    }
}
