/*
 * Damage spinner: the given strings go straight to the shared string spinner adapter.
 */
package com.lansalia.farmoonplus.adapter.bime;

import android.app.Activity;

import com.lansalia.farmoonplus.adapter.SpecialKhalafiPlaqueAdapter;

import java.util.ArrayList;

public class DamagesAdapter extends SpecialKhalafiPlaqueAdapter {

    public DamagesAdapter(Activity context, ArrayList<String> damages) {
        super(context, damages);
    }
}
