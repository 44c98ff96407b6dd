package com.lansalia.farmoonplus.util;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lansalia.farmoonplus.R;
import com.lansalia.farmoonplus.fragment.ShopPackageKhalafiBottomSheet;

public class Utility {

    /**
     * Puts the fragment in R.id.container; Back returns to the screen before it.
     */
    public static void transactFragment(Fragment fragment, Activity activity) {
        ((AppCompatActivity) activity).getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    public static void openFreeFragments(Fragment fragment, Activity activity) {
        transactFragment(fragment, activity);
    }

    /**
     * Opens the fragment for a premium user only. Anyone else is offered the packages instead.
     */
    public static void openPremiumFragments(Fragment fragment, Activity activity) {
        if (SpManager.isPremiumUser(activity)) {
            transactFragment(fragment, activity);
        } else {
            ShopPackageKhalafiBottomSheet.getInstance(activity).show();
        }
    }

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
