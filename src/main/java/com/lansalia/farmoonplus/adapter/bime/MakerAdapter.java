/*
 * Maker spinner: each Bime row is mapped to its maker in list order, and duplicates are kept, so
 * two rows of one maker give two entries.
 */
package com.lansalia.farmoonplus.adapter.bime;

import android.app.Activity;

import com.lansalia.farmoonplus.adapter.SpecialKhalafiPlaqueAdapter;
import com.lansalia.farmoonplus.database.to.Bime;

import java.util.ArrayList;
import java.util.stream.Collectors;

public class MakerAdapter extends SpecialKhalafiPlaqueAdapter {

    public MakerAdapter(Activity context, ArrayList<Bime> makers) {
        super(context, makers.stream().map(Bime::getMaker).collect(Collectors.toCollection(ArrayList::new)));
    }
}
