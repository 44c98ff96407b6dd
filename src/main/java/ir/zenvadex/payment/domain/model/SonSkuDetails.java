package ir.zenvadex.payment.domain.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The billing server's sku details: errorCode is 0 on success, else the HTTP code; skus holds each sku
 * object's JSON text.
 */
public class SonSkuDetails {
    private final Integer errorCode;
    private final ArrayList<String> skus = new ArrayList<>();

    public SonSkuDetails(int code, JSONObject json) throws JSONException {
        errorCode = code == 200 ? 0 : code;
        JSONArray array = json.optJSONArray("skus");
        for (int i = 0; code == 200 && array != null && i < array.length(); i++) {
            skus.add(array.getJSONObject(i).toString());
        }
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public List<String> getSkus() {
        return skus;
    }
}
