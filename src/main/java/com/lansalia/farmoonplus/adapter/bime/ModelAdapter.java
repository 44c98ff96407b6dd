/*
 * Model spinner: each Bime row is mapped to its model in list order, so a spinner position picks
 * the Bime at the same index.
 */
package com.lansalia.farmoonplus.adapter.bime;

import android.app.Activity;

import com.lansalia.farmoonplus.adapter.SpecialKhalafiPlaqueAdapter;
import com.lansalia.farmoonplus.database.to.Bime;

import java.util.ArrayList;
import java.util.stream.Collectors;

public class ModelAdapter extends SpecialKhalafiPlaqueAdapter {

    public ModelAdapter(Activity context, ArrayList<Bime> models) {
        super(context, models.stream().map(Bime::getModel).collect(Collectors.toCollection(ArrayList::new)));
    }
}
