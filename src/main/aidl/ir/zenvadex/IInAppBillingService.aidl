package ir.zenvadex;

import android.os.Bundle;

interface IInAppBillingService {
    int isBillingSupported(int apiVersion, String packageName, String type);

    Bundle getSkuDetails(int apiVersion, String packageName, String type, in Bundle skusBundle);

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload, boolean useIpg, boolean useCafebazaar);

    Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, in Bundle extraParams, boolean useIpg, boolean useCafebazaar);

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken);

    int consumePurchase(int apiVersion, String packageName, String purchaseToken, String sku, boolean verifyWithWrapper);

    Bundle getPriceByOperator(int apiVersion, String packageName, String sku, in Bundle bundle);

    Bundle getPriceByPhoneNumber(int apiVersion, String packageName, String sku, String phoneNumber);

    Bundle cancelSubscribe(int apiVersion, String packageName, String sku, boolean withConfirmation);
}
