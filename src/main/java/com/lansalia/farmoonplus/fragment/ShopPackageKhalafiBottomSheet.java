/*
 * Bottom sheet of purchasable packages. getInstance builds a new dialog each call, and its
 * constructor sets a full-width vertical layout anchored to the bottom and requests the package
 * list at once. When the reply arrives on the UI thread, one button per package is added, labelled
 * with title and price. A tap binds the billing service, asks it for a buy intent for that sku,
 * and launches the intent if the response code is 0. It then unbinds and closes the sheet.
 */
package com.lansalia.farmoonplus.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lansalia.farmoonplus.R;
import com.lansalia.farmoonplus.connection.LeaderBoardOkHttpConnection;
import com.lansalia.farmoonplus.shop_pro.model.PackageModel;
import com.lansalia.farmoonplus.util.CustomToast;
import com.lansalia.farmoonplus.util.JSONParser;

import ir.zenvadex.IInAppBillingService;
import ir.zenvadex.payment.InAppBillingService2;

import java.util.ArrayList;

/**
 * The packages on sale, one button each, at the bottom of the screen. A tap buys that sku through
 * the app's own billing service.
 */
public class ShopPackageKhalafiBottomSheet extends Dialog {

    private final Activity activity;
    private final LinearLayout packagesLayout;

    private ShopPackageKhalafiBottomSheet(Activity activity) {
        super(activity);
        this.activity = activity;
        packagesLayout = new LinearLayout(activity);
        packagesLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(packagesLayout);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The request starts before show() is called, so buttons can appear after the sheet is
        // visible; an empty list leaves the sheet blank.
        loadPackages();
    }

    /**
     * Nothing is cached: each tap on the shop icon builds a fresh sheet and sends a fresh package
     * request.
     */
    public static ShopPackageKhalafiBottomSheet getInstance(Activity activity) {
        return new ShopPackageKhalafiBottomSheet(activity);
    }

    private void loadPackages() {
        new LeaderBoardOkHttpConnection().getJson("https://api.example/api/packages", (getResponse, code) -> {
            ArrayList<PackageModel> packages = JSONParser.packageModelArrayList(getResponse);
            // Code 0 from a failed connection, any non-200 status or a null list all end in the
            // connection toast and an empty sheet.
            if (code != 200 || packages == null) {
                CustomToast.getInstance(activity).showToast(activity.getResources().getString(R.string.connectInternet));
                return;
            }
            for (PackageModel packageModel : packages) {
                Button button = new Button(activity);
                button.setText(packageModel.getTitle() + " - " + packageModel.getPrice());
                // Each listener captures its own packageModel, so a tap buys the sku of the button
                // pressed.
                button.setOnClickListener(v -> buy(packageModel.getSku()));
                packagesLayout.addView(button);
            }
        }, "GET", null, activity);
    }

    /**
     * Binds the billing service, asks it for the buy intent of the sku and starts it.
     */
    private void buy(String sku) {
        // The bind is asynchronous: dismiss below runs at once, and the purchase continues in
        // onServiceConnected on the main thread.
        activity.bindService(new Intent(activity, InAppBillingService2.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    Bundle bundle = IInAppBillingService.Stub.asInterface(binder)
                            .getBuyIntent(3, activity.getPackageName(), sku, "inapp", "", true, false);
                    // Only response code 0 leads to reading BUY_INTENT; any other code ends
                    // without a message.
                    if (bundle.getInt("RESPONSE_CODE") == 0) {
                        PendingIntent buyIntent = bundle.getParcelable("BUY_INTENT");
                        activity.startIntentSender(buyIntent.getIntentSender(), null, 0, 0, 0);
                    }
                } catch (Exception e) {
                    // Any failure, including a null bundle, is only printed; the sheet is already
                    // closed, so the user sees nothing.
                    e.printStackTrace();
                }
                // Unbinds after the single call whether or not it succeeded, so each purchase tap
                // holds one short-lived binding.
                activity.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // Closes the sheet at once, without waiting for the service to connect.
        dismiss();
    }
}
