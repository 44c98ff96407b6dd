/*
 * Spinner adapter over a list of strings. It uses the platform's simple spinner layout for the
 * closed item and the dropdown layout for each open row, and the bime adapters build on it.
 */
package com.lansalia.farmoonplus.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Spinner adapter that shows one text a row.
 */
public class SpecialKhalafiPlaqueAdapter extends ArrayAdapter<String> {

    public SpecialKhalafiPlaqueAdapter(Activity context, ArrayList<String> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
