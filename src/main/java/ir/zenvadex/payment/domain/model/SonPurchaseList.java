/*
 * Turns one purchases answer from the billing server into parallel lists, filled only in the
 * constructor and read afterwards through the getters, which hand out the live lists. GetPurchases
 * builds it from the HTTP code and JSON body of one post, and index i of every list describes the
 * same purchase.
 */
package ir.zenvadex.payment.domain.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The billing server's purchases: errorCode is 0 on success, else the HTTP code. The lists run in
 * parallel, one entry a purchase; purchases holds each purchase object's JSON text.
 */
public class SonPurchaseList {
    private final Integer errorCode;
    private final ArrayList<String> skus = new ArrayList<>();
    private final ArrayList<String> purchases = new ArrayList<>();
    private final ArrayList<String> signatures = new ArrayList<>();
    private final ArrayList<String> subExpiration = new ArrayList<>();
    private final ArrayList<Integer> paymentGateways = new ArrayList<>();

    public SonPurchaseList(int code, JSONObject json) throws JSONException {
        // Any code but 200 is kept as is, so 404 stays 404, and the loop condition is then false
        // from the start, which leaves all five lists empty.
        errorCode = code == 200 ? 0 : code;
        JSONArray array = json.optJSONArray("purchases");
        for (int i = 0; code == 200 && array != null && i < array.length(); i++) {
            JSONObject purchase = array.getJSONObject(i);
            // getString throws JSONException when productId is absent, which aborts the whole
            // constructor. The optional fields below fall back to null, or to 0 for the gateway.
            skus.add(purchase.getString("productId"));
            purchases.add(purchase.toString());
            signatures.add(purchase.optString("signature", null));
            subExpiration.add(purchase.optString("expiration", null));
            paymentGateways.add(purchase.optInt("payment_gateway"));
        }
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public List<String> getSkus() {
        return skus;
    }

    public List<String> getPurchases() {
        return purchases;
    }

    public List<String> getSignatures() {
        return signatures;
    }

    public List<String> getSubExpiration() {
        return subExpiration;
    }

    public List<Integer> getPaymentGateways() {
        return paymentGateways;
    }
}
