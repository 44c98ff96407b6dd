/*
 * A Robolectric test of the package shop. The shop image in MainActivity opens
 * ShopPackageKhalafiBottomSheet, whose buttons list the packages the server returns. Tapping one
 * closes the sheet and starts the billing library's Payment activity for that package's sku.
 * Binding to InAppBillingService2 is answered by a service set up by Robolectric, and the last
 * check expects every service connection to be released by the time the purchase has started.
 */
package com.lansalia.farmoonplus;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.lansalia.farmoonplus.activity.MainActivity;
import com.lansalia.farmoonplus.fragment.ShopPackageKhalafiBottomSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ir.zenvadex.payment.InAppBillingService2;
import ir.zenvadex.payment.Payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PackageSheetTest extends StandInTest {

    @Test
    public void packagesAreListedAndATapStartsTheirPurchaseThroughTheBillingService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric answers any bind for this intent with the binder from the service's onBind,
        // so the purchase code can talk to the service inside the JVM.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, InAppBillingService2.class),
                new ComponentName(app, InAppBillingService2.class),
                Robolectric.setupService(InAppBillingService2.class).onBind(null));
        MainActivity main = signIn("09121234567");

        main.img_shop.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShopPackageKhalafiBottomSheet);
        ViewGroup packages = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        // The buttons are added only after the packages arrive from the server, so the test polls
        // until there are two.
        waitFor(() -> packages.getChildCount() == 2);
        assertEquals("بسته ۵ استعلام - ۲۵,۰۰۰ تومان", ((Button) packages.getChildAt(0)).getText().toString());
        assertEquals("بسته ۲۰ استعلام - ۸۰,۰۰۰ تومان", ((Button) packages.getChildAt(1)).getText().toString());

        // This is the second package, whose sku matches packages[1] in data.json as checked in
        // JSONParserTest.
        packages.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        // The purchase goes through an IntentSender request, and the activity it starts is then
        // read from the started-activity queue.
        assertNotNull(shadowOf(main).getLastIntentSenderRequest());
        Intent purchase = shadowOf(main).getNextStartedActivity();
        assertEquals(Payment.class.getName(), purchase.getComponent().getClassName());
        assertEquals("inquiry_20", purchase.getStringExtra("sku"));
        assertEquals("inapp", purchase.getStringExtra("type"));
        assertEquals(main.getPackageName(), purchase.getStringExtra("package_name"));
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
