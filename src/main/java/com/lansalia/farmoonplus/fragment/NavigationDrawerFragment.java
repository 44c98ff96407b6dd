/*
 * Builds the navigation drawer: a recycler list of titles paired with icons, the stored phone
 * number, and an exit button. Exit clears the stored session values, logs out through UserManager,
 * finishes the host MainActivity and opens IntroProActivity. The list is rebuilt from getData on
 * every onResume. The host must call setUp with its DrawerLayout and Toolbar to attach the drawer
 * toggle.
 */
package com.lansalia.farmoonplus.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lansalia.farmoonplus.IntroPro.activity.IntroProActivity;
import com.lansalia.farmoonplus.R;
import com.lansalia.farmoonplus.activity.MainActivity;
import com.lansalia.farmoonplus.adapter.NavigationAdapter;
import com.lansalia.farmoonplus.model.Information;
import com.lansalia.farmoonplus.util.CustomToast;
import com.lansalia.farmoonplus.util.SpManager;

import ir.zenvadex.user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerFragment extends Fragment {

    private RecyclerView recyclerView;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private NavigationAdapter adapter;
    private TextView text_header, text_phone;
    private Button textExit;

    private Context context;

    public NavigationDrawerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) { /*get view of this fragment*/
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        //Initialize context
        context = getActivity();

        initViews(view);

        // Set once when the view is created, so a stored number that changes later appears only
        // after the view is recreated.
        text_phone.setText(SpManager.getPhoneNumber(context));

        exitApp();

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter and layout manager are set on each resume, so the items reflect the
        // premium flag as it stands at that moment.
        adapter = new NavigationAdapter(getActivity(), getData()); /*set items of drawer*/
        recyclerView.setAdapter(adapter);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
    }

    /**
     * Chooses titles and icons by the stored premium flag. Each branch builds six titles and six
     * icons, which are paired by index into Information items.
     */
    public List<Information> getData() {
        List<Information> data = new ArrayList<>();
        String[] titles;
        int[] icons;
        if (!SpManager.isPremiumUser(context)) {
            titles = new String[]{getResources().getString(R.string.nav_profile), getResources().getString(R.string.nav_rate_app), getResources().getString(R.string.nav_resources),
                    getResources().getString(R.string.nav_support), getResources().getString(R.string.nav_transactions), getResources().getString(R.string.nav_top_penalties)};

            icons = new int[]{R.drawable.account, R.drawable.ic_star_store, R.drawable.ic_source, R.drawable.ic_support, R.drawable.ic_transaction,
                    R.drawable.swap_driving};
        } else {
            titles = new String[]{getResources().getString(R.string.nav_profile), getResources().getString(R.string.nav_rate_app), getResources().getString(R.string.nav_resources),
                    getResources().getString(R.string.nav_support), getResources().getString(R.string.nav_transactions), getResources().getString(R.string.nav_top_penalties)};

            icons = new int[]{R.drawable.account, R.drawable.ic_star_store, R.drawable.ic_source, R.drawable.ic_support, R.drawable.ic_transaction,
                    R.drawable.swap_driving};
        }


        // Stops at the shorter array, so a title without an icon, or an icon without a title, is
        // dropped rather than causing an index error.
        for (int i = 0; i < titles.length && i < icons.length; i++) {
            Information current = new Information();
            current.iconId = icons[i];
            current.title = titles[i];
            data.add(current);
        }
        return data;
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.drawer_list);
        text_header = view.findViewById(R.id.text_header);
        textExit = view.findViewById(R.id.textExit);
        text_phone = view.findViewById(R.id.text_phone);
    }

    private void exitApp() {
        textExit.setOnClickListener(v -> exitUser());
    }

    /**
     * Resets the login flag, token, login name, profile image and intro-completed flag in
     * SpManager, then logs out through UserManager. The host is finished before IntroProActivity
     * is started.
     */
    private void exitUser() {
        SpManager.setIsLogin(context, false);
        SpManager.setToken(context, null);
        SpManager.setLoginName(context, null);
        SpManager.setProfileImage(context, null);
        SpManager.setIsIntroCompleted(context, false);

        UserManager.getInstance(context).logout();

        CustomToast.getInstance(getActivity()).showToast(getResources().getString(R.string.exit_successfull));

        ((MainActivity) context).finish();

        openIntroProActivity();
    }

    /**
     * Opens IntroPro activity
     */
    private void openIntroProActivity() {
        Intent i = new Intent(context, IntroProActivity.class);
        startActivity(i);
    }


    /**
     * Must be called by the host with its drawer and toolbar. The toggle is only registered as a
     * drawer listener here, using drawer_open and drawer_close as its accessibility descriptions.
     */
    public void setUp(DrawerLayout drawerLayout, Toolbar toolbar) {
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
    }
}
