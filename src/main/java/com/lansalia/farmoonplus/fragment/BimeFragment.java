/*
 * Shows a price for a car chosen through three chained spinners, with the figure written in
 * Persian digits. onCreateView finds the views, attaches one listener to all of them, loads car
 * makers from BimeDA and reads the damage labels from resources. Picking a maker loads that
 * maker's models. Picking a model stores its cylinder count and refills the damage spinner.
 * Picking a damage row looks up a fixed price for that cylinder count and label. The fields
 * cylender and price carry state between these callbacks, so a price appears only after a model
 * and then a damage row are chosen, and the revealed button opens an external link.
 */
package com.lansalia.farmoonplus.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lansalia.farmoonplus.R;
import com.lansalia.farmoonplus.activity.MainActivity;
import com.lansalia.farmoonplus.adapter.bime.DamagesAdapter;
import com.lansalia.farmoonplus.adapter.bime.MakerAdapter;
import com.lansalia.farmoonplus.adapter.bime.ModelAdapter;
import com.lansalia.farmoonplus.application.App;
import com.lansalia.farmoonplus.database.da.BimeDA;
import com.lansalia.farmoonplus.database.to.Bime;
import com.lansalia.farmoonplus.util.FireBaseUtility;
import com.lansalia.farmoonplus.util.Views.IranSansButton;
import com.lansalia.farmoonplus.util.Views.IranSansTextView;

import java.util.ArrayList;

/**
 * One object listens to all three spinners and the button, and each callback tells them apart by
 * view id.
 */
public class BimeFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    private IranSansButton buy_insurance;
    private IranSansTextView txt_price;
    private IranSansTextView txt_toman;

    private BimeDA bimeDA;
    /**
     * Holds the cylinder count of the last usable model: "3", "4", "6" or "8". The starting "0"
     * matches no case in getFinalResult, so until such a model is picked, price keeps its current
     * value.
     */
    private String cylender = "0";
    /**
     * Kept with ASCII digits and commas, as the tables write it; enToFa converts it only when it
     * is shown.
     */
    private String price = "0";

    /**
     * Both lists are indexed by spinner position, so each adapter must list rows in the same order
     * as its list.
     */
    private ArrayList<Bime> makers;
    private ArrayList<Bime> models;
    /**
     * Labels in R.array.damages order; getFinalResult reads the label at the selected position and
     * matches on its text, not on the index.
     */
    private ArrayList<String> dameges;

    private Spinner carMakersSpinner;
    private Spinner carModelSpinner;
    private Spinner noDamageSpinner;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.bime, container, false);

        // Must run first: setWidgetListeners and loadData both use the spinners found here.
        initViews(view);

        ((MainActivity) getActivity()).checkCurrentFragment(BimeFragment.this);
        ((MainActivity) getActivity()).setToolbarText(getResources().getString(R.string.inquiry_insurance));

        setWidgetListeners();
        loadData();
        damageData();


        // Both analytics events are sent each time the view is created, not once per fragment.
        App.getInstance().sendEvent("بیمه شخص ثالث", "بیمه شخص ثالث", "بیمه شخص ثالث");
        FireBaseUtility.sendEvent("بیمه شخص ثالث");

        return view;
    }


    private void initViews(View view) {
        carMakersSpinner = view.findViewById(R.id.spinner_maker);
        carModelSpinner = view.findViewById(R.id.spinner_model);
        noDamageSpinner = view.findViewById(R.id.spinner_year);
        txt_price = view.findViewById(R.id.txt_price);
        txt_toman = view.findViewById(R.id.txt_toman);
        buy_insurance = view.findViewById(R.id.buy_insurance);
    }

    private void setWidgetListeners() {
        carMakersSpinner.setOnItemSelectedListener(this);
        carModelSpinner.setOnItemSelectedListener(this);
        noDamageSpinner.setOnItemSelectedListener(this);
        buy_insurance.setOnClickListener(this);
    }

    /**
     * Creates the BimeDA used later by the maker case of onItemSelected, fills makers and binds it
     * to the maker spinner.
     */
    private ArrayList<Bime> loadData() {

        bimeDA = new BimeDA(getActivity());

        // Kept in a field because onItemSelected turns a maker position back into that row's maker
        // name.
        makers = bimeDA.selectBime(false, null, null, "MAKER", null, "MAKER ASC");
        carMakersSpinner.setAdapter(new MakerAdapter(getActivity(), makers));

        return makers;
    }


    /**
     * Copies the resource array into a list, because DamagesAdapter takes a list and
     * getFinalResult looks labels up with get.
     */
    private void damageData() {
        String[] stringArray = getResources().getStringArray(R.array.damages);
        dameges = new ArrayList<String>();

        for (int i = 0; i < stringArray.length; i++) {
            dameges.add(stringArray[i]);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        switch (adapterView.getId()) {
            case R.id.spinner_maker:
                // The selected maker's name is the only argument of the "MAKER =? " filter, so the
                // models list holds just that maker's rows.
                String temp = makers.get(position).getMaker();

                models = bimeDA.selectBime(false, "MAKER =? ", new String[]{temp}, null, null, null);
                // A fresh adapter replaces the previous maker's models, so a stale model row
                // cannot stay selected.
                carModelSpinner.setAdapter(new ModelAdapter(getActivity(), models));
                break;

            case R.id.spinner_model:
                // A new adapter is set on every model change, which moves the damage spinner back
                // to its first row, and the previous model's price is hidden.
                noDamageSpinner.setAdapter(new DamagesAdapter(getActivity(), dameges));
                txt_price.setVisibility(View.GONE);
                txt_toman.setVisibility(View.GONE);
                buy_insurance.setVisibility(View.GONE);
                // Row 0 computes nothing, so cylender keeps the count of the previously chosen
                // model.
                if (position != 0) {
                    getCylenderResult(position);
                }
                break;

            case R.id.spinner_year:
                // Row 0 leaves the price, unit and button hidden, as the model case last set them.
                if (position != 0) {
                    // Must run before setText. Otherwise the previous price would be shown.
                    getFinalResult(position);
                    txt_price.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
                    // The converted string keeps its commas; only the digits change.
                    txt_price.setText(enToFa(price));
                    txt_toman.setVisibility(View.VISIBLE);
                    txt_price.setTypeface(txt_price.getTypeface(), Typeface.BOLD);
                    txt_price.setVisibility(View.VISIBLE);
                    txt_toman.setTypeface(txt_toman.getTypeface(), Typeface.BOLD);
                    buy_insurance.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Copies the selected model's cylinder string only when it is one of the four counts the price
     * tables know. Any other value leaves cylender as it was, either the last model's count or
     * "0".
     */
    private void getCylenderResult(int position) {

        String temp = models.get(position).getCylender();

        switch (temp) {
            case "3":
                cylender = "3";
                break;

            case "4":
                cylender = "4";
                break;

            case "6":
                cylender = "6";
                break;

            case "8":
                cylender = "8";
                break;
        }
    }


    /**
     * A two-level lookup: the outer switch picks a table by cylender, and the inner one matches
     * the label text at this position. For example, cylender "4" with the label "۵ سال" sets price
     * to "1,476,525". A label or count that matches no case leaves price unchanged, so the
     * previous figure is shown again.
     */
    private void getFinalResult(int position) {
        switch (cylender) {
            case "3":
                switch (dameges.get(position)) {
                    case "ندارد":
                        price = "1,414,200";
                        break;
                    case "۸ سال":
                        price = "848,520";
                        break;
                    case "۷ سال":
                        price = "919,230";
                        break;
                    case "۶ سال":
                        price = "989,940";
                        break;
                    case "۵ سال":
                        price = "1,060,650";
                        break;
                    case "۴ سال":
                        price = "1,131,360";
                        break;
                    case "۳ سال":
                        price = "1,202,070";
                        break;
                    case "۲ سال":
                        price = "1,272,780";
                        break;
                    case "\u0661 سال":
                        price = "1,343,490";
                        break;
                }
                break;

            case "4":
                switch (dameges.get(position)) {
                    case "ندارد":
                        price = "1,968,700";
                        break;
                    case "۸ سال":
                        price = "1,181,220";
                        break;
                    case "۷ سال":
                        price = "1,279,655";
                        break;
                    case "۶ سال":
                        price = "1,378,090";
                        break;
                    case "۵ سال":
                        price = "1,476,525";
                        break;
                    case "۴ سال":
                        price = "1,574,960";
                        break;
                    case "۳ سال":
                        price = "1,673,395";
                        break;
                    case "۲ سال":
                        price = "1,771,830";
                        break;
                    case "\u0661 سال":
                        price = "1,870,265";
                        break;
                }
                break;

            // Six- and eight-cylinder cars share one table.
            case "6":
            case "8":
                switch (dameges.get(position)) {
                    case "ندارد":
                        price = "2,203,200";
                        break;
                    case "۸ سال":
                        price = "1,321,920";
                        break;
                    case "۷ سال":
                        price = "1,432,080";
                        break;
                    case "۶ سال":
                        price = "1,542,240";
                        break;
                    case "۵ سال":
                        price = "1,652,400";
                        break;
                    case "۴ سال":
                        price = "1,762,560";
                        break;
                    case "۳ سال":
                        price = "1,872,720";
                        break;
                    case "۲ سال":
                        price = "1,982,880";
                        break;
                    case "\u0661 سال":
                        price = "2,093,040";
                        break;
                }
                break;
        }
    }


    /**
     * Nothing is selected only when the adapter empties, and there is no state to reset then.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Replaces each ASCII digit with the digit character used in the damage labels. Commas and
     * other characters pass through, so "1,476,525" keeps its grouping.
     */
    private String enToFa(String str) {
        str = str.replace("0", "۰");
        str = str.replace("1", "\u0661");
        str = str.replace("2", "۲");
        str = str.replace("3", "۳");
        str = str.replace("4", "۴");
        str = str.replace("5", "۵");
        str = str.replace("6", "۶");
        str = str.replace("7", "۷");
        str = str.replace("8", "۸");
        str = str.replace("9", "۹");
        return str;
    }

    @Override
    public void onClick(View view) {
        // Only the buy button is registered with this listener, so only its id is handled.
        switch (view.getId()) {
            case R.id.buy_insurance:
                buyInsurance();
        }
    }

    /**
     * ACTION_VIEW lets any app that handles the link open it. startActivity throws
     * ActivityNotFoundException if none can, and the purchase event is then never logged.
     */
    private void buyInsurance() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shortlink.example/insurance"));
        startActivity(intent);
        App.getInstance().sendEvent("بیمه شخص ثالث", "بیمه شخص ثالث", "خرید بیمه");
    }
}
