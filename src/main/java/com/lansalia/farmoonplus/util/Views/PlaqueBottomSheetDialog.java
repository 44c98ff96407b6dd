package com.lansalia.farmoonplus.util.Views;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lansalia.farmoonplus.adapter.UsersPlaqueAdapter;
import com.lansalia.farmoonplus.interfaces.IOnClickListener;
import com.lansalia.farmoonplus.model.Plate;
import com.lansalia.farmoonplus.util.SpManager;

import java.util.ArrayList;

/**
 * Lists the saved car plates at the bottom of the screen. Picking one hands it to the listener
 * and closes the sheet.
 */
public class PlaqueBottomSheetDialog extends Dialog {

    public PlaqueBottomSheetDialog(Activity activity, IOnClickListener<Plate> iOnClickListener) {
        super(activity);
        // The form takes car plates only; a motorcycle plate has no letter.
        ArrayList<Plate> carPlates = new ArrayList<>();
        for (Plate plate : SpManager.getOwnerInfo(activity)) {
            if (!TextUtils.isEmpty(plate.getPlaque().getAlphabet())) {
                carPlates.add(plate);
            }
        }
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new UsersPlaqueAdapter(carPlates, activity, plate -> {
            iOnClickListener.onClick(plate);
            dismiss();
        }));
        setContentView(recyclerView);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
