/*
 * Drives the in-app billing service through its AIDL interface, as a bound app would, against the
 * test server held by StandInTest, whose server, signIn and waitFor are used here. One test walks
 * a signed-in user through the support check, sku details, the buy intent, purchases, consume,
 * prices and cancel. The others check refused callers, a signed-out user, and server errors passed
 * back in the response code. The pending-consume file is read directly to see a consume's two
 * steps.
 */
package com.lansalia.farmoonplus;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ir.zenvadex.IInAppBillingService;
import ir.zenvadex.payment.InAppBillingService2;
import ir.zenvadex.payment.Payment;
import ir.zenvadex.payment.module.cancelsub.CancelSubActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillingServiceTest extends StandInTest {

    private static final String MOBILE = "09121234567";
    private final String pkg = RuntimeEnvironment.getApplication().getPackageName();

    /** The service as the app binds it. */
    private static IInAppBillingService billing() {
        // setupService creates and binds InAppBillingService2 under Robolectric. asInterface wraps
        // the returned binder so every call goes through the same interface an app uses.
        return IInAppBillingService.Stub.asInterface(Robolectric.setupService(InAppBillingService2.class).onBind(new Intent()));
    }

    private List<String> purchasedSkus(IInAppBillingService billing) {
        try {
            // The call uses version 3 and no continuation token, so it reads the first page.
            // RemoteException is rethrown as an AssertionError so this helper can run inside
            // waitFor's lambda.
            return billing.getPurchases(3, pkg, "inapp", null).getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
        } catch (RemoteException e) {
            throw new AssertionError(e);
        }
    }

    /** The consumes the SDK keeps on the device until the server confirmed them. */
    private static SharedPreferences pendingConsumes() {
        // This opens the file name that ConsumePurchase writes, so the test sees a token recorded
        // before the server call and removed after confirmation.
        return RuntimeEnvironment.getApplication().getSharedPreferences("zenvadex_pending_consumes", Context.MODE_PRIVATE);
    }

    private static Intent intentOf(Bundle bundle, String key) {
        // The service answers with PendingIntents. Robolectric's shadow exposes the wrapped
        // Intent, so its target class and extras can be checked.
        return shadowOf((PendingIntent) bundle.getParcelable(key)).getSavedIntent();
    }

    @Test
    public void signedInUserQueriesBuysConsumesAndPricesThroughTheService() throws Exception {
        signIn(MOBILE);
        IInAppBillingService billing = billing();
        assertEquals(0, billing.isBillingSupported(3, pkg, "inapp"));

        Bundle skus = new Bundle();
        skus.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(Collections.singletonList("inquiry_20")));
        Bundle details = billing.getSkuDetails(3, pkg, "inapp", skus);
        assertEquals(0, details.getInt("RESPONSE_CODE"));
        assertEquals(1, details.getStringArrayList("DETAILS_LIST").size());
        assertEquals(80000, new JSONObject(details.getStringArrayList("DETAILS_LIST").get(0)).getInt("price"));
        // A null sku bundle asks for every sku of the package, and two come back.
        assertEquals(2, billing.getSkuDetails(3, pkg, "inapp", null).getStringArrayList("DETAILS_LIST").size());

        Bundle buy = billing.getBuyIntent(3, pkg, "inquiry_5", "inapp", "payload", true, false);
        assertEquals(0, buy.getInt("RESPONSE_CODE"));
        Intent payment = intentOf(buy, "BUY_INTENT");
        assertEquals(Payment.class.getName(), payment.getComponent().getClassName());
        assertEquals("inquiry_5", payment.getStringExtra("sku"));
        assertEquals(pkg, payment.getStringExtra("package_name"));
        // Launching the payment screen shows that it answers RESULT_CANCELED and finishes at once,
        // so no purchase is made through it.
        Activity screen = Robolectric.buildActivity(Payment.class, payment).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());

        Bundle none = billing.getPurchases(3, pkg, "inapp", null);
        assertEquals(0, none.getInt("RESPONSE_CODE"));
        assertTrue(none.getStringArrayList("INAPP_PURCHASE_ITEM_LIST").isEmpty());
        // The purchase is added on the server directly, so the next query returns exactly this one
        // sku.
        server.addPurchase(MOBILE, "inquiry_5");
        Bundle one = billing.getPurchases(3, pkg, "inapp", null);
        assertEquals(Arrays.asList("inquiry_5"), one.getStringArrayList("INAPP_PURCHASE_ITEM_LIST"));
        String token = new JSONObject(one.getStringArrayList("INAPP_PURCHASE_DATA_LIST").get(0)).getString("purchaseToken");
        // consumePurchase returns 0 at once. The server call and the removal of the pending record
        // finish later, which is why both are polled with waitFor.
        assertEquals(0, billing.consumePurchase(3, pkg, token, "inquiry_5", true));
        waitFor(() -> purchasedSkus(billing).isEmpty() && !pendingConsumes().contains(token));
        assertTrue(purchasedSkus(billing).isEmpty());
        assertFalse(pendingConsumes().contains(token));

        Bundle byPhone = billing.getPriceByPhoneNumber(3, pkg, "inquiry_20", MOBILE);
        assertEquals(80000, byPhone.getInt("PRICE"));
        // An absent introductory price comes back as an empty string, not as a missing key.
        assertEquals("", byPhone.getString("INTRODUCTORY_PRICE"));
        Bundle operator = new Bundle();
        operator.putString("operator", "MCI");
        // The operator travels in a Bundle under the key operator. inquiry_5 costs 25000 through
        // MCI.
        assertEquals(25000, billing.getPriceByOperator(3, pkg, "inquiry_5", operator).getInt("PRICE"));

        Bundle cancel = billing.cancelSubscribe(3, pkg, "inquiry_5", true);
        assertEquals(0, cancel.getInt("RESPONSE_CODE"));
        Intent cancelScreen = intentOf(cancel, "CANCEL_SUBSCRIBE__INTENT");
        assertEquals(CancelSubActivity.class.getName(), cancelScreen.getComponent().getClassName());
        assertEquals("inquiry_5", cancelScreen.getStringExtra("sku"));
    }

    @Test
    public void callsOfAnotherPackageOrUnsupportedVersionOrWithoutSkuAreRefused() throws Exception {
        IInAppBillingService billing = billing();
        String other = "com.example.other";
        // For a package other than the app's own, the int methods answer 3 and the Bundle methods
        // answer null.
        assertEquals(3, billing.isBillingSupported(3, other, "inapp"));
        assertNull(billing.getSkuDetails(3, other, "inapp", null));
        assertNull(billing.getBuyIntent(3, other, "inquiry_5", "inapp", "", true, false));
        assertNull(billing.getPurchases(3, other, "inapp", null));
        assertNull(billing.cancelSubscribe(3, other, "inquiry_5", false));
        assertEquals(3, billing.consumePurchase(3, other, "token", "inquiry_5", false));

        // The accepted version depends on the type: version 2 is refused for inapp, while subs and
        // a null type pass at version 1. An unknown type gets 3.
        assertEquals(3, billing.isBillingSupported(2, pkg, "inapp"));
        assertEquals(0, billing.isBillingSupported(1, pkg, "subs"));
        assertEquals(0, billing.isBillingSupported(1, pkg, null));
        assertEquals(3, billing.isBillingSupported(3, pkg, "other"));
        assertEquals(3, billing.getBuyIntent(2, pkg, "inquiry_5", "inapp", "", true, false).getInt("RESPONSE_CODE"));
        assertEquals(3, billing.getPurchases(2, pkg, "inapp", null).getInt("RESPONSE_CODE"));

        // A missing sku or type is answered with 5 in the Bundle.
        assertEquals(5, billing.getBuyIntent(3, pkg, null, "inapp", "", true, false).getInt("RESPONSE_CODE"));
        assertEquals(5, billing.getBuyIntent(3, pkg, "inquiry_5", null, "", true, false).getInt("RESPONSE_CODE"));
        assertEquals(5, billing.cancelSubscribe(3, pkg, null, false).getInt("RESPONSE_CODE"));
    }

    @Test
    public void signedOutUserGetsNoPurchasesNorCancelIntent() throws Exception {
        IInAppBillingService billing = billing();
        // Without a signed-in user, purchases and cancel answer -1007. Sku details instead carry
        // the HTTP 401 through as their response code.
        assertEquals(-1007, billing.getPurchases(3, pkg, "inapp", null).getInt("RESPONSE_CODE"));
        assertEquals(-1007, billing.cancelSubscribe(3, pkg, "inquiry_5", false).getInt("RESPONSE_CODE"));
        assertEquals(401, billing.getSkuDetails(3, pkg, "inapp", null).getInt("RESPONSE_CODE"));
    }

    @Test
    public void serverErrorsComeBackInTheResponseCode() throws Exception {
        signIn(MOBILE);
        IInAppBillingService billing = billing();
        Bundle unknown = new Bundle();
        unknown.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(Collections.singletonList("no_such_sku")));
        assertEquals(404, billing.getSkuDetails(3, pkg, "inapp", unknown).getInt("RESPONSE_CODE"));
        Bundle price = billing.getPriceByPhoneNumber(3, pkg, "no_such_sku", MOBILE);
        // For a price, the failure comes back as text under RESPONSE_CODE rather than an int, and
        // PRICE is left out.
        assertEquals("محصول یافت نشد", price.getString("RESPONSE_CODE"));
        assertFalse(price.containsKey("PRICE"));

        server.addPurchase(MOBILE, "inquiry_20");
        String token = new JSONObject(billing.getPurchases(3, pkg, "inapp", null)
                .getStringArrayList("INAPP_PURCHASE_DATA_LIST").get(0)).getString("purchaseToken");
        // consumePurchase answers 0 even for an unknown token. The failure shows only as that
        // token's record staying in the pending file, which the last line checks.
        assertEquals(0, billing.consumePurchase(3, pkg, "no-such-token", "inquiry_20", false));
        assertEquals(0, billing.consumePurchase(3, pkg, token, "inquiry_20", false));
        waitFor(() -> purchasedSkus(billing).isEmpty() && !pendingConsumes().contains(token));
        assertFalse(pendingConsumes().contains(token));
        assertTrue(pendingConsumes().contains("no-such-token"));
    }
}
