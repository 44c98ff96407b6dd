/*
 * Main screen after sign-in. onCreate sends a user without the stored login flag to
 * IntroProActivity and stops. Otherwise it applies the saved locale, inflates the layout, wires
 * the drawer, shop sheet, floating button and tool grids, and puts SpecialKhalafiFragment in the
 * container on first creation. It then refreshes the shared wallet value and asks once for a
 * messaging token. Fragments call back through setToolbarText, checkCurrentFragment,
 * changeDrawerState and setFabButtonVisible, and onDestroy adds one to the session count when the
 * activity really finishes.
 */
package com.lansalia.farmoonplus.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.lansalia.farmoonplus.IntroPro.activity.IntroProActivity;
import com.lansalia.farmoonplus.R;
import com.lansalia.farmoonplus.adapter.bottomsheet.BottomNavigationCarAdapter;
import com.lansalia.farmoonplus.adapter.bottomsheet.BottomNavigationDrivingAdapter;
import com.lansalia.farmoonplus.connection.LeaderBoardOkHttpConnection;
import com.lansalia.farmoonplus.fragment.MarginalParkFragment;
import com.lansalia.farmoonplus.fragment.NavigationDrawerFragment;
import com.lansalia.farmoonplus.fragment.ShopPackageKhalafiBottomSheet;
import com.lansalia.farmoonplus.fragment.SpecialKhalafiFragment;
import com.lansalia.farmoonplus.util.JSONParser;
import com.lansalia.farmoonplus.util.ScreenDimens;
import com.lansalia.farmoonplus.util.SpManager;
import com.lansalia.farmoonplus.util.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Hosts every screen in R.id.container, the drawer at the end side and the bottom tools panel with
 * the car and driving tool grids. A signed-out user is sent to IntroProActivity.
 */
public class MainActivity extends BaseActivity {

    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public ImageView img_shop;
    private TextView toolbarTitle;
    private View toolsPanel, toolsGrids, fab;
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before setContentView, so no view field is set on this path; onDestroy still
        // runs, but its login check leaves the session count unchanged.
        if (!SpManager.isLogin(this)) {
            startActivity(new Intent(this, IntroProActivity.class));
            finish();
            return;
        }
        // Applied before setContentView so the inflated layout reads its strings in the saved
        // language.
        changeLocale();
        setContentView(R.layout.activity_main);

        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        img_shop = findViewById(R.id.img_shop);
        toolsPanel = findViewById(R.id.tools_panel);
        toolsGrids = findViewById(R.id.tools_grids);
        fab = findViewById(R.id.fab);

        ((NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer)).setUp(drawerLayout, toolbar);
        findViewById(R.id.img_menu).setOnClickListener(v -> drawerLayout.openDrawer(Gravity.END));
        img_shop.setOnClickListener(v -> ShopPackageKhalafiBottomSheet.getInstance(this).show());
        // When both the panel and the grids are visible, this calls changeDrawerState(true, GONE)
        // and hides them. In any other state, for example panel visible and grids gone, it calls
        // changeDrawerState(false, VISIBLE) and shows both.
        fab.setOnClickListener(v -> {
            boolean open = toolsPanel.getVisibility() == View.VISIBLE && toolsGrids.getVisibility() == View.VISIBLE;
            changeDrawerState(open, open ? View.GONE : View.VISIBLE);
        });
        // The whole tools panel is hidden before the park screen opens, so it does not sit over
        // it.
        findViewById(R.id.btn_marginal_park).setOnClickListener(v -> {
            changeDrawerState(true, View.GONE);
            Utility.openFreeFragments(new MarginalParkFragment(), this);
        });
        initToolGrids();

        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and replacing it here would discard that state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new SpecialKhalafiFragment()).commit();
        }
        updateWallet();
        // A messaging token is requested only while none is recorded as set.
        if (!SpManager.isFcmTokenSet(this)) {
            getFcmToken();
        }
    }

    private void initToolGrids() {
        // One cell size, 15 percent of the screen width, is computed once and handed to both
        // adapters.
        int cellSize = ScreenDimens.getInstance(this).getPercentWidth(15);

        RecyclerView carTools = findViewById(R.id.recycler_car_tools);
        carTools.setLayoutManager(new GridLayoutManager(this, 6));
        // Labels and icons are parallel lists, so index i of one pairs with index i of the other.
        // Both must keep the same order and length, six here.
        carTools.setAdapter(new BottomNavigationCarAdapter(new ArrayList<>(Arrays.asList("همراه مکانیک", "بیمه", "پلاک",
                "استعلام فک پلاک", "استعلام عوارض آزاد راه", "فروش اقساطی خودرو")),
                new ArrayList<>(Arrays.asList(R.drawable.car_mechanic, R.drawable.car_insurance, R.drawable.car_plate,
                        R.drawable.car_fak, R.drawable.car_highway, R.drawable.car_installment)), this, cellSize));

        RecyclerView drivingTools = findViewById(R.id.recycler_driving_tools);
        drivingTools.setLayoutManager(new GridLayoutManager(this, 6));
        // Five driving tools in a six-span grid leave one empty column in the single row.
        drivingTools.setAdapter(new BottomNavigationDrivingAdapter(new ArrayList<>(Arrays.asList("پشت فرمون", "سرعت سنج",
                "دوربین", "دوربین زنده جاده ها", "جا پارک")),
                new ArrayList<>(Arrays.asList(R.drawable.drive_car_mode, R.drawable.drive_speedometer, R.drawable.drive_camera,
                        R.drawable.drive_live_camera, R.drawable.drive_park_place)), this, cellSize));
    }

    /**
     * The session is counted when it ends, so the first session reads 0.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing() is false when the activity is destroyed for recreation, such as a
        // rotation, so only a real exit adds one; a signed-out user is not counted.
        if (isFinishing() && SpManager.isLogin(this)) {
            SpManager.setAppSessionCount(this, SpManager.getAppSessionCount(this) + 1);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the end-side drawer if it is open, and only a further press leaves the
        // activity.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    public void setToolbarText(String text) {
        toolbarTitle.setText(text);
    }

    public void checkCurrentFragment(Fragment fragment) {
        currentFragment = fragment;
    }

    /**
     * Applies the saved language (fa unless changed) to the resources.
     */
    public void changeLocale() {
        Configuration configuration = getResources().getConfiguration();
        // updateConfiguration changes these resources in place, so strings read after this call
        // come from the stored language code.
        configuration.setLocale(new Locale(SpManager.getLocale(this)));
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    /**
     * True closes the tool grids; the int is the visibility of the whole tools panel.
     */
    public void changeDrawerState(boolean close, int visibility) {
        // For example, (false, VISIBLE) shows panel and grids, while (true, VISIBLE) keeps the
        // panel but folds the grids away.
        toolsGrids.setVisibility(close ? View.GONE : View.VISIBLE);
        toolsPanel.setVisibility(visibility);
    }

    public void setFabButtonVisible() {
        fab.setVisibility(View.VISIBLE);
    }

    public void updateWallet() {
        // The request is not awaited. BaseActivity.wallet changes only on a 200 reply, so after a
        // failure it keeps the last value, 0 before any success.
        new LeaderBoardOkHttpConnection().getJson("https://api.example/api/wallet", (getResponse, code) -> {
            if (code == 200) {
                wallet = JSONParser.getWallet(getResponse);
            }
        }, "GET", null, this);
    }

    public void getFcmToken() {
        // The token arrives asynchronously, and a failed task stores nothing.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                SpManager.setFcmToken(this, task.getResult());
            }
        });
    }

    public void showRatingDialog() {
        // The market scheme with details?id= opens the store listing of this package.
        showDialog("اگر از برنامه راضی هستید به ما امتیاز دهید", "امتیاز می‌دهم", () ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()))));
    }

    public void showResourceDialog() {
        // A null action gives a one-button notice: showDialog hides cancel, and confirm only
        // closes.
        showDialog("اطلاعات خلافی، پارک حاشیه ای و دوربین های جاده ای از سامانه های رسمی پلیس راهور و شهرداری دریافت می شود.",
                getResources().getString(R.string.ok), null);
    }

    /**
     * The alert layout with one message; yes runs onYes (when given) and closes, no only closes.
     */
    private void showDialog(String message, String yesText, Runnable onYes) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialog);
        // A transparent window background lets the alert layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.dialog_textView)).setText(message);
        Button btnYes = dialog.findViewById(R.id.btn_yes);
        btnYes.setText(yesText);
        btnYes.setOnClickListener(v -> {
            if (onYes != null) {
                onYes.run();
            }
            dialog.dismiss();
        });
        Button btnNo = dialog.findViewById(R.id.btn_no);
        btnNo.setText(getResources().getString(R.string.cancel));
        // Cancel is hidden when there is no action, because it would then do the same as confirm.
        btnNo.setVisibility(onYes == null ? View.GONE : View.VISIBLE);
        btnNo.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
