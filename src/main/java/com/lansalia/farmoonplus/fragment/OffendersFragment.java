/*
 * Fetches penalty data once with a GET to ws_penalties_all when the view is created and lists it
 * in a RecyclerView. Two radio buttons switch the list between a car and a motorcycle view. The
 * parsed response is stored in getPenalties, and OffendersAdapter is rebuilt from it with a
 * PenaltyState that selects what to show. Radio changes are ignored until a 200 response sets
 * isDataLoaded. A 401 or 403 logs the user out and opens IntroProActivity.
 */
package com.lansalia.farmoonplus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lansalia.farmoonplus.IntroPro.activity.IntroProActivity;
import com.lansalia.farmoonplus.R;
import com.lansalia.farmoonplus.activity.MainActivity;
import com.lansalia.farmoonplus.adapter.OffendersAdapter;
import com.lansalia.farmoonplus.application.App;
import com.lansalia.farmoonplus.connection.LeaderBoardOkHttpConnection;
import com.lansalia.farmoonplus.model.penalties.GetPenalties;
import com.lansalia.farmoonplus.util.JSONParser;
import com.lansalia.farmoonplus.util.SpManager;
import com.lansalia.farmoonplus.util.Views.CustomDialog;

import ir.zenvadex.user.UserManager;

/**
 * Offenders fragment
 */
public class OffendersFragment extends Fragment {

    private RecyclerView recycler_view;
    private RadioButton radio_car, radio_motor;
    /**
     * Starts as an empty GetPenalties from the constructor. Every response replaces it with the
     * parser's result, including error responses.
     */
    private GetPenalties getPenalties;
    private PenaltyState penaltyState;
    private OffendersAdapter offendersAdapter;
    private Activity context;
    /**
     * Stays false until the first 200 response. It keeps the radio listeners from building
     * adapters before data has arrived.
     */
    private boolean isDataLoaded;

    public OffendersFragment() {
        this.getPenalties = new GetPenalties();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offenders, container, false);

        //Initialize context
        context = getActivity();

        initViews(view);
        setWidgetListeners();
        initRecyclerView();


        ((MainActivity) getActivity()).setToolbarText("بیشترین خلافی");

        getOffendersData();

        return view;
    }

    /**
     * Initializes any widget listeners
     */
    private void setWidgetListeners() {

        // Sends an analytics event on every view creation, since this method runs from
        // onCreateView.
        App.getInstance().sendEvent("بیشترین خلافی", "پرتخلف ترین کاربر", "پرتخلف ترین کاربر");

        // Each radio builds a new adapter for its state instead of updating the current one. Only
        // the newly checked button acts, so the other button being unchecked does nothing.
        radio_motor.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && isDataLoaded) {
                penaltyState = PenaltyState.MOTOR;
                offendersAdapter = new OffendersAdapter(getPenalties, penaltyState);
                recycler_view.setAdapter(offendersAdapter);
            }
        });

        radio_car.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && isDataLoaded) {
                penaltyState = PenaltyState.CAR;
                offendersAdapter = new OffendersAdapter(getPenalties, penaltyState);
                recycler_view.setAdapter(offendersAdapter);
            }
        });

    }

    private void initViews(View view) {
        recycler_view = view.findViewById(R.id.recycler_view);
        radio_motor = view.findViewById(R.id.radio_motor);
        radio_car = view.findViewById(R.id.radio_car);
    }

    /**
     * initialize recycler view
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);
    }

    /**
     * Connects to server to get top offender data
     */
    private void getOffendersData() {

        //Show loading animation
        CustomDialog.getInstance().show();

        LeaderBoardOkHttpConnection getJsonPenalties = new LeaderBoardOkHttpConnection();

        // The body is parsed before the status is examined, so a failed request still overwrites
        // getPenalties before handleResponseCode runs.
        getJsonPenalties.getJson(getResources().getString(R.string.ws_penalties_all), (stringResponse, responseCode) -> {
            getPenalties = JSONParser.getPenalties(stringResponse);
            handleResponseCode(responseCode);
        }, "GET", null, getActivity());


    }

    /**
     * Controls the behavior of method based on the received response from server
     *
     * @param responseCode HTTP response code
     */
    private void handleResponseCode(int responseCode) {
        //Dismiss loading animation
        CustomDialog.getInstance().dismiss();

        // Statuses other than 200, 401 and 403 only dismiss the loading dialog and leave the list
        // without an adapter.
        switch (responseCode) {
            case 200:
                isDataLoaded = true;
                // The list starts with the ranking of the checked radio button.
                offendersAdapter = new OffendersAdapter(getPenalties, radio_motor.isChecked() ? PenaltyState.MOTOR : PenaltyState.CAR);
                recycler_view.setAdapter(offendersAdapter);
                break;

            case 403:
            case 401:
                logoutUser();
                break;
        }
    }

    /**
     * Logs the user out of applications
     */
    private void logoutUser() {

        //Update isLogedin status of user
        SpManager.setIsLogin(context, false);

        // Only the login flag is reset before this, unlike the drawer's exit, which also clears
        // the token and profile values. The UserManager logout then runs, IntroProActivity starts,
        // and the host activity finishes.
        UserManager.getInstance(context).logout();

        //Open IntroPro Activity
        Intent i = new Intent(context, IntroProActivity.class);
        context.startActivity(i);

        //Exit the activity
        context.finish();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Indicates state of Penalties
     */
    public enum PenaltyState {
        /**
         * Selects which ranking OffendersAdapter shows. The radio listeners and handleResponseCode
         * each pass one of the two values.
         */
        CAR,
        MOTOR
    }
}
