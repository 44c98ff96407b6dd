/*
 * Implements the billing binder interface for a hosting service by turning each incoming call into
 * either a one-shot PendingIntent for a purchase or cancel screen, or a synchronous use-case run
 * whose outcome is packed into a Bundle carrying RESPONSE_CODE plus result lists. Most entry
 * points first require that the caller names the configured application package and that
 * isBillingSupported accepts the API version and type, answering 3 on failure, 5 for missing
 * arguments, 6 for internal or server errors and -1007 when no user is logged in. Price, purchase
 * and SKU queries each create a single-thread executor, submit the use-case work and block on the
 * Future, so the binder thread waits for the answer. consumePurchase reuses getSkuDetails to find
 * the matching cafebazaar sku, may confirm consumption through a wrapper class loaded by
 * reflection, then starts the server-side consume in the background and returns 0 without waiting
 * for it.
 */
package ir.zenvadex.payment;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import ir.zenvadex.Zenvadex;
import ir.zenvadex.Config;
import ir.zenvadex.IInAppBillingService;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.helper.DebugHelper;
import ir.zenvadex.payment.data.model.PurchaseGetwayMetadataResponseModel;
import ir.zenvadex.payment.domain.model.SkuDetails;
import ir.zenvadex.payment.domain.model.SonGetPrice;
import ir.zenvadex.payment.domain.model.SonPurchaseList;
import ir.zenvadex.payment.domain.model.SonSkuDetails;
import ir.zenvadex.payment.domain.model.SonSuccess;
import ir.zenvadex.payment.domain.usecase.ConsumePurchase;
import ir.zenvadex.payment.domain.usecase.GetPriceByOperator;
import ir.zenvadex.payment.domain.usecase.GetPriceByPhoneNumber;
import ir.zenvadex.payment.domain.usecase.GetPurchases;
import ir.zenvadex.payment.domain.usecase.GetSKUDetails;
import ir.zenvadex.payment.domain.usecase.HasPendingConsume;
import ir.zenvadex.payment.domain.usecase.RemovePendingConsume;
import ir.zenvadex.payment.module.cancelsub.CancelSubActivity;
import ir.zenvadex.user.domain.usecase.CheckLogin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class InAppBillingServiceImp extends IInAppBillingService.Stub {
    /**
     * Every use-case field below is built once in the constructor from the application context and
     * run through this handler's executeSync, so each call blocks its thread until the use case
     * finishes.
     */
    private final UseCaseHandler useCaseHandler;
    private final GetSKUDetails skuDetailsUseCase;
    private final GetPriceByPhoneNumber priceByPhoneNumberUseCase;
    private final GetPriceByOperator priceByOperatorUseCase;
    private final HasPendingConsume hasPendingConsumeUseCase;
    private final RemovePendingConsume removePendingConsumeUseCase;
    private final GetPurchases getPurchasesUseCase;
    private final ConsumePurchase consumePurchaseUseCase;
    private final CheckLogin checkLoginUseCase;

    /**
     * The hosting service is the Context handed to PendingIntent.getActivity, while its
     * application context, kept in context, feeds the intents, the use cases and the reflective
     * wrapper call.
     */
    private InAppBillingService2 service;
    private final Context context;

    public InAppBillingServiceImp(InAppBillingService2 service) {
        this.service = service;
        context = service.getApplicationContext();
        useCaseHandler = ir.zenvadex.user.Injection.provideUseCaseHandler();
        skuDetailsUseCase = Injection.provideGetSKUDetails(service.getApplicationContext());
        priceByPhoneNumberUseCase = Injection.provideGetPriceByPhoneNumber(service.getApplicationContext());
        priceByOperatorUseCase = Injection.provideGetPriceByOperator(service.getApplicationContext());
        hasPendingConsumeUseCase = Injection.provideHasPendingConsume(service.getApplicationContext());
        removePendingConsumeUseCase = Injection.provideRemovePendingConsume(service.getApplicationContext());
        getPurchasesUseCase = Injection.provideGetPurchases(service.getApplicationContext());
        consumePurchaseUseCase = Injection.provideConsumePurchase(service.getApplicationContext());
        checkLoginUseCase = ir.zenvadex.user.Injection.provideCheckLogin(service.getApplicationContext());
    }

    /**
     * Checks run in a fixed order: wrong package gives a null Bundle, an unsupported version gives
     * 3, a null sku gives 5, no login gives -1007, and otherwise CANCEL_SUBSCRIBE__INTENT holds a
     * one-shot PendingIntent with code 0. Because type is passed as null, isBillingSupported
     * answers 0 whenever the package check has already passed.
     */
    @Override
    public Bundle cancelSubscribe(int apiVersion, String packageName, String sku, boolean withConfirmation) throws RemoteException {
        // Only allow caller to query for own application package
        if (!isOwnPackage(packageName)) {
            return null;
        }
        // Check API version
        if (isBillingSupported(apiVersion, packageName, null) != 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 3);
            return bundle;
        }

        // A null packageName has already been turned away by isOwnPackage, since equals(null) is
        // false, so in practice only a null sku gets this 5.
        if (sku == null || packageName == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 5);
            return bundle;
        }

        Bundle bundle = new Bundle();
        CheckLogin.ResponseValue responseValue = useCaseHandler.executeSync(checkLoginUseCase, new CheckLogin.RequestValues());
        if (responseValue.isLogin()) {
            try {
                Intent intent = CancelSubActivity.newIntent(context, sku, withConfirmation);
                PendingIntent pendingIntent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The request code comes from a Random seeded with the current time, so two
                    // calls usually get different codes and therefore separate PendingIntents
                    // rather than matching one another; FLAG_IMMUTABLE is added only from API 23,
                    // where that flag exists.
                    pendingIntent = PendingIntent.getActivity(service, new Random(System.currentTimeMillis()).nextInt(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(service, new Random(System.currentTimeMillis()).nextInt(), intent, PendingIntent.FLAG_ONE_SHOT);
                }
                bundle.putParcelable("CANCEL_SUBSCRIBE__INTENT", pendingIntent);
                bundle.putInt("RESPONSE_CODE", 0);
            } catch (Exception e) {
                // Any failure while building the cancel intent is rethrown unchecked, so it
                // reaches the binder caller instead of being reported through a response code.
                throw new RuntimeException("You should to implement carrier-billing module or cafebazaar");
            }
        } else {
            Log.d("IInAppBillingServiceImp", "IInAppBillingServiceImp#no login to Cancel Subscribe.");
            bundle.putInt("RESPONSE_CODE", -1007);
        }
        return bundle;
    }

    /**
     * Returns 3 for a wrong package or unsupported version, 6 when the wrapper refuses the
     * consume, and 0 otherwise; the server-side consume itself runs later, so a 0 here does not
     * report its outcome.
     */
    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken, String sku,boolean verifyWithWrapper) throws RemoteException {
        // Only allow caller to query for own application package
        if (!isOwnPackage(packageName)) {
            return 3;
        }
        // Check API version
        if (isBillingSupported(apiVersion, packageName, null) != 0) {
            return 3;
        }
        // Stays null when no SKU entry lists the cafebazaar gateway for the requested sku, in
        // which case the wrapper receives a null sku.
        String cafebazaarSku = null;
        try {
            // Calls this class's own getSkuDetails with API version 3, type inapp and no SKU
            // bundle, so fetchSkuDetails passes a null id list to the use case and this thread
            // blocks on that query.
            Bundle bundle = getSkuDetails(3, context.getPackageName(), "inapp", null);
            ArrayList<String> skuList = bundle.getStringArrayList("DETAILS_LIST");
            if(skuList !=null) {
                for (String json : skuList) {
                    try {
                        // An entry that fails to parse, or lacks gateway data, is logged and
                        // skipped; the break below leaves only the gateway loop, so the remaining
                        // entries are still scanned.
                        SkuDetails skuDetails = SkuDetails.fromJson(json);
                        for (PurchaseGetwayMetadataResponseModel pgm : skuDetails.getPayment_gateways_metadata()) {
                            if (pgm.getPayment_gateway().getId().intValue() == Zenvadex.GatewayEnum.cafebazaar.getId()
                                    && skuDetails.getProductId().equals(sku)) {
                                cafebazaarSku = pgm.getMetadata().getSku();
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The wrapper step runs only when the caller asks for it and no pending-consume record
            // exists for this sku and token.
            HasPendingConsume.ResponseValue responseValue = useCaseHandler.executeSync(hasPendingConsumeUseCase, new HasPendingConsume.RequestValues(sku, purchaseToken));
            if(verifyWithWrapper && responseValue.getData()==null) {
                // The wrapper class is looked up by name; if it is absent, the
                // ClassNotFoundException is caught below and the server-side consume still goes
                // ahead.
                boolean result = consumeWithWrapper(Class.forName("ir.zenvadex.cafebazaar.module.billing.CafebazaarWrapper"),cafebazaarSku, purchaseToken);
                if(!result){
                    return 6;
                }
            }
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }
        // The task's return code is discarded, and a new single-thread executor is created on
        // every call.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        executor.submit(() -> consumePendingPurchase(packageName, purchaseToken));
        return 0;
    }

    /**
     * Picks the purchase screen by flag priority: IPG wins over cafebazaar, and carrier billing is
     * used when neither flag is set. This variant never pre-fills a phone and leaves it editable.
     */
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload, boolean useIpg, boolean useCafebazaar) throws RemoteException {
        // Only allow caller to query for own application package
        if (!isOwnPackage(packageName)) {
            return null;
        }
        // Check API version
        if (isBillingSupported(apiVersion, packageName, type) != 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 3);
            return bundle;
        }

        // This null check is the only place a null type is rejected, because isBillingSupported
        // returns 0 for a null type; the reply is then 5 rather than 3.
        if (sku == null || packageName == null || type == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 5);
            return bundle;
        }

        Bundle bundle = new Bundle();

        Intent intent;
        if (useIpg) {
            intent = Payment.getInstanceIPG(context, sku, developerPayload, null, true, type, packageName);
        } else if (useCafebazaar) {
            intent = Payment.getInstanceCafebazaar(context, sku, developerPayload, null, true, type, packageName);
        } else {
            intent = Payment.getInstanceCarrierBilling(context, sku, developerPayload, null, true, type, packageName);
        }

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(service, new Random(System.currentTimeMillis()).nextInt(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(service, new Random(System.currentTimeMillis()).nextInt(), intent, PendingIntent.FLAG_ONE_SHOT);
        }

        bundle.putParcelable("BUY_INTENT", pendingIntent);
        bundle.putInt("RESPONSE_CODE", 0);

        return bundle;
    }

    /**
     * Same flow as getBuyIntent, except that the phone number and its editability can be preset
     * through extraParams.
     */
    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams, boolean useIpg, boolean useCafebazaar) throws RemoteException {
        // Only allow caller to query for own application package
        if (!isOwnPackage(packageName)) {
            return null;
        }
        // Check API version
        if (isBillingSupported(apiVersion, packageName, type) != 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 3);
            return bundle;
        }

        if (sku == null || packageName == null || type == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 5);
            return bundle;
        }

        Bundle bundle = new Bundle();

        String buyPhone = null;
        boolean buyPhoneEditable = true;

        // A blank phone counts as absent, so for example "   " becomes null and the purchase
        // screen gets no preset number.
        if (extraParams != null && extraParams.containsKey("BUY_PHONE")) {
            buyPhone = extraParams.getString("BUY_PHONE");
            if (buyPhone != null && buyPhone.trim().isEmpty()) {
                buyPhone = null;
            }
        }

        // Editability defaults to true and changes only when the key is present.
        if (extraParams != null && extraParams.containsKey("BUY_PHONE_EDITABLE")) {
            buyPhoneEditable = extraParams.getBoolean("BUY_PHONE_EDITABLE");
        }

        Intent intent;
        if (useIpg) {
            intent = Payment.getInstanceIPG(context, sku, developerPayload, buyPhone, buyPhoneEditable, type, packageName);
        } else if (useCafebazaar) {
            intent = Payment.getInstanceCafebazaar(context, sku, developerPayload, buyPhone, buyPhoneEditable, type, packageName);
        } else {
            intent = Payment.getInstanceCarrierBilling(context, sku, developerPayload, buyPhone, buyPhoneEditable, type, packageName);
        }

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(service, new Random(System.currentTimeMillis()).nextInt(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(service, new Random(System.currentTimeMillis()).nextInt(), intent, PendingIntent.FLAG_ONE_SHOT);
        }

        bundle.putParcelable("BUY_INTENT", pendingIntent);
        bundle.putInt("RESPONSE_CODE", 0);

        return bundle;
    }

    /**
     * The operator name is converted with Operator.valueOf before the try block, so a missing or
     * unknown name throws straight to the caller instead of producing code 6.
     */
    @Override
    public Bundle getPriceByOperator(int apiVersion, String packageName, String sku, Bundle bundle) {
        Operator op = Operator.valueOf(bundle.getString("operator"));

        Bundle resultBundle = new Bundle();

        try {
            ExecutorService executor = Executors.newFixedThreadPool(1);
            // On any failure, including a timeout-free wait that ends in an exception, the same
            // resultBundle is returned with RESPONSE_CODE 6 and may still hold values the task had
            // already written.
            return (Bundle) executor.submit(() -> fetchPriceByOperator(sku, packageName, op, resultBundle)).get();
        } catch (Exception e) {
            e.printStackTrace();
            resultBundle.putInt("RESPONSE_CODE", 6);
            return resultBundle;
        }

    }

    /**
     * Runs fetchPriceByPhoneNumber on a new single-thread executor and blocks for its Bundle; any
     * exception becomes RESPONSE_CODE 6.
     */
    @Override
    public Bundle getPriceByPhoneNumber(int apiVersion, String packageName, String sku, String phoneNumber) {

        Bundle resultBundle = new Bundle();

        try {
            ExecutorService executor = Executors.newFixedThreadPool(1);
            return (Bundle) executor.submit(() -> fetchPriceByPhoneNumber(sku, packageName, phoneNumber, resultBundle)).get();
        } catch (Exception e) {
            e.printStackTrace();
            resultBundle.putInt("RESPONSE_CODE", 6);
            return resultBundle;
        }
    }


    /**
     * The work is wrapped in its own catch inside the task, and another catch surrounds
     * future.get, so every failure path ends as a Bundle with RESPONSE_CODE 6 rather than an
     * exception reaching the caller.
     */
    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException {
        // Only allow caller to query for own application package
        if (!isOwnPackage(packageName)) {
            return null;
        }
        // Check API version
        if (isBillingSupported(apiVersion, packageName, type) != 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 3);
            return bundle;
        }

        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<Bundle> future = executor.submit(new Callable<Bundle>() {
            @Override
            public Bundle call() throws Exception {
                try {
                    SonPurchaseList list = null;

                    Bundle bundle = new Bundle();

                    // Login is checked before querying; when no user is logged in, -1007 is
                    // returned and the purchase use case never runs.
                    CheckLogin.ResponseValue login = useCaseHandler.executeSync(checkLoginUseCase, new CheckLogin.RequestValues());

                    if(!login.isLogin()){
                        Log.d("IInAppBillingServiceImp", "IInAppBillingServiceImp#no login to query purchases.");
                        bundle.putInt("RESPONSE_CODE", -1007);
                        return bundle;
                    }

                    // If the use case throws, list stays null and 6 is set; the else branch below
                    // then fails on the null list and its catch sets 6 again.
                    try {
                        GetPurchases.ResponseValue responseValue = useCaseHandler.executeSync(getPurchasesUseCase, new GetPurchases.RequestValues(type, packageName, continuationToken));
                        list = responseValue.getPurchaseList();
                    } catch (Exception e) {
                        Log.e("IInAppBillingServiceImp", "IInAppBillingServiceImp#failed", e);
                        bundle.putInt("RESPONSE_CODE", 6);
                    }

                    // A nonzero server error code is passed through unchanged except 500, which is
                    // mapped to 6; for example, 7 comes back as 7.
                    if (list != null && list.getErrorCode() != null && list.getErrorCode() != 0) {
                        if (list.getErrorCode() == 500) {
                            Log.e("IInAppBillingServiceImp", "IInAppBillingServiceImp#Server Error");
                            bundle.putInt("RESPONSE_CODE", 6);
                        } else {
                            bundle.putInt("RESPONSE_CODE", list.getErrorCode());
                        }
                    } else {
                        try {
                            // The lists are cast to ArrayList, so a List of another kind throws
                            // ClassCastException here and the reply becomes 6.
                            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", (ArrayList<String>) list.getSkus());
                            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", (ArrayList<String>) list.getPurchases());
                            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", (ArrayList<String>) list.getSignatures());
                            bundle.putStringArrayList("INAPP_EXTRA_DATA_LIST", (ArrayList<String>) list.getSubExpiration());
                            bundle.putIntegerArrayList("PAYMENT_GATEWAY_LIST", (ArrayList<Integer>) list.getPaymentGateways());
                            bundle.putInt("RESPONSE_CODE", 0);
                        } catch (Exception e) {
                            Log.e("IInAppBillingServiceImp", "IInAppBillingServiceImp#failed", e);
                            bundle.putInt("RESPONSE_CODE", 6);
                        }
                    }

                    return bundle;
                } catch (Exception e) {
                    Log.e("IInAppBillingServiceImp", "IInAppBillingServiceImp#failed querying purchases", e);
                    Bundle errorBundle = new Bundle();
                    errorBundle.putInt("RESPONSE_CODE", 6);
                    return errorBundle;
                }
            }
        });
        try{
            return future.get();
        } catch (Throwable e) {
            Log.d("IInAppBillingServiceImp", "IInAppBillingServiceImp#failed querying purchases", e);
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 6);
            return bundle;
        }

    }

    /**
     * Hands the caller's SKU bundle to fetchSkuDetails on a new single-thread executor, blocks,
     * and returns the result Bundle that task filled; any exception from the wait gives a fresh
     * Bundle with 6.
     */
    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException {
        // Only allow caller to query for own application package
        if (!isOwnPackage(packageName)) {
            return null;
        }
        // Check API version
        if (isBillingSupported(apiVersion, packageName, type) != 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 3);
            return bundle;
        }

        Bundle result = new Bundle();

        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<?> future = executor.submit(() -> fetchSkuDetails(skusBundle, type, packageName, result));
        try {
            return (Bundle) future.get();
        } catch (Throwable e) {
            Log.e("IInAppBillingServiceImp", e.getMessage());
            e.printStackTrace();
            Bundle errorResult = new Bundle();
            errorResult.putInt("RESPONSE_CODE", 6);
            return errorResult;
        }
    }

    /**
     * Worked cases for the configured package: a null type gives 0; subs with version 1 or higher
     * gives 0; inapp needs version 3 or higher, so version 2 with inapp gives 3; any other type
     * string also gives 3.
     */
    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException {
        // Only allow caller to query for own application package
        if (!isOwnPackage(packageName)) {
            return 3;
        }
        if (type == null) {
            return 0;
        }
        if (apiVersion >= 1 && type.compareTo("subs") == 0) {
            return 0;
        }
        if (apiVersion >= 3 && type.compareTo("inapp") == 0) {
            return 0;
        }
        Log.e("IInAppBillingServiceImp", "IInAppBillingServiceImp#Billing not supported for api version: " + apiVersion);
        return 3;
    }

    /**
     * On success, stores PRICE as an int and INTRODUCTORY_PRICE as a string; otherwise,
     * RESPONSE_CODE is written as the error-detail string. When the use case returns no price
     * object at all, the error branch throws, and getPriceByPhoneNumber turns that into 6.
     */
    private Object fetchPriceByPhoneNumber(String sku, String packageName,
                                           String phoneNumber, Bundle resultBundle) throws Exception {
        GetPriceByPhoneNumber.ResponseValue responseValue = useCaseHandler.executeSync(priceByPhoneNumberUseCase,
                new GetPriceByPhoneNumber.RequestValues(sku, packageName, phoneNumber));
        SonGetPrice getPrice = responseValue.getPrice();
        if (getPrice != null && getPrice.getGetPrice() != null) {
            resultBundle.putInt("PRICE", getPrice.getGetPrice().getPrice());
            resultBundle.putString("INTRODUCTORY_PRICE", getPrice.getGetPrice().getIntroductoryPrice());
        } else {
            resultBundle.putString("RESPONSE_CODE", getPrice.getErrorDetail());
        }
        return resultBundle;
    }

    /**
     * Mirrors fetchPriceByPhoneNumber, with the operator in place of a phone number in the
     * request.
     */
    private Object fetchPriceByOperator(String sku, String packageName, Operator op, Bundle resultBundle) throws Exception {
        GetPriceByOperator.ResponseValue responseValue = useCaseHandler.executeSync(priceByOperatorUseCase,
                new GetPriceByOperator.RequestValues(sku, packageName, op));
        SonGetPrice getPrice = responseValue.getPrice();
        if (getPrice != null && getPrice.getGetPrice() != null) {
            resultBundle.putInt("PRICE", getPrice.getGetPrice().getPrice());
            resultBundle.putString("INTRODUCTORY_PRICE", getPrice.getGetPrice().getIntroductoryPrice());
        } else {
            resultBundle.putString("RESPONSE_CODE", getPrice.getErrorDetail());
        }
        return resultBundle;
    }

    /**
     * A null skusBundle sends a null id list to the use case, while a bundle without ITEM_ID_LIST
     * sends an empty list, so the two cases reach GetSKUDetails differently.
     */
    private Object fetchSkuDetails(Bundle skusBundle, String type, String packageName, Bundle result) throws Exception {
        SonSkuDetails skus = null;
        ArrayList<String> list = null;
        if (skusBundle != null) {
            list = skusBundle.getStringArrayList("ITEM_ID_LIST");
            if (list == null) {
                list = new ArrayList<>();
            }
        }

        try {
            GetSKUDetails.ResponseValue responseValue = useCaseHandler.executeSync(skuDetailsUseCase,
                    new GetSKUDetails.RequestValues(list, type, packageName));
            skus = responseValue.getSkus();
        } catch (Exception e) {
            result.putInt("RESPONSE_CODE", 6);
            Log.e("IInAppBillingServiceImp", "IInAppBillingServiceImp#failed parsing result", e);
        }

        // Error mapping matches getPurchases: 500 becomes 6, and any other nonzero code is
        // returned as is.
        if (skus != null && skus.getErrorCode() != null && skus.getErrorCode() != 0) {
            Log.e("IInAppBillingServiceImp", "IInAppBillingServiceImp#query skuDetails returned error code " + skus.getErrorCode());
            if (skus.getErrorCode() == 500) {
                result.putInt("RESPONSE_CODE", 6);
            } else {
                result.putInt("RESPONSE_CODE", skus.getErrorCode());
            }
        } else {
            try {
                // When the use case threw and skus is null, this line fails and the Throwable
                // catch overwrites the earlier 6 with 6, so the outcome stays the same.
                result.putStringArrayList("DETAILS_LIST", (ArrayList<String>) skus.getSkus());
                result.putInt("RESPONSE_CODE", 0);
            } catch (Throwable e) {
                result.putInt("RESPONSE_CODE", 6);
                Log.e("IInAppBillingServiceImp", "IInAppBillingServiceImp#failed parsing result", e);
            }
        }
        return result;
    }

    /**
     * Performs the server-side consume that consumePurchase schedules: it requires a login (else
     * -1007), maps 500 to 6, and on success deletes the pending-consume record for the token,
     * reporting 6 if that deletion fails.
     */
    private Object consumePendingPurchase(String packageName, String purchaseToken) throws Exception {
        try {
            CheckLogin.ResponseValue login = useCaseHandler.executeSync(checkLoginUseCase, new CheckLogin.RequestValues());

            if(!login.isLogin()){
                Log.d("IInAppBillingServiceImp", "IInAppBillingServiceImp#no login to query purchases.");
                return -1007;
            }

            SonSuccess sonSuccess = null;
            try {
                ConsumePurchase.ResponseValue responseValue = useCaseHandler.executeSync(consumePurchaseUseCase, new ConsumePurchase.RequestValues(packageName, purchaseToken));
                sonSuccess = responseValue.getSonSuccess();
            } catch (Exception e) {
                Log.e("IInAppBillingServiceImp", "IInAppBillingServiceImp#failed", e);
            }

            int result;

            // If the consume use case threw, sonSuccess is still null, so this line throws and the
            // outer catch returns 6.
            if (sonSuccess.getErrorCode() != null && sonSuccess.getErrorCode() != 0) {
                if (sonSuccess.getErrorCode() == 500) {
                    Log.e("IInAppBillingServiceImp", "IInAppBillingServiceImp#Server Error");
                    result = 6;
                } else {
                    result = sonSuccess.getErrorCode();
                }
            } else {
                result = 0;
                try {
                    useCaseHandler.executeSync(removePendingConsumeUseCase, new RemovePendingConsume.RequestValues(purchaseToken));
                } catch (Exception e) {
                    Log.e("IInAppBillingServiceImp", "IInAppBillingServiceImp#failed", e);
                    result = 6;
                }
            }
            return result;
        } catch (Exception e) {
            Log.e("IInAppBillingServiceImp", "IInAppBillingServiceImp#failed querying purchases", e);
            return 6;
        }

    }

    /**
     * Requires the wrapper to have a no-argument constructor and a declared consume(Context,
     * String, String) that returns a Bundle; the boolean under "result" is the answer, a missing
     * key reads as false, and any reflective or runtime failure also gives false.
     */
    private boolean consumeWithWrapper(Class<?> wrapperClass, String sku, String purchaseToken ) {
        try {
            Method consume = wrapperClass.getDeclaredMethod("consume", Context.class, String.class, String.class);
            Object instance = wrapperClass.newInstance();
            Bundle result = (Bundle) consume.invoke(instance, context, sku, purchaseToken);
            return result.getBoolean("result");
        } catch (Exception e) {
            DebugHelper.d("IInAppBillingServiceImp", e);
            return false;
        }
    }

    /**
     * An exact, case-sensitive match against the configured application package; a null name never
     * matches.
     */
    private boolean isOwnPackage(String packageName) {
        return Config.getInstance().getApplicationPackageName().equals(packageName);
    }
}
